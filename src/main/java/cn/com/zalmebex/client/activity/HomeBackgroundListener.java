package cn.com.zalmebex.client.activity;

import android.content.DialogInterface;

class HomeBackgroundListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeBackgroundListener(HomeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 后台运行 calls goHome instead of just closing the dialog.
        activity.goHome();
    }
}
