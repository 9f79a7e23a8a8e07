/*
 * Shows agents in a scroll-loading list backed by the agents list, which AgentListCallback fills
 * page by page. Setup wires the adapter, the refresh listener and the item click, then loads page
 * 1. Tapping an agent opens its detail screen for a result. When that screen returns OK and the
 * agent was not marked as the user's own, the agent is dropped from the list.
 */
package cn.com.zalmebex.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.activity.HomeActivity;
import cn.com.zalmebex.client.adapter.AgentListAdapter;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.vo.AgentInfo;
import cn.com.zalmebex.client.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AgentListFragment extends BaseFragment {

	PullToRefreshListView refreshView;
	
	AgentListAdapter adapter;

	private ListView listView;

	private HomeActivity homeActivity;

	/**
	 * The same list object is handed to the adapter, so edits appear once notifyDataSetChanged is
	 * called.
	 */
	List<AgentInfo> agents = new ArrayList<AgentInfo>();

	/**
	 * Next page to request; reset to 1 on setup and advanced by AgentListCallback.
	 */
	int pageIndex = 1;

	int pageSize = 10;

	private void initViews() {

		adapter = new AgentListAdapter(this.activity, agents, true);

		refreshView = (PullToRefreshListView) rootView.findViewById(R.id.mPullRefresh);
		refreshView.setPullLoadEnabled(false);
		refreshView.setPullRefreshEnabled(false);
		refreshView.setScrollLoadEnabled(true);

		listView = refreshView.getRefreshableView();
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.bg_color)));
		listView.setDividerHeight(10);
		listView.setAdapter(adapter);
		refreshView.setOnRefreshListener(new AgentRefreshListener(this));
	}
	
	private void bindItemClick() {
		listView.setOnItemClickListener(new AgentItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.agent;
	}

	@Override
	public void initFragment(Bundle savedInstanceState) {
		
		this.homeActivity = (HomeActivity) getActivity();

		initViews();
		bindItemClick();

		// The first request asks for page 1, which opens the dialog and clears any old rows.
		pageIndex = 1;
		Message message = new Message();
		message.arg1 = pageIndex;

		this.executeTask(loadCallback, message);
	}

	public void removeAgent(String agentId, boolean isMyAgent) {

		// Only agents not marked as the user's own are removed. The first agent with a matching
		// user ID goes, and the adapter is refreshed even when nothing matched.
		if (!isMyAgent) {
			AgentInfo toRemoved = null;
			for (AgentInfo agent : agents) {
				if (agent.getUserID().equals(agentId)) {
					toRemoved = agent;
					break;
				}
			}

			if (toRemoved != null) {
				agents.remove(toRemoved);
			}

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Code 0 matches the request started by AgentItemClickListener.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {

			String agentId = data.getStringExtra("agentId");
			boolean isMyAgent = data.getBooleanExtra("isMyAgent", false);

			this.removeAgent(agentId, isMyAgent);
		}
	}

	/**
	 * Field initializers run at construction, before onCreate calls initFragment, so this callback
	 * already exists for the first load.
	 */
	TaskCallback loadCallback = new AgentListCallback(this);
}
