/*
 * Cancels the agent relation for one row of MyNearAgentListActivity. The incoming message carries
 * the agent id in obj and the row index in arg1. doWork calls deleteRelation and returns the
 * activity's completeMessage when the reply passes checkResponse. onSuccess then marks that row as
 * not my agent and refreshes the adapter.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;

class MyAgentCancelCallback implements TaskCallback {
	
	final MyNearAgentListActivity activity;

	MyAgentCancelCallback (MyNearAgentListActivity activity) {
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
			
			// arg1 indexes activity.agents directly, so the list must still hold the same rows it
			// had when the task was sent.
			activity.agents.get(msg.arg1).setIsMyAgent(false);
			activity.adapter.notifyDataSetChanged();
		}
		activity.dismissProgress();
	}

	@Override
	public Message doWork(Message msg) {
		String agentId = (String) msg.obj;
		try {
			if (AppUtils.checkResponse(
					activity.houseApi.deleteRelation(agentId), activity.errorHandler)) {
				
				// completeMessage is shared by the activity's callbacks, so arg1 has to be written
				// on it before every return.
				activity.completeMessage.arg1 = msg.arg1;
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
