/*
 * TaskCallback that sends a chat record's text. doWork sends it and returns a new Message carrying
 * the same Record, with fileState set from the send result; onSuccess then refreshes the chat
 * list.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.model.Record;

/**
 * 发送消息并刷新列表的回调
 */
class ChatTextSendCallback implements TaskCallback {
    final ChatActivity activity;

    ChatTextSendCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Message msg) {

    }

    @Override
    public void onSuccess(Message msg) {
        // Redraws only when a record came back, so the adapter shows the updated fileState.
        if (msg.obj != null) {
            this.activity.chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Message doWork(Message msg) {
        Message message = new Message();
        Record record = (Record) msg.obj;
        // Same flow as ChatFileSendCallback, except record.textContent is sent as a text message.
        record.fileState = this.activity.chatManager.sendMessage(record.otherJid, record.textContent);
        message.obj = record;
        return message;
    }

    @Override
    public void onCancel(Message msg) {

    }
}
