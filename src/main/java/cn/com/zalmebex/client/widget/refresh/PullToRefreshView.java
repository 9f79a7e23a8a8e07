package cn.com.zalmebex.client.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical container holding a refreshable view with a footer line below it. With scroll loading
 * on, reaching the end of the content asks the listener for more (onPullUpToRefresh) once, until
 * onRefreshComplete; after setHasMoreData(false) no more is asked for. It has no pull gestures:
 * the pull flags are only kept, and every screen turns both off.
 */
public abstract class PullToRefreshView<T extends View> extends LinearLayout {

	private T refreshableView;
	private TextView footerView;
	private OnRefreshListener<T> refreshListener;
	private boolean pullRefreshEnabled;
	private boolean pullLoadEnabled;
	private boolean scrollLoadEnabled;
	private boolean hasMoreData = true;
	private boolean loading = false;

	public PullToRefreshView(Context context) {
		super(context);
		initView(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		footerView.setPadding(padding, padding, padding, padding);
		footerView.setVisibility(View.GONE);
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Builds the view this container holds; called once from the constructor.
	 */
	protected abstract T createRefreshableView(Context context);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.refreshListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		this.pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		this.pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		this.scrollLoadEnabled = enabled;
	}

	/**
	 * false shows "没有更多了" and stops scroll loading until true is set again.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		updateFooter();
	}

	/**
	 * Ends the current load, so the next time the end is reached another load is asked for.
	 */
	public void onRefreshComplete() {
		loading = false;
		updateFooter();
	}

	/**
	 * Called by the subclass when the content has been scrolled to its end.
	 */
	void onScrolledToEnd() {
		if (scrollLoadEnabled && hasMoreData && !loading && refreshListener != null) {
			loading = true;
			updateFooter();
			refreshListener.onPullUpToRefresh(this);
		}
	}

	private void updateFooter() {
		if (loading) {
			footerView.setText("正在加载...");
			footerView.setVisibility(View.VISIBLE);
		} else if (!hasMoreData) {
			footerView.setText("没有更多了");
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}
	}
}
