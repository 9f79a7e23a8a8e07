/*
 * Runs the get-code countdown one tick per message, posting what 1 on activity.countdownHandler
 * with a 1000 ms delay until countdown reaches 0.
 */
package cn.com.zalmebex.client.activity;

import android.os.Handler;
import android.os.Message;

class RegistCountdownHandler extends Handler {
	
	final RegistActivity activity;

	RegistCountdownHandler(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// For example, starting at 3, successive ticks show 2s, 1s and 0s. The next tick finds 0,
		// restores the label, re-enables the button and removes any pending tick.
		if (activity.countdown > 0) {
			activity.countdown--;
			activity.getCodeButton.setText("重新获取(" + activity.countdown + "s)");
			activity.getCodeButton.setEnabled(false);
			activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
		} else {
			activity.getCodeButton.setText("重新获取");
			activity.getCodeButton.setEnabled(true);
			activity.countdownHandler.removeMessages(1);
		}
	}
}
