/*
 * Dialog button listener for HomeActivity that does nothing, so the dialog's own dismissal is the
 * only effect of a click.
 */
package cn.com.zalmebex.client.activity;

import android.content.DialogInterface;

/**
 * 对话框按钮点击时不做任何处理
 */
class IgnoreDialogClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    IgnoreDialogClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }

}
