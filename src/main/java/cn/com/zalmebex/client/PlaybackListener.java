/*
 * VoiceManager calls these to start a record's playback animation on a view and to stop its
 * AnimationDrawable.
 */
package cn.com.zalmebex.client;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import cn.com.zalmebex.client.model.Record;

public interface PlaybackListener {

	void onPlaybackStarted(View view, Record message);

	void onPlaybackStopped(AnimationDrawable animation, Record message);
}
