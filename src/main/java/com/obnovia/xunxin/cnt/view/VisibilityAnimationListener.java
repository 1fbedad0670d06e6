/*
 * Animation listener that shows its view when the animation starts and sets it to GONE when it
 * ends. CartFlyView attaches it to the floating price label, whose animations do not keep their
 * end state.
 */
package com.obnovia.xunxin.cnt.view;

import android.view.View;
import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener {
	private final View targetView;
	final CartFlyView owner;
	
	VisibilityAnimationListener(CartFlyView owner, View targetView) {
		this.owner=owner;
		this.targetView = targetView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		targetView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		targetView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
