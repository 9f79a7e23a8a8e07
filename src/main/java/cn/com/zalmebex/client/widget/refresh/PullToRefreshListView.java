package cn.com.zalmebex.client.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * PullToRefreshView holding a ListView. A scroll that comes to rest with the last row shown
 * counts as reaching the end.
 */
public class PullToRefreshListView extends PullToRefreshView<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context);
		listView.setOnScrollListener(new ListEndScrollListener(this));
		return listView;
	}
}
