/*
 * Handles the 取消 button of the send-voice confirm dialog by deleting the file at recordFilePath;
 * nothing is sent.
 */
package cn.com.zalmebex.client.activity;

import android.content.DialogInterface;

/**
 * 取消语音的监听器
 */
class CancelVoiceClickListener implements DialogInterface.OnClickListener {
    final BaseRecordActivity activity;

    CancelVoiceClickListener(BaseRecordActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.deleteRecordFile();
    }
}
