package cn.com.zalmebex.client.activity;

import android.content.DialogInterface;

class HomeExitListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeExitListener(HomeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 退出 exits the whole application, not just this screen.
        activity.app.exitApp();
    }
}
