package cn.com.zalmebex.client.activity;

import android.content.DialogInterface;

class HomeOkListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeOkListener(HomeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // OK exits the whole application, not just this screen.
        activity.app.exitApp();
    }
}
