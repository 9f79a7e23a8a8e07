/*
 * Lists the user's own publications in a PullToRefreshListView whose adapter wraps mixInfos.
 * Pull-to-refresh and pull-to-load are off and only scroll loading is on. The paging state in
 * pageNo and pageSize is package-visible, and the refresh listener and the load callback are both
 * built with this activity.
 */
package cn.com.zalmebex.client.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.adapter.MixInfoAdapter;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.vo.MixInfo;
import cn.com.zalmebex.client.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的列表界面
 * 
 */
public class MyPublishListActivity extends BaseRecordActivity {
	PullToRefreshListView refreshView;
	private ListView listView;
	MixInfoAdapter adapter;
	int pageNo = 1;
	int pageSize = 10;
	/**
	 * This list object is the one passed to MixInfoAdapter.
	 */
	List<MixInfo> mixInfos = new ArrayList<MixInfo>();

	// work threads
	TaskCallback loadCallback = new PublishListCallback(MyPublishListActivity.this);

	private void initViews() {
		refreshView = (PullToRefreshListView) findViewById(R.id.mPullToRefresh);
		refreshView.setPullRefreshEnabled(false);
		refreshView.setPullLoadEnabled(false);
		refreshView.setScrollLoadEnabled(true);
		listView = refreshView.getRefreshableView();
		adapter = new MixInfoAdapter(MyPublishListActivity.this, mixInfos);
		listView.setAdapter(adapter);

		// 下拉监听
		refreshView.setOnRefreshListener(new PublishListRefreshListener(MyPublishListActivity.this));
	}

	private void initListeners() {
		listView.setOnItemClickListener(new PublishListItemClickListener(MyPublishListActivity.this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.my_publish_list;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public String getTitleText() {
		return "我的发布";
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();

		initListeners();

		// 加载数据到线程中去
		if (AppUtils.isNetworkAvailable(MyPublishListActivity.this)) {
			Message msg = new Message();
			// arg1 is set to 1, the same value pageNo starts at; nothing loads when the network is
			// unavailable.
			msg.arg1 = 1;
			runSendTask(loadCallback, msg);
		}
	}
}
