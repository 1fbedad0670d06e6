/*
 * Listens to an animation on behalf of a MainActivity, but start, end and repeat are all empty, so
 * the listener only keeps the activity reference.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.animation.Animation;

/**
 * 底部游标动画：fillAfter 使游标停在新选中的标签下
 */
class TabAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;

	TabAnimationListener(MainActivity activity) {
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
