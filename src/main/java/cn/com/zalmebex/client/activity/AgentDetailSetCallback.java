/*
 * Marks the shown agent as the user's own agent through houseApi.addRelation. onStart shows
 * progress, and doWork returns completeMessage on a passing response or fallbackMessage otherwise.
 * When msg.what equals Constants.resultCode, onSuccess sets isMyAgent and relabels setButton.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;

final class AgentDetailSetCallback implements TaskCallback {

	private final AgentDetailActivity activity;

	AgentDetailSetCallback(AgentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		activity.showProgress(null);
	}

	@Override
	public void onSuccess(Message msg) {
		if (msg.what == Constants.resultCode) {
			AppUtils.showToast(activity.getApplication(), "设为我的经纪人成功");
			activity.isMyAgent = true;
			activity.setButton
					.setText(activity.isMyAgent ? "取消我的经纪人" : "设为我的经纪人");
		}
		// Runs outside the resultCode check, so the progress shown in onStart is closed on every
		// outcome.
		activity.dismissProgress();
	}

	@Override
	public Message doWork(Message msg) {
		try {
			if (AppUtils.checkResponse(
					activity.houseApi.addRelation(activity.agentId),
					activity.errorHandler))
				return activity.completeMessage;
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is printed and message 10 goes to errorHandler, then fallbackMessage
			// is returned.
			activity.errorHandler.sendEmptyMessage(10);
		}
		return activity.fallbackMessage;
	}

	@Override
	public void onCancel(Message msg) {
	}
}
