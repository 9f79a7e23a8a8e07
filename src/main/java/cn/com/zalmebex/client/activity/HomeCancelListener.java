package cn.com.zalmebex.client.activity;

import android.content.DialogInterface;

class HomeCancelListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeCancelListener(HomeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel calls goHome instead of just closing the dialog.
        activity.goHome();
    }
}
