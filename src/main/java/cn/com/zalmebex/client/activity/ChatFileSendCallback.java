package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.model.Record;

/**
 * 发送文件消息并刷新列表的回调
 */
class ChatFileSendCallback implements TaskCallback {

    final ChatActivity activity;

    ChatFileSendCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Message msg) {

    }

    @Override
    public void onSuccess(Message msg) {
        this.activity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public Message doWork(Message msg) {
        // Runs off the UI thread. It returns a new message with the same record, whose fileState is
        // set from sendFile with recordPath as the file.
        Message message = new Message();
        Record record = (Record) msg.obj;
        record.fileState = this.activity.chatManager.sendFile(record.otherJid, record.recordPath);
        message.obj = record;
        return message;
    }

    @Override
    public void onCancel(Message msg) {

    }
}
