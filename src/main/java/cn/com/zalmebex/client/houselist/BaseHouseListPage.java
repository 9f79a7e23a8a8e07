/*
 * Base for a paged house list screen. The constructor takes shared services from the activity and
 * inflates a list that loads more when scrolled to the end. Subclasses supply loadFirstPage and
 * loadNextPage, and reaching the end reaches loadNextPage through ListRefreshListener. The
 * subclasses' tasks read pageSize and advance pageNo.
 */
package cn.com.zalmebex.client.houselist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.SettingsStore;
import cn.com.zalmebex.client.activity.HouseListActivity;
import cn.com.zalmebex.client.util.HouseApiClient;
import cn.com.zalmebex.client.widget.refresh.PullToRefreshListView;
import cn.com.zalmebex.client.widget.refresh.PullToRefreshView;

public abstract class BaseHouseListPage {
	HouseApiClient houseApi;
	HouseListActivity activity;
	SettingsStore settingsStore;
	PullToRefreshListView refreshView;
	ListView listView;
	LayoutInflater inflater;
	int pageNo = 1;
	int pageSize = 10;
	View rootView;
	private boolean loaded = false;

	public BaseHouseListPage(HouseListActivity activity) {
		this.activity = activity;
		inflater = this.activity.getLayoutInflater();
		houseApi = HouseApiClient.getInstance(this.activity);
		settingsStore = SettingsStore.getInstance(this.activity);
		initView();
	}

	private void initView() {
		rootView = inflater.inflate(R.layout.house_type_list, null);
		refreshView = (PullToRefreshListView) rootView
				.findViewById(R.id.mPullRefresh);
		// Only scroll-to-end loading stays on, so pull gestures never fire and the empty pull-down
		// callback is never used.
		refreshView.setPullLoadEnabled(false);
		refreshView.setPullRefreshEnabled(false);
		refreshView.setScrollLoadEnabled(true);
		listView = refreshView.getRefreshableView();
		refreshView.setOnRefreshListener(new ListRefreshListener(this));
	}

	public abstract void loadFirstPage();

	public abstract void loadNextPage(PullToRefreshView<ListView> refreshView);
	
	/**
	 * The flag is set before loadFirstPage runs, so later calls do nothing, even if that first
	 * request fails.
	 */
	public void ensureLoaded() {
		if (!loaded) {
			loaded = true;
			loadFirstPage();
		}
	}

	public View getRootView() {
		return rootView;
	}
}
