/*
 * Loads one agent's detail for AgentDetailActivity: doWork fetches it by the activity's agentId
 * and returns one of the activity's two reusable messages, while onStart and onSuccess show and
 * hide the progress indicator around the work.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.vo.AgentDetailResponse;

class AgentDetailLoadCallback implements TaskCallback {
    final AgentDetailActivity activity;

    AgentDetailLoadCallback(AgentDetailActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onStart(Message msg) {
        activity.showProgress(null);
    }

    @Override
    public void onSuccess(Message msg) {
        // The detail is shown only when the what code equals Constants.resultCode, but the
        // progress indicator is dismissed in either case.
        if (msg.what == Constants.resultCode) {
            activity.showDetail((AgentDetailResponse) msg.obj);
        }
        activity.dismissProgress();
    }

    @Override
    public Message doWork(Message msg) {
        try {
            final AgentDetailResponse resp = activity.houseApi.getAgentDetail(activity.agentId);
            if (AppUtils.checkResponse(resp, activity.errorHandler)) {
                // The response is attached to the activity's shared completeMessage rather than to
                // a new Message.
                activity.completeMessage.obj = resp;
                return activity.completeMessage;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from checkResponse, sends empty message 10 to
            // errorHandler and falls through to fallbackMessage.
            activity.errorHandler.sendEmptyMessage(10);
        }
        return activity.fallbackMessage;
    }

    @Override
    public void onCancel(Message msg) {

    }
}
