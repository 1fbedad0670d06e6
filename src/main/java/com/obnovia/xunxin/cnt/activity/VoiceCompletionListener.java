/*
 * When playback of a goods voice clip ends, stops the playing animation, clears the view's
 * animation and resets the voice icon to voice_play1.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.obnovia.xunxin.cnt.R;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
final GoodsDetailActivity activity;
	private final AnimationDrawable animation;

	VoiceCompletionListener(GoodsDetailActivity activity, AnimationDrawable animation) {
		this.activity = activity;
		this.animation = animation;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		animation.stop();
		activity.voiceImage.clearAnimation();
		activity.voiceImage.setImageResource(R.drawable.voice_play1);
	}

}
