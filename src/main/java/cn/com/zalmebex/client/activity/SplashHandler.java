/*
 * When it receives a message, opens HomeActivity if settingsStore reports auto-login and
 * LoginActivity otherwise, then finishes the splash screen.
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (activity.settingsStore.isAutoLogin()) {
			activity.settingsStore.setAutoLogin(true);
		}

		Intent intent = new Intent(activity,
				activity.settingsStore.isAutoLogin() ? HomeActivity.class : LoginActivity.class);
		activity.startActivity(intent);
		// finish takes the splash off the back stack, so Back from the next screen does not return
		// to it.
		activity.finish();
	}
}
