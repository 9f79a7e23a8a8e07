/*
 * Completion callback bound to one playback: when the player finishes, it asks VoiceManager to
 * stop the animation on the stored view for the stored record through the listener.
 */
package cn.com.zalmebex.client;

import android.media.MediaPlayer;
import android.view.View;

import cn.com.zalmebex.client.model.Record;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoiceManager owner;
	
	 private final PlaybackListener listener;
	 private final View view;
	 private final Record message;
	
	 PlaybackCompletionListener(VoiceManager owner, PlaybackListener listener,
	 View view, Record message) {
	 this.owner = owner;
	 this.listener = listener;
	 this.view = view;
	 this.message = message;
	 }

	

	@Override
	public void onCompletion(MediaPlayer mp) {

		owner.resetAnimation(listener, view, message);

	}

}
