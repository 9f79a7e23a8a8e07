/*
 * Requests a verification code for RegistActivity's mobile number. The get-code button is disabled
 * while the request runs, so it cannot be pressed again meanwhile. A resultCode message starts the
 * activity's countdown. doWork returns completeMessage when the reply is accepted and
 * fallbackMessage otherwise.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;

class RegistCodeCallback implements TaskCallback {
	
	final RegistActivity activity;

	RegistCodeCallback(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		activity.getCodeButton.setEnabled(false);
	}

	@Override
	public void onSuccess(Message msg) {
		if (msg.what == Constants.resultCode) {
			activity.startCountdown();
		}
		// Re-enabled whatever the outcome, after the countdown has been started on success.
		activity.getCodeButton.setEnabled(true);
	}

	@Override
	public Message doWork(Message msg) {
		try {
			if (AppUtils.checkResponse(activity.houseApi.requestAuthCode(activity.mobile),
					activity.errorHandler)) {
				return activity.completeMessage;
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.errorHandler.sendEmptyMessage(10);
		}
		return activity.fallbackMessage;
	}

	@Override
	public void onCancel(Message msg) {
	}
}
