/*
 * Drives the press, hold and release recording gesture. A press starts a recording only from NO.
 * Moving more than 100 px vertically from the start point discards it, and a release keeps it if
 * it lasted at least 2 seconds. onTouch returns false, leaving the event unconsumed.
 */
package cn.com.zalmebex.client.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 录音按钮的触摸处理
 */
class RecordTouchListener implements View.OnTouchListener {
    final BaseRecordActivity activity;

    RecordTouchListener(BaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (activity.recordState == RecordState.NO) {
                    activity.startRecord(view);
                    // The raw screen Y is stored so that movement is measured from the press
                    // point.
                    activity.touchStartY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activity.recordState == RecordState.ING) {
                    // The distance is absolute, so sliding down also cancels; for example, a start
                    // at 800 and a current Y of 690 give 110.
                    float absY = Math.abs(event.getRawY() - activity.touchStartY);
                    if (absY > 100) {
                        // discardRecording resets the state to NO, so the rest of this gesture's
                        // MOVE and UP events do nothing.
                        activity.recordState = RecordState.CANCELLED;
                        activity.discardRecording(view);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                if (activity.recordState == RecordState.ING) {
                    // recordSeconds grows in 0.2 s steps, so a release after 9 steps (about 1.8 s)
                    // is discarded.
                    if (activity.recordSeconds < 2) {
                        activity.discardShortRecording(view);
                    } else {
                        activity.resetRecordView(view);
                        activity.onRecordSuccess();
                    }
                }
                activity.touchStartY = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                activity.touchStartY = 0;
                break;
        }
        return false;
    }
}
