/*
 * Handles only the pull-up gesture: it runs loadListener with arg1 set to the activity's current
 * pageIndex, so each pull asks for the next page. Pull-down does nothing.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;
import android.widget.ListView;

import cn.com.zalmebex.client.widget.refresh.OnRefreshListener;
import cn.com.zalmebex.client.widget.refresh.PullToRefreshView;

class NearAgentRefreshListener implements OnRefreshListener<ListView> {
	
	final MyNearAgentListActivity activity;

	NearAgentRefreshListener(MyNearAgentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshView<ListView> view) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshView<ListView> view) {
		Message msg = new Message();
		// Once pageIndex is past 1, NearAgentListCallback appends the result instead of clearing
		// the list.
		msg.arg1 = activity.pageIndex;
		activity.runSendTask(activity.loadListener, msg);
	}
}
