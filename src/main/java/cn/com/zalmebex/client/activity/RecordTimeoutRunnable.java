package cn.com.zalmebex.client.activity;

/**
 * 录音超时的异步监听器
 */
class RecordTimeoutRunnable implements Runnable {

    final RecordTimerTask timerTask;

    RecordTimeoutRunnable(RecordTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    public void run() {
        // Hitting the time limit keeps the recording, the same as a normal release. A release or
        // slide handled before this runs has already moved the state away from ING.
        if (timerTask.activity.recordState == RecordState.ING) {
            timerTask.activity.resetRecordView(this.timerTask.view);
            timerTask.activity.onRecordSuccess();
        }
    }
}
