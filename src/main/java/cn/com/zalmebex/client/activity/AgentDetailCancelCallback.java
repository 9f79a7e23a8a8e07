/*
 * Removes the agent relation for the agent shown in AgentDetailActivity and resets that screen's
 * button. doWork calls deleteRelation with the activity's agentId. It returns the activity's
 * shared completeMessage when checkResponse accepts the reply and fallbackMessage otherwise.
 * onSuccess shows a toast and updates the flag and label only when what equals
 * Constants.resultCode.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;

class AgentDetailCancelCallback implements TaskCallback {
	
	final AgentDetailActivity activity;

	AgentDetailCancelCallback(AgentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		activity.showProgress(null);
	}

	@Override
	public void onSuccess(Message msg) {
		if (msg.what == Constants.resultCode) {
			AppUtils.showToast(activity.getApplication(), "取消我的经纪人成功");
			
			activity.isMyAgent = false;
			// isMyAgent was just set to false, so this conditional always picks the "设为我的经纪人"
			// label here.
			activity.setButton.setText(activity.isMyAgent ? "取消我的经纪人" : "设为我的经纪人");
		}
		activity.dismissProgress();
	}

	@Override
	public Message doWork(Message msg) {
		try {
			if (AppUtils.checkResponse(
					activity.houseApi.deleteRelation(activity.agentId), activity.errorHandler)) {
				return activity.completeMessage;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the request is reported to errorHandler as empty message 10, and
			// the fallback message is returned.
			activity.errorHandler.sendEmptyMessage(10);
		}
		return activity.fallbackMessage;
	}

	@Override
	public void onCancel(Message msg) {
	}
}
