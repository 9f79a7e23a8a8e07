/*
 * Publishes a request as JSON to a dispatch account. doWork builds a SendBroadcastObj: when arg1
 * is 1 it uploads the recording and uses the file name as content, otherwise obj is taken as the
 * text. It returns the activity's shared completeMessage only when the send code is 4 and
 * fallbackMessage otherwise; onSuccess checks what to decide whether to announce success.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import com.google.gson.Gson;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.vo.SendBroadcastObj;

import java.io.IOException;

/**
 * 发布需求的回调
 */
class PublishTaskCallback implements TaskCallback {
    final BaseRecordActivity activity;

    PublishTaskCallback(BaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Message msg) {
        AppUtils.showToast(activity.getApplication(), "正在发布需求...");
    }

    /**
     * 发送成功
     *
     * @param msg 任务结果消息
     */
    @Override
    public void onSuccess(Message msg) {
        if (msg.what == Constants.resultCode) {
            AppUtils.showToast(activity.getApplication(), "需求发布成功,请等待经纪人的回复");
            activity.onMessageSent();
        }
    }

    /**
     * 发送逻辑
     *
     * @param msg 消息参数
     * @return ：发送完成的消息
     */
    @Override
    public Message doWork(Message msg) {
        SendBroadcastObj content = new SendBroadcastObj();
        int type;
        // Any arg1 other than 1, including the default 0, means text.
        if (msg.arg1 == 1) {
            type = 1;
        } else {
            type = 0;
        }
        //1: 语音, 0: 文字
        content.setType(type);
        if (msg.arg1 != 1) {
            content.setContent((String) msg.obj);
        } else {
            // The name is the part after the last slash; for example, /sdcard/rec/a.amr gives
            // a.amr.
            String recordName = activity.recordFilePath.substring(activity.recordFilePath.lastIndexOf("/") + 1);
            try {
                // uploadHandler is passed along with the upload response; a false check ends the
                // task with fallbackMessage before anything is sent.
                if (AppUtils.checkResponse(activity.fileUploader.upload(activity.recordFilePath, recordName, true), activity.uploadHandler)) {
                    content.setContent(recordName);
                } else {
                    return activity.fallbackMessage;
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.errorHandler.sendEmptyMessage(10);
                return activity.fallbackMessage;
            }
        }
        //转为json后发送给广播账号
        Gson gson = new Gson();
        String contentText = gson.toJson(content);
        // The target JID comes from the dispatcher.jid system property, with a fixed default when
        // it is unset.
        int sendCode = activity.chatManager.sendRawMessage(System.getProperty("dispatcher.jid", "dispatcher@notify.example"), contentText);
        if (4 == sendCode) {
            return activity.completeMessage;
        } else {
            return activity.fallbackMessage;
        }
    }

    @Override
    public void onCancel(Message msg) {

    }
}
