/*
 * Records voice clips and plays them back with one recorder and one player, held by a lazily
 * created shared instance. startRecording writes an AMR file with a random name into the audio
 * cache and returns its path, and stopRecording ends it. startPlayback stops any current playback
 * before starting, and wires completion and error listeners that call resetAnimation. A failed
 * start releases the device object and nulls its field, so the stop methods skip it.
 */
package cn.com.zalmebex.client;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.com.zalmebex.client.model.Record;
import cn.com.zalmebex.client.util.FileCache;

import java.io.IOException;
import java.util.UUID;

public class VoiceManager {
	private static VoiceManager instance = null;

	/** 音频录音器 */
	private MediaRecorder recorder = null;

	/** 播放器 */
	private MediaPlayer player = null;

	private FileCache fileStorage = null;

	private VoiceManager(Context ctx) {
		fileStorage = FileCache.getInstance(ctx);
	}

	public static VoiceManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new VoiceManager(ctx);
		}
		return instance;
	}

	/**
	 * 重置播放帧动画
	 */
	final void resetAnimation(final PlaybackListener listener,
			final View view, final Record message) {
		// 声音结束时停止播放动画
		if (((ImageView) view).getDrawable() != null
				&& ((ImageView) view).getDrawable() instanceof AnimationDrawable) {
			// The view must be an ImageView for these casts; the listener is told to stop only
			// when the drawable is an AnimationDrawable.
			listener.onPlaybackStopped(
					(AnimationDrawable) ((ImageView) view).getDrawable(),
					message);
		}
	}

	private String newFileId() {
		// Strips the dashes from a random UUID, leaving 32 hex characters as a unique file name.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	/**
	 * 开始录音
	 */
	public String startRecording() {
		// 设置录音保存路径
		String fileId = newFileId();
		String savePath = this.fileStorage.getAudioFile(fileId + ".amr")
				.getPath();
		recorder = new MediaRecorder();

		// 录音
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// MediaRecorder needs this order: source, then format, then encoder and output file, all
		// before prepare. Here that gives a 3GPP container with narrowband AMR at 8000 Hz.
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setAudioSamplingRate(8000);
		Log.d("mine", "path-->" + savePath);
		recorder.setOutputFile(savePath);

		try {
			recorder.prepare();
			recorder.start();
		} catch (IllegalStateException | IOException e) {
			e.printStackTrace();
			// 录音没有开始: 释放录音器, stopRecording 不再对它调用 stop
			recorder.release();
			recorder = null;
		}

		// The path is returned even when recording failed to start.
		return savePath;
	}

	/**
	 * 播放录音
	 */
	public void startPlayback(final String url, final View view,
			final Record message, final PlaybackListener listener) {
		// 启动语音动画
		listener.onPlaybackStarted(view, message);
		// The new animation starts before the old player is stopped and released, and only one
		// player exists at a time.
		stopPlayback();
		player = new MediaPlayer();
		player.setOnCompletionListener(new PlaybackCompletionListener(this,
				listener, view, message));
		player.setOnErrorListener(new PlaybackErrorListener(this, listener,
				view, message));
		try {
			player.setDataSource(url);
			player.prepare();
			player.start();
		} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
			e.printStackTrace();
			// 播放没有开始: 释放播放器并停止动画, stopPlayback 不再对它调用 stop
			player.release();
			player = null;
			// Stops the animation started above, so the view does not keep animating after a
			// failed start.
			resetAnimation(listener, view, message);
		}
	}

	/**
	 * 结束录音
	 */
	public void stopRecording() {
		if (recorder != null) {
			// recorder is null before any recording or after a failed start, so stop is skipped
			// then.
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}

	public double getAmplitude() {
		// getMaxAmplitude gives the peak since the previous call; 0 is returned when not
		// recording.
		if (recorder != null)
			return recorder.getMaxAmplitude();
		else
			return 0;

	}

	/**
	 * 结束播放
	 */
	public void stopPlayback() {
		if (player != null) {
			// player is null after a failed start, so stop is never called on a player that did
			// not start.
			player.stop();
			player.release();
			player = null;
		}

	}
}
