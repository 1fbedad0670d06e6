/*
 * Completes the hide animation started by HideCouponsClickListener. couponLayout is set to GONE at
 * the animation's end, so the slide-out stays visible until it finishes.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.animation.Animation;

class HideCouponsAnimationListener implements Animation.AnimationListener {
    final HideCouponsClickListener parent;

    HideCouponsAnimationListener(HideCouponsClickListener hideCouponsClickListener) {
        this.parent = hideCouponsClickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.fragment.couponLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
