/*
 * Opens ChatActivity for the tapped chat and passes that chat's JID under the extra key otherJID.
 * position is used directly as an index into activity.chats.
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChatListItemClickListener implements AdapterView.OnItemClickListener {
    final ChatListActivity activity;

    ChatListItemClickListener(ChatListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, ChatActivity.class);
        intent.putExtra("otherJID",
                this.activity.chats.get(position).getJid());
        this.activity.startActivity(intent);
    }
}
