package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.animation.Animation;

import com.obnovia.lib.xxcnt.service.PresentCenterService;

/**
 * When the shake animation ends, asks for the prize; the reply reaches the handler as
 * exchangeRequestCode (101).
 */
class StoreSharkAnimationListener implements Animation.AnimationListener {
	final StoreSharkActivity activity;

	StoreSharkAnimationListener(StoreSharkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.progressLayout.setVisibility(View.VISIBLE);
		new PresentCenterService(activity, activity.handler, activity.exchangeRequestCode).finishPresent(activity.getStoreId());
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
