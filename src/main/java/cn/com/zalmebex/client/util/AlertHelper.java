/*
 * Gives short user alerts through Android system services: a fixed half-second vibration and a
 * single play of the default notification sound.
 */
package cn.com.zalmebex.client.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class AlertHelper {

	public static void vibrate(Context ctx) {
		Vibrator vib = (Vibrator) ctx
				.getSystemService(Context.VIBRATOR_SERVICE);
		// The duration is in milliseconds, so 500 means half a second.
		vib.vibrate(500);
	}

	public static void playRingtone(Context ctx) {
		Uri soundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone ringtone = RingtoneManager.getRingtone(ctx, soundUri);
		ringtone.play();
	}

}
