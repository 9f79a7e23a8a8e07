/*
 * Right title-bar button handler set up in onCreate; it opens ChatListActivity on top of the
 * current screen without finishing it.
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.view.View;

import cn.com.zalmebex.client.widget.ViewClickCallback;

/**
 * 打开消息列表
 */
class OpenChatListListener implements ViewClickCallback {

    final BaseRecordActivity activity;

    OpenChatListListener(BaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        Intent intent = new Intent(this.activity, ChatListActivity.class);
        this.activity.startActivity(intent);
    }
}
