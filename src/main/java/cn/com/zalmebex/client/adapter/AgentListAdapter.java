/*
 * Feeds a list of agents into agent_item rows, showing each agent's name with an online marker,
 * company and business area. Two labels in each row are clickable: the contact label opens
 * ChatActivity for the agent's JID, and the choose label calls back into MyNearAgentListActivity
 * with the row's position. Each label stores what its click needs in its view tag, so one shared
 * onClick serves every row.
 */
package cn.com.zalmebex.client.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.activity.BaseRecordActivity;
import cn.com.zalmebex.client.activity.ChatActivity;
import cn.com.zalmebex.client.activity.MyNearAgentListActivity;
import cn.com.zalmebex.client.vo.AgentInfo;

import java.util.List;

/**
 * 经纪人列表适配器
 *
 */
public class AgentListAdapter extends BaseAdapter implements View.OnClickListener {
	
	/**
	 * These view fields and currentAgent are overwritten on every bind, so they only ever refer to
	 * the last row bound.
	 */
	private TextView nameView;
	private TextView companyView;
	private TextView businessView;
	private TextView contactView;
	private TextView chooseView;
	
	private BaseRecordActivity activity;
	private List<AgentInfo> agents;
	private LayoutInflater inflater;
	private AgentInfo currentAgent;
	private boolean hideChoose;
	
	public AgentListAdapter(BaseRecordActivity activity, List<AgentInfo> agents, boolean hideChoose) {
		this.activity = activity;
		this.agents = agents;
		this.inflater = this.activity.getLayoutInflater();
		this.hideChoose = hideChoose;
	}
	
	private void bindView(View v, final int position) {
		currentAgent = this.agents.get(position);
		
		nameView = (TextView)v.findViewById(R.id.tv_item_name);
		companyView = (TextView)v.findViewById(R.id.tv_item_company);
		businessView = (TextView)v.findViewById(R.id.tv_item_cbd);
		contactView = (TextView)v.findViewById(R.id.tv_item_contact);
		chooseView = (TextView)v.findViewById(R.id.tv_item_choose);
		
		// Visibility is set on every bind because getView reuses rows that may have been bound
		// with another agent.
		chooseView.setVisibility(hideChoose ? View.GONE : View.VISIBLE);
		
		if (!hideChoose) {
			chooseView.setText(currentAgent.isMyAgent() ? "取消我的经纪人" : "设为我的经纪人");
		}
		
		// Only an online state of exactly the string 1 shows the online marker; any other value,
		// including null, shows offline.
		nameView.setText(currentAgent.getTrueName() + ("1".equals(currentAgent.getOnLineState()) ? "(在线)" : "(离线)"));
		companyView.setText(this.currentAgent.getCompany());
		businessView.setText(this.currentAgent.getBusiness());
		contactView.setTag(this.currentAgent.getJID());
		chooseView.setTag(position);
		contactView.setOnClickListener(this);
		chooseView.setOnClickListener(this);
	}

	@Override
	public int getCount() {
		return this.agents == null ? 0: this.agents.size();
	}

	/**
	 * Returns null, and getItemId returns 0, so items must be looked up in the agent list by
	 * position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rv = convertView;
		if (rv == null) {
			rv = inflater.inflate(R.layout.agent_item, null);
		}
		bindView(rv, position);
		return rv;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_item_contact:
			Intent it = new Intent(this.activity, ChatActivity.class);
			it.putExtra("otherJID", (String)view.getTag());
			this.activity.startActivity(it);
			break;
		case R.id.tv_item_choose:
			// The choose label acts only when the hosting activity is a MyNearAgentListActivity;
			// in any other activity the click is ignored.
			if (this.activity instanceof MyNearAgentListActivity)
				((MyNearAgentListActivity)this.activity).onAgentItemClick((Integer)view.getTag());
			break;
		default:
			break;
		}
		
	}
}
