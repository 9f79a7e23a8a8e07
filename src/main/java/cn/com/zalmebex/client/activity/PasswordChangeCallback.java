/*
 * Changes the password for PasswordActivity in the background and closes the screen on success.
 * doWork sends the MD5 digests of oldPsw and newPsw to changePassword, not the raw text. onSuccess
 * toasts and finishes only when what equals Constants.resultCode, and it dismisses the progress
 * dialog in every case.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.util.Md5Util;

class PasswordChangeCallback implements TaskCallback {
	
	final PasswordActivity activity;

	PasswordChangeCallback(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		activity.showProgress(null);
	}

	@Override
	public void onSuccess(Message msg) {
		if (msg.what == Constants.resultCode) {
			AppUtils.showToast(activity.getApplication(), "修改密码成功");
			activity.finish();
		}
		activity.dismissProgress();
	}

	@Override
	public Message doWork(Message msg) {
		try {
			if (AppUtils.checkResponse(activity.houseApi.changePassword(
					Md5Util.md5(activity.oldPsw), Md5Util.md5(activity.newPsw)), activity.errorHandler)) {
				
				return activity.completeMessage;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions from hashing or from the request end up here; errorHandler gets message
			// 10 and the fallback message is returned.
			activity.errorHandler.sendEmptyMessage(10);
		}
		return activity.fallbackMessage;
	}

	@Override
	public void onCancel(Message msg) {
	}
}
