/*
 * Completion listener that seeks the finished MediaPlayer back to position 0 without restarting
 * it, so the next start() plays the sound from the beginning.
 */
package com.obnovia.xunxin.capture.camera;

import android.media.MediaPlayer;

/**
 * Rewinds the player when playback has finished.
 */
class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;

	ReplayOnCompletionListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
