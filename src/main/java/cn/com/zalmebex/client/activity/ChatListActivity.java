/*
 * Shows the recent chat contacts taken from app.getRecentChats in a list whose taps are handled by
 * ChatListItemClickListener. The adapter holds the same chats list loaded in onCreate.
 * refreshMessages redraws it and is also called on every resume.
 */
package cn.com.zalmebex.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.adapter.ChatListAdapter;
import cn.com.zalmebex.client.model.ChatContact;

import java.util.List;

/**
 * 消息聊天列表
 */
public class ChatListActivity extends BaseRecordActivity {
    
    /**
     * 聊天记录列表
     */
    private ListView listView;
    
    /**
     * 聊天列表
     */
    List<ChatContact> chats = null;
    
    /**
     * Built in initViews from chats. refreshMessages relies on it existing, and it does, because
     * onCreate always runs before onResume.
     */
    ChatListAdapter chatListAdapter;
    
    @Override
    public int getLayoutId() {
        return R.layout.chat_list;
    }
    
    /**
     * 读取消息列表
     */
    private void loadChats() {
        // Called once in onCreate. The adapter keeps this list object, so a later reassignment of
        // chats would not reach it.
        chats = app.getRecentChats();
    }
    
    /**
     * 初始化列表
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_chat_list);
        // The adapter needs chats, so loadChats must run before this.
        chatListAdapter = new ChatListAdapter(this, chats);
        listView.setAdapter(chatListAdapter);
    }
    
    /**
     * 处理列表点击事件
     */
    private void bindListeners() {
        // The listener gets this activity to act on the tapped row.
        listView.setOnItemClickListener(new ChatListItemClickListener(this));
    }
    
    @Override
    public boolean hasTitleBar() {
        return true;
    }
    
    @Override
    public String getTitleText() {
        return "最近联系人列表";
    }
    
    @Override
    public void refreshMessages() {
        super.refreshMessages();
        chatListAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onClick(View v) {
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 初始化标题
        getTitleBar().setChatListViewShow(false);
        
        loadChats();
        // 初始化列表
        initViews();
        
        bindListeners();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Calls refreshMessages to redraw the list each time the page comes back to the front.
        refreshMessages();
    }
}
