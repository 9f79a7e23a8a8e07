/*
 * Forwards each click on the attached view straight to MyPublishActivity.submit, with no checks of
 * its own.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;

import cn.com.zalmebex.client.widget.ViewClickCallback;

class PublishClickListener implements ViewClickCallback {
	
	final MyPublishActivity activity;
	
	PublishClickListener(MyPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View view) {
		activity.submit();
	}
}
