/*
 * Logs the user out. The server call runs in the background and any exception is only printed, so
 * onSuccess always hides the dialog and calls activity.logout(true), whatever the server did.
 */
package cn.com.zalmebex.client.fragment;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;

class LogoutCallback implements TaskCallback {

	final MoreFragment fragment;
	LogoutCallback(final MoreFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onStart(final Message message) {

		fragment.showProgress("正在注销用户...");
	}

	@Override
	public void onSuccess(final Message result) {

		fragment.hideProgress();
		fragment.activity.logout(true);
	}

	@Override
	public Message doWork(final Message message) {

		try {
			fragment.houseApi.logout();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	public void onCancel(Message result) {
		
	}
}
