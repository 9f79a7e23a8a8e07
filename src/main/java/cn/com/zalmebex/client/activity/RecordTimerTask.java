/*
 * Background timer for one recording. While the state is ING it counts in 0.2 s steps and posts a
 * progress update after each step; once past 20 seconds it posts the timeout and stops.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;

/**
 * 计时器任务
 */
class RecordTimerTask implements Runnable {

    /***
     * activity中使用的view视图
     */
    View view;
    final BaseRecordActivity activity;

    public RecordTimerTask(BaseRecordActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void run() {
        // Resets the count so that each recording starts from zero.
        activity.recordSeconds = 0;
        while (activity.recordState == RecordState.ING) {
            if (activity.recordSeconds > 20) {
                activity.runOnUiThread(new RecordTimeoutRunnable(this));
                break;
            } else {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the count still advances.
                    e.printStackTrace();
                }
                activity.recordSeconds += 0.2f;
                activity.runOnUiThread(new RecordProgressRunnable(this));
            }
        }
    }
}
