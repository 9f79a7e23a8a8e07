/*
 * Opens MixFilterActivity for a result, with request code 0, when the list's filter view is
 * clicked.
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.view.View;

import cn.com.zalmebex.client.widget.ViewClickCallback;

final class MixListFilterClickListener implements ViewClickCallback {
	private final MixListActivity activity;

	MixListFilterClickListener(MixListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View v) {
		Intent it = new Intent(activity, MixFilterActivity.class);
		activity.startActivityForResult(it, 0);
	}
}
