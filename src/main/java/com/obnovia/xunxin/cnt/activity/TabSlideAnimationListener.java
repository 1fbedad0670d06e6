/*
 * Listens to an animation on behalf of a MallMainActivity, but start, end and repeat are all
 * empty, so the listener only keeps the activity reference.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.animation.Animation;

/**
 * 商城标签滑动动画的监听
 */
class TabSlideAnimationListener implements Animation.AnimationListener {
	final MallMainActivity activity;

	TabSlideAnimationListener(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
