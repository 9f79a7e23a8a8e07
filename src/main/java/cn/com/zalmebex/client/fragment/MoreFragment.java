/*
 * Builds the account menu. It shows the stored username and turns each row into a click that opens
 * a matching screen, shows a toast or runs the logout task. Every click goes to the one onClick,
 * which switches on the view ID.
 */
package cn.com.zalmebex.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.activity.ChatListActivity;
import cn.com.zalmebex.client.activity.MyNearAgentListActivity;
import cn.com.zalmebex.client.activity.MyPublishListActivity;
import cn.com.zalmebex.client.activity.PasswordActivity;
import cn.com.zalmebex.client.activity.PersonDetailActivity;
import cn.com.zalmebex.client.activity.SettingsActivity;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;

public class MoreFragment extends BaseFragment {

	private TextView mobileText;
	private TextView personText;
	private TextView passwordText;
	private View cancelView;
	
	private View nearAgentView;
	private View myPublishView;
	private View settingsView;
	private View giftView;
	private View agentTalkView;
	
	private void initViews() {
		
		mobileText = (TextView) rootView.findViewById(R.id.tv_more_mobile);
		personText = (TextView) rootView.findViewById(R.id.tv_more_person);
		passwordText = (TextView) rootView.findViewById(R.id.tv_more_password);
		cancelView = rootView.findViewById(R.id.layout_cancel);
		
		nearAgentView = rootView.findViewById(R.id.layout_near_agent);
		myPublishView = rootView.findViewById(R.id.layout_my_publish);
		settingsView = rootView.findViewById(R.id.layout_settings);
		giftView = rootView.findViewById(R.id.layout_gift);
		agentTalkView = rootView.findViewById(R.id.layout_agent_talk);
		
		// Read once at setup from SettingsStore, so a later change to the stored username shows
		// only when the fragment is rebuilt.
		mobileText.setText(prefs.getUsername());
		
		personText.setOnClickListener(this);
		passwordText.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		
		nearAgentView.setOnClickListener(this);
		myPublishView.setOnClickListener(this);
		settingsView.setOnClickListener(this);
		giftView.setOnClickListener(this);
		agentTalkView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_more_person:
			
			startActivity(new Intent(this.activity, PersonDetailActivity.class));			
			break;
			
		case R.id.tv_more_password:
			
			startActivity(new Intent(this.activity, PasswordActivity.class));
			break;
			
		case R.id.layout_gift:
			
			// This row opens no screen; it only shows a fixed toast.
			AppUtils.showToast(activity, "正在开发中...");
			break;
			
		case R.id.layout_near_agent:
			
			startActivity(new Intent(this.activity, MyNearAgentListActivity.class));
			break;
			
		case R.id.layout_my_publish:
			
			startActivity(new Intent(this.activity, MyPublishListActivity.class));
			break;
			
		case R.id.layout_agent_talk:
			
			startActivity(new Intent(this.activity, ChatListActivity.class));
			break;
			
		case R.id.layout_settings:
			
			startActivity(new Intent(this.activity, SettingsActivity.class));
			break;
			
		/**
		 * 注销
		 */
		case R.id.layout_cancel:
			
			// A null message is passed; LogoutCallback reads it in neither onStart nor doWork.
			executeTask(logoutCallback, null);
			break;

		// IDs of views without a case do nothing.
		default:
			break;
		}
	}
	
	/**
	 * Set by a field initializer at construction, before any click can reach onClick.
	 */
	private TaskCallback logoutCallback = new LogoutCallback(this);

	@Override
	public int getLayoutId() {
		return R.layout.more;
	}

	@Override
	public void initFragment(Bundle savedInstanceState) {

		initViews();
	}
}
