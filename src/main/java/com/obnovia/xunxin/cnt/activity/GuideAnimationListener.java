package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * When the halves have slid apart the last page is hidden and the guide closes.
 */
class GuideAnimationListener implements Animation.AnimationListener {
	final GuideStartClickListener listener;
	private final LinearLayout container;

	GuideAnimationListener(GuideStartClickListener listener, LinearLayout container) {
		this.listener = listener;
		this.container = container;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		container.setVisibility(View.GONE);
		listener.activity.finish();
	}
}
