/*
 * Forwards the refresh view's end-of-list event to the owning page's loadNextPage. Pull-down does
 * nothing, since the base page turns that gesture off.
 */
package cn.com.zalmebex.client.houselist;

import android.widget.ListView;

import cn.com.zalmebex.client.widget.refresh.OnRefreshListener;
import cn.com.zalmebex.client.widget.refresh.PullToRefreshView;

final class ListRefreshListener implements OnRefreshListener<ListView> {
	final BaseHouseListPage owner;
	ListRefreshListener(BaseHouseListPage owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshView<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshView<ListView> refreshView) {
		owner.loadNextPage(refreshView);
	}
}
