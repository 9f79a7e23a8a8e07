package cn.com.zalmebex.client.util;

import android.app.Service;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class AlertHelper {

	public static void vibrate(Context ctx) {
		Vibrator vib = (Vibrator) ctx
				.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(500);
	}

	public static void playRingtone(Context ctx) {
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone r = RingtoneManager.getRingtone(ctx, notification);
		r.play();
	}

}
