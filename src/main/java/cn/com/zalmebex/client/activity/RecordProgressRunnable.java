/*
 * Posted to the UI thread by RecordTimerTask every 200 ms to refresh the countdown text and the
 * volume icon. It checks ING again because the recording may have ended after it was posted.
 */
package cn.com.zalmebex.client.activity;

import cn.com.zalmebex.client.util.RecordViewHelper;

/**
 * 录音持续时间监听器.该监听器用于动画的显示
 */
class RecordProgressRunnable implements Runnable {

    final RecordTimerTask timerTask;


    RecordProgressRunnable(RecordTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    public void run() {
        if (timerTask.activity.recordState == RecordState.ING) {
            RecordViewHelper.setCountdownText(timerTask.activity.recordTimeView, timerTask.activity.recordSeconds);
            RecordViewHelper.setVolumeIcon(timerTask.activity.recordButton, timerTask.activity.recorder.getAmplitude());
        }
    }
}
