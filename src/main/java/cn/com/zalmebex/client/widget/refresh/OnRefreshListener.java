package cn.com.zalmebex.client.widget.refresh;

import android.view.View;

/**
 * Load requests from a PullToRefreshView. After handling one, the receiver calls
 * onRefreshComplete on the view.
 */
public interface OnRefreshListener<V extends View> {
	public void onPullDownToRefresh(PullToRefreshView<V> refreshView);

	public void onPullUpToRefresh(PullToRefreshView<V> refreshView);
}
