/*
 * Opens AgentDetailActivity for the tapped agent row. It passes the row's user id, JID and true
 * name as extras under the keys agentId, agentJID and agentName.
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.zalmebex.client.vo.AgentInfo;

class NearAgentItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    
    final MyNearAgentListActivity activity;

    NearAgentItemClickListener(MyNearAgentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AgentInfo info = activity.agents.get(position);
        Intent intent = new Intent(activity, AgentDetailActivity.class);
        intent.putExtra("agentId", info.getUserID());
        intent.putExtra("agentJID", info.getJID());
        intent.putExtra("agentName", info.getTrueName());
        // Because it is started for a result with request code 0, the list activity receives a
        // result callback when the detail screen closes.
        activity.startActivityForResult(intent, 0);
    }
}
