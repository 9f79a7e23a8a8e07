package cn.com.zalmebex.client.widget.refresh;

import android.widget.AbsListView;

/**
 * Tells the owning PullToRefreshView when a scroll of its list stops with the last row in view.
 */
final class ListEndScrollListener implements AbsListView.OnScrollListener {
	final PullToRefreshView<?> owner;

	ListEndScrollListener(PullToRefreshView<?> owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			owner.onScrolledToEnd();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only the moment a scroll stops matters here.
	}
}
