/*
 * Shows nearby agents in a scroll-loading list and lets the user set or cancel each one as "my
 * agent". onCreate binds the list and starts loadListener with page 1 in arg1. A tapped item's
 * position and user id go in a Message to removeAgentListener or addAgentListener, chosen by that
 * agent's current isMyAgent flag. A result from a screen started with request code 0 updates one
 * agent's flag by id through updateAgentStatus.
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.adapter.AgentListAdapter;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.vo.AgentInfo;
import cn.com.zalmebex.client.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置附近经纪人列表
 */
public class MyNearAgentListActivity extends BaseRecordActivity {

	PullToRefreshListView refreshList;
	private ListView listView;
	
	AgentListAdapter adapter;
	List<AgentInfo> agents = new ArrayList<AgentInfo>();
	
	int pageIndex = 1;
	int pageSize = 10;

	/**
	 * Changes the first agent whose user id matches and stops there; with no match nothing
	 * changes, but the adapter is refreshed either way.
	 */
	private void updateAgentStatus(String id, boolean isMyAgent) {
		for(AgentInfo agent:agents){
			if(agent.getUserID().equals(id)){
				agent.setIsMyAgent(isMyAgent);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void initViews() {
		adapter = new AgentListAdapter(this, agents, false);

		refreshList = (PullToRefreshListView) findViewById(R.id.mPullRefresh);
		refreshList.setPullLoadEnabled(false);
		refreshList.setPullRefreshEnabled(false);
		refreshList.setScrollLoadEnabled(true);
		
		listView = refreshList.getRefreshableView();
		// Rows are separated by 10-pixel dividers in the background color.
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.bg_color)));
		listView.setDividerHeight(10);
		listView.setAdapter(adapter);
		
		refreshList.setOnRefreshListener(new NearAgentRefreshListener(this));
	}

	private void initListeners() {
		listView.setOnItemClickListener(new NearAgentItemClickListener(this));
	}

	// 加载附近经纪人数据
	TaskCallback loadListener = new NearAgentListCallback(this);

	@Override
	public int getLayoutId() {
		return R.layout.my_near_agent;
	}

	public void onAgentItemClick(int position) {
		AgentInfo agent = agents.get(position);
		
		Message message = new Message();
		// For example, tapping row 2 whose agent is already "my agent" sends arg1 = 2 with that
		// agent's id to removeAgentListener.
		message.arg1 = position;
		message.obj = agent.getUserID();
		
		runSendTask(agent.isMyAgent()?removeAgentListener:addAgentListener, message);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public String getTitleText() {
		return "附近经纪人";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 0 && resultCode == RESULT_OK){
			// A missing isMyAgent extra counts as false.
			updateAgentStatus(data.getStringExtra("agentId"),data.getBooleanExtra("isMyAgent", false));
		}
	}
	
	private TaskCallback addAgentListener = new MyAgentSetCallback(this);
	private TaskCallback removeAgentListener = new MyAgentCancelCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getTitleBar().setChatListViewShow(false);
		initViews();
		initListeners();

		// pageIndex already starts at 1; the page number goes to the load task in arg1.
		pageIndex = 1;
		Message message = new Message();
		message.arg1 = pageIndex;
		runSendTask(loadListener, message);
		
	}
}
