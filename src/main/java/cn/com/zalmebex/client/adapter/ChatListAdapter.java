/*
 * Shows recent chats as contact_item rows, each with the username part of the contact's JID and
 * the last message text; these rows have no click handling.
 */
package cn.com.zalmebex.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.activity.ChatListActivity;
import cn.com.zalmebex.client.model.ChatContact;
import cn.com.zalmebex.client.util.AppUtils;

import java.util.List;

public class ChatListAdapter extends BaseAdapter {
	
	/**
	 * These fields are overwritten on every bind and hold only the last row's views and chat.
	 */
	private TextView nameView;
	private TextView messageView;
	
	private ChatListActivity activity;
	private List<ChatContact> chats;
	private LayoutInflater inflater;
	private ChatContact currentChat;
	
	public ChatListAdapter(ChatListActivity activity, List<ChatContact> chats) {
		this.activity = activity;
		this.chats = chats;
		this.inflater = this.activity.getLayoutInflater();
	}
	
	private void bindView(View v, final int position) {
		this.currentChat = this.chats.get(position);
		
		nameView = (TextView)v.findViewById(R.id.tv_item_name);
		messageView = (TextView)v.findViewById(R.id.tv_item_msg);
		
		nameView.setText(AppUtils.getJidUsername(this.currentChat.getJid()));
		messageView.setText(this.currentChat.getMessage());
	}

	@Override
	public int getCount() {
		return this.chats == null ? 0: this.chats.size();
	}

	/**
	 * Returns null, and getItemId returns 0, so a chat must be read from the list by position.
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
		// A recycled row is rebound in full, so none of its previous contact's text remains.
		View rv = convertView;
		if (rv == null) {
			rv = inflater.inflate(R.layout.contact_item, null);
		}
		bindView(rv, position);
		return rv;
	}
}
