/*
 * Loads further agent pages when the list asks for more. Pull-up requests the page in
 * fragment.pageIndex through the shared load callback, while pull-down does nothing.
 */
package cn.com.zalmebex.client.fragment;

import android.os.Message;
import android.widget.ListView;

import cn.com.zalmebex.client.widget.refresh.OnRefreshListener;
import cn.com.zalmebex.client.widget.refresh.PullToRefreshView;

class AgentRefreshListener implements OnRefreshListener<ListView> {

	final AgentListFragment fragment;
	AgentRefreshListener(final AgentListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(
			final PullToRefreshView<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshView<ListView> refreshView) {

		Message message = new Message();
		// After the first page pageIndex is above 1, so onStart opens no dialog and onSuccess
		// appends.
		message.arg1 = fragment.pageIndex;

		fragment.executeTask(fragment.loadCallback, message);
	}
}
