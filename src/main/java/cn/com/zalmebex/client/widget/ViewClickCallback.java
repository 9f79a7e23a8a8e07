/*
 * Callback receiving the clicked view, used by TitleActionBar and ActionItem.
 */
package cn.com.zalmebex.client.widget;

import android.view.View;

public interface ViewClickCallback {
	public void onViewClick(View v);
}
