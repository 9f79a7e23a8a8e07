/*
 * Signs the user in as a TaskCallback. doWork sends the user name and an MD5 hash of the password
 * to houseApi.login and stores a passing LoginResponse on completeMessage. onSuccess lets only
 * person clients through to HomeActivity.
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.util.Md5Util;
import cn.com.zalmebex.client.vo.LoginResponse;

final class LoginTaskCallback implements TaskCallback {
	private final LoginActivity activity;

	LoginTaskCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		activity.showProgress("正在登录中...");
	}

	@Override
	public void onSuccess(Message msg) {
		// Progress is dismissed first, before any toast or screen change, on every outcome.
		activity.dismissProgress();
		if (msg.what == Constants.resultCode) {
			LoginResponse response = (LoginResponse) msg.obj;
			if (response.isPersonClient()) {
				AppUtils.showToast(activity.getApplication(), "登录成功");
				Intent it = new Intent(activity, HomeActivity.class);
				activity.startActivity(it);
				// Finishing removes the login screen from the back stack once HomeActivity has
				// been started.
				activity.finish();
			} else {
				// A response that passed checkResponse but is not a person client keeps the user
				// on the login screen with a toast.
				AppUtils.showToast(activity.getApplication(), "用户无效");
			}
		}
	}

	@Override
	public Message doWork(Message msg) {
		try {
			LoginResponse result = activity.houseApi.login(activity.userName,
					Md5Util.md5(activity.password));
			if (AppUtils.checkResponse(result, activity.errorHandler)) {
				activity.completeMessage.obj = result;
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
