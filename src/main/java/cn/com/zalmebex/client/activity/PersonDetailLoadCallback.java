/*
 * Fetches the current user's profile for PersonDetailActivity. doWork calls getUserInfo with no
 * arguments and, when checkResponse accepts the reply, stores it in completeMessage.obj. onSuccess
 * casts obj back to UserDetailResponse and passes it to fillUserInfo. A rejected reply or an
 * exception yields fallbackMessage, and the progress dialog is dismissed in all cases.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.vo.UserDetailResponse;

class PersonDetailLoadCallback implements TaskCallback {
	
	final PersonDetailActivity activity;

	PersonDetailLoadCallback(PersonDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		activity.showProgress(null);
	}

	@Override
	public void onSuccess(Message msg) {
		if (msg.what == Constants.resultCode) {
			UserDetailResponse resp = (UserDetailResponse) msg.obj;
			activity.fillUserInfo(resp);
		}
		activity.dismissProgress();
	}

	@Override
	public Message doWork(Message msg) {
		try {
			UserDetailResponse resp = activity.houseApi.getUserInfo();
			
			if (!AppUtils.checkResponse(resp, activity.errorHandler)) {
				return activity.fallbackMessage;
			}
			
			// obj on the shared completeMessage is the only way the response reaches onSuccess.
			activity.completeMessage.obj = resp;
			return activity.completeMessage;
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
