/*
 * Opens the detail screen for the tapped agent. It takes the agent from fragment.agents by list
 * position and passes its user ID, JID and real name as extras.
 */
package cn.com.zalmebex.client.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.zalmebex.client.activity.AgentDetailActivity;
import cn.com.zalmebex.client.vo.AgentInfo;

class AgentItemClickListener implements AdapterView.OnItemClickListener {

	final AgentListFragment fragment;
	AgentItemClickListener(final AgentListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		
		AgentInfo agent = fragment.agents.get(position);

		Intent intent = new Intent(fragment.activity, AgentDetailActivity.class);
		intent.putExtra("agentId", agent.getUserID());
		intent.putExtra("agentJID", agent.getJID());
		intent.putExtra("agentName", agent.getTrueName());

		// Request code 0 is the one AgentListFragment.onActivityResult checks before it removes an
		// agent.
		fragment.startActivityForResult(intent, 0);
	}
}
