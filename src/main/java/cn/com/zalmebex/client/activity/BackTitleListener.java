/*
 * Handles the title bar's left button. It runs the activity's onTitleBack hook first and only then
 * finishes the activity, so subclass logic runs before the screen closes.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;

import cn.com.zalmebex.client.widget.ViewClickCallback;

/**
 * 标题栏返回键的点击事件的处理
 */
class BackTitleListener implements ViewClickCallback {

    final BaseRecordActivity activity;

    BackTitleListener(BaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        activity.onTitleBack();
        activity.finish();
    }
}
