/*
 * Loads one page of agents for AgentListFragment. doWork runs in the background, fetches page
 * message.arg1 with the fragment's pageSize, and returns the fragment's shared success or fail
 * message. onSuccess then updates the list, the page counter and the refresh view on the UI
 * thread.
 */
package cn.com.zalmebex.client.fragment;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.vo.AgentResponse;

class AgentListCallback implements TaskCallback {

	final AgentListFragment fragment;
	AgentListCallback(final AgentListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onStart(final Message message) {
		
		// Only the first page opens the progress dialog; later pages load without it.
		if (message.arg1 == 1) {
			fragment.showProgress(null);
		}
	}

	@Override
	public void onSuccess(final Message result) {
		
		if (result.what == Constants.resultCode) {
			AgentResponse response = (AgentResponse) result.obj;

			// Filled here on the UI thread, next to notifyDataSetChanged. Page 1 replaces the
			// list. Later pages append to it.
			if (result.arg1 == 1) {
				fragment.agents.clear();
			}
			
			if (response.getUserList() != null)
				fragment.agents.addAll(response.getUserList());

			// The counter moves only while more pages remain. Example: page 1 with isEnd false
			// sets pageIndex to 2. A later page with isEnd true leaves it unchanged and turns off
			// setHasMoreData.
			if (!response.isEnd()) {
				fragment.pageIndex += 1;
			}
			fragment.refreshView.onRefreshComplete();
			fragment.refreshView.setHasMoreData(!response.isEnd());
			fragment.adapter.notifyDataSetChanged();
		} else {
			fragment.refreshView.onRefreshComplete();
		}
		
		// Runs on both branches, closing the dialog opened for page 1.
		fragment.hideProgress();
	}

	@Override
	public Message doWork(final Message message) {

		Message result = null;
		try {
			AgentResponse response = fragment.houseApi.getAgentList(message.arg1, fragment.pageSize);
			if (!AppUtils.checkResponse(response, fragment.errorHandler)) {
				
				result = fragment.failMessage;
			} else {

				// arg1 carries the requested page so onSuccess can tell whether to clear the list
				// first.
				fragment.successMessage.arg1 = message.arg1;
				fragment.successMessage.obj = response;
				result = fragment.successMessage;
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			// Notifies the activity errorHandler before returning the fail message.
			fragment.errorHandler.sendEmptyMessage(10);
			result = fragment.failMessage;
		}
		
		return result;
	}

	@Override
	public void onCancel(Message result) {
		
	}
}
