/*
 * Submits the profile fields held on PersonDetailActivity through updateContactInfo: nickname,
 * trueName, identityCard, email and sex. doWork reads these fields directly, so they must be set
 * on the activity before the task runs. On a resultCode message onSuccess toasts and finishes the
 * screen, and the progress dialog is dismissed either way.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;

class PersonDetailSubmitCallback implements TaskCallback {
	
	final PersonDetailActivity activity;

	PersonDetailSubmitCallback(PersonDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		activity.showProgress("正在提交数据...");
	}

	@Override
	public void onSuccess(Message msg) {
		if (msg.what == Constants.resultCode) {
			AppUtils.showToast(activity.getApplication(), "提交用户信息成功");
			activity.finish();
		}
		activity.dismissProgress();
	}

	@Override
	public Message doWork(Message msg) {
		try {
			if (!AppUtils.checkResponse(activity.houseApi.updateContactInfo(activity.nickname, activity.trueName, activity.identityCard, activity.email, activity.sex),
					activity.errorHandler)) {
				
				return activity.fallbackMessage;
			}
			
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
