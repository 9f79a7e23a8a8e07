/*
 * Drives the recording UI. A volume reading picks one of fourteen animation frames for the button,
 * and the countdown label shows whole seconds left out of 20.
 */
package cn.com.zalmebex.client.util;

import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.zalmebex.client.R;

/**
 * 录音动画
 */
public class RecordViewHelper {

	/**
	 * 设置音量图标
	 * 
	 * @param imageButton
	 * @param voiceValue
	 */
	public static void setVolumeIcon(ImageButton imageButton, double voiceValue) {
		// Louder input picks a later frame. Below 200 is frame 1 and 28000 or more is frame 14; the
		// steps double up to 3200, then widen.
		if (voiceValue < 200.0) {
			// Negative readings also land here, on frame 1.
			imageButton
					.setImageResource(R.drawable.record_animate_01);
		} else if (voiceValue >= 200.0 && voiceValue < 400) {
			imageButton
					.setImageResource(R.drawable.record_animate_02);
		} else if (voiceValue >= 400.0 && voiceValue < 800) {
			imageButton
					.setImageResource(R.drawable.record_animate_03);
		} else if (voiceValue >= 800.0 && voiceValue < 1600) {
			imageButton
					.setImageResource(R.drawable.record_animate_04);
		} else if (voiceValue >= 1600.0 && voiceValue < 3200) {
			imageButton
					.setImageResource(R.drawable.record_animate_05);
		} else if (voiceValue >= 3200.0 && voiceValue < 5000) {
			imageButton
					.setImageResource(R.drawable.record_animate_06);
		} else if (voiceValue >= 5000.0 && voiceValue < 7000) {
			imageButton
					.setImageResource(R.drawable.record_animate_07);
		} else if (voiceValue >= 7000.0 && voiceValue < 10000.0) {
			imageButton
					.setImageResource(R.drawable.record_animate_08);
		} else if (voiceValue >= 10000.0 && voiceValue < 14000.0) {
			imageButton
					.setImageResource(R.drawable.record_animate_09);
		} else if (voiceValue >= 14000.0 && voiceValue < 17000.0) {
			imageButton
					.setImageResource(R.drawable.record_animate_10);
		} else if (voiceValue >= 17000.0 && voiceValue < 20000.0) {
			imageButton
					.setImageResource(R.drawable.record_animate_11);
		} else if (voiceValue >= 20000.0 && voiceValue < 24000.0) {
			imageButton
					.setImageResource(R.drawable.record_animate_12);
		} else if (voiceValue >= 24000.0 && voiceValue < 28000.0) {
			imageButton
					.setImageResource(R.drawable.record_animate_13);
		} else if (voiceValue >= 28000.0) {
			// NaN fails every comparison, so it leaves the current image unchanged.
			imageButton
					.setImageResource(R.drawable.record_animate_14);
		}
	}

	/**
	 * 设置录音倒计时
	 * 
	 * @param textView
	 * @param value
	 */
	public static void setCountdownText(TextView textView, float value) {
		// 20 - 5.5 = 14.5, shown as 14 because the int cast truncates toward zero; a value of 21
		// shows -1.
		textView.setText("录音倒计时:" + (int) (20 - value) + "秒");
	}

}
