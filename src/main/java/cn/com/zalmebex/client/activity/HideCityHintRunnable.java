/*
 * Hides the letter overlay; CityLetterListener posts this 1500 ms after each tap and cancels any
 * earlier pending run.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;

class HideCityHintRunnable implements Runnable {
    final CitySelectActivity activity;

    HideCityHintRunnable(CitySelectActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.overlayText.setVisibility(View.GONE);
    }
}
