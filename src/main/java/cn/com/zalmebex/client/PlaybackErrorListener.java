/*
 * Error callback bound to one playback that stops its animation through VoiceManager. Returning
 * false tells MediaPlayer the error was not handled, so MediaPlayer then calls the completion
 * listener as well.
 */
package cn.com.zalmebex.client;

import android.media.MediaPlayer;
import android.view.View;

import cn.com.zalmebex.client.model.Record;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener{
	
	final VoiceManager owner;
	
	private final PlaybackListener listener;
	private final View view;
	private final Record message;

	PlaybackErrorListener(VoiceManager owner, PlaybackListener listener,
			View view, Record message) {
		this.owner = owner;
		this.listener = listener;
		this.view = view;
		this.message = message;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		owner.resetAnimation(listener,view,message);
		return false;
	}

}
