/*
 * Scrolls the city list to the first city under a tapped index letter and shows that letter in an
 * overlay for 1.5 seconds.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;

import cn.com.zalmebex.client.widget.TextCallback;

class CityLetterListener implements TextCallback {

    final CitySelectActivity activity;

    CityLetterListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    public void onResult(String letter) {
        // 该字母首次出现的位置
        if (this.activity.letterIndex.get(letter) != null) {
            int position = this.activity.letterIndex.get(letter);
            // Header rows come before the data, so the index is shifted by their count; for
            // example, position 5 with one header selects row 6.
            this.activity.listView.setSelection(position + this.activity.listView.getHeaderViewsCount());
            this.activity.overlayText.setText(letter);
            this.activity.overlayText.setVisibility(View.VISIBLE);
            // Removing the pending hide first restarts the 1500 ms timer on every tap.
            this.activity.handler.removeCallbacks(this.activity.hideHintRunnable);
            this.activity.handler.postDelayed(this.activity.hideHintRunnable, 1500);
        }
    }
}
