/*
 * Loads the next page of the mix list on a pull-up: a new Message carries activity.pageIndex in
 * arg1, and runSendTask runs loadCallback with it. Pulling down does nothing.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;
import android.widget.ListView;

import cn.com.zalmebex.client.widget.refresh.OnRefreshListener;
import cn.com.zalmebex.client.widget.refresh.PullToRefreshView;

final class MixListRefreshListener implements
		OnRefreshListener<ListView> {
	private final MixListActivity activity;

	MixListRefreshListener(MixListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshView<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshView<ListView> refreshView) {
		Message m = new Message();
		m.arg1 = activity.pageIndex;
		activity.runSendTask(activity.loadCallback, m);
	}
}
