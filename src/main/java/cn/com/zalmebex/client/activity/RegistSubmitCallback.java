/*
 * Registers an account from RegistActivity's mobile, the MD5 of psw, and verifyCode. On resultCode
 * it tells the user to log in and finishes the screen; otherwise the screen stays open.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.util.Md5Util;

class RegistSubmitCallback implements TaskCallback {
	
	final RegistActivity activity;

	RegistSubmitCallback(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		activity.showProgress("提交数据中...");
	}

	@Override
	public void onSuccess(Message msg) {
		// Here the dialog is dismissed before the result check, so it is gone before finish is
		// called.
		activity.dismissProgress();
		if (msg.what == Constants.resultCode) {
			AppUtils.showToast(activity.getApplication(), "注册成功,请登录,并在个人资料中完善信息");
			activity.finish();
		}
	}

	@Override
	public Message doWork(Message msg) {
		try {
			if (AppUtils.checkResponse(activity.houseApi.register(activity.mobile, Md5Util.md5(activity.psw), activity.verifyCode), activity.errorHandler)) {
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
