/*
 * Loads pages of related agents for MyNearAgentListActivity, with arg1 as the page number. doWork
 * requests that page at activity.pageSize and puts the response in completeMessage. onSuccess
 * merges the page into activity.agents. Page 1 shows the progress dialog and replaces the list,
 * while later pages append. pageIndex holds the next page to fetch and is read by
 * NearAgentRefreshListener.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.vo.AgentResponse;

class NearAgentListCallback implements TaskCallback {
	
	final MyNearAgentListActivity activity;

	NearAgentListCallback(MyNearAgentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		if (msg.arg1 == 1) {
			activity.showProgress(null);
		}
	}

	@Override
	public void onSuccess(Message msg) {
		if (msg.what == Constants.resultCode) {
			AgentResponse resp = (AgentResponse) msg.obj;
			// 在UI线程中更新列表数据
			if (msg.arg1 == 1) {
				activity.agents.clear();
			}
			if (resp.getUserList() != null) {
				activity.agents.addAll(resp.getUserList());
			}
			if (!resp.isEnd()) {
				// pageIndex advances only while more data remains. For example, after page 1 with
				// isEnd false it becomes 2; once a page reports isEnd it stays where it is.
				activity.pageIndex++;
			}
			activity.refreshList.onRefreshComplete();
			activity.refreshList.setHasMoreData(!resp.isEnd());
			activity.adapter.notifyDataSetChanged();
		} else {
			// On failure the pull-to-refresh view is still told the refresh is over, so it does
			// not stay in its loading state.
			activity.refreshList.onRefreshComplete();
		}
		activity.dismissProgress();
	}

	@Override
	public Message doWork(Message msg) {
		try {
			AgentResponse resp = activity.houseApi.getRelateList(msg.arg1, activity.pageSize);
			
			if (AppUtils.checkResponse(resp, activity.errorHandler)) {
				activity.completeMessage.arg1 = msg.arg1;
				activity.completeMessage.obj = resp;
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
