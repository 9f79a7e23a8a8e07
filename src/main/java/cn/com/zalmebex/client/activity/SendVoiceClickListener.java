/*
 * Handles the send button of the voice confirm dialog by starting a send task with arg1 = 1, which
 * makes PublishTaskCallback upload recordFilePath and publish its file name.
 */
package cn.com.zalmebex.client.activity;

import android.content.DialogInterface;
import android.os.Message;

class SendVoiceClickListener implements DialogInterface.OnClickListener {
    final BaseRecordActivity activity;

    SendVoiceClickListener(BaseRecordActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Message message = new Message();
        message.arg1 = 1;
        activity.runSendTask(activity.sendCallback, message);
    }
}
