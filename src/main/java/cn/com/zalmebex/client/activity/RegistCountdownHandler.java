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
		
		if (activity.countdown > 0) {
			activity.countdown--;
			activity.registButton.setText("重新获取(" + activity.countdown + "s)");
			activity.registButton.setEnabled(false);
			activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
		} else {
			activity.registButton.setText("重新获取");
			activity.registButton.setEnabled(true);
			activity.countdownHandler.removeMessages(1);
		}
	}
}
