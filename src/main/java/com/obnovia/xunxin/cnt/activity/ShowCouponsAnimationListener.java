/*
 * Listens to the coupon list's animation and reaches the fragment through the
 * ShowCouponsClickListener that created it. Only the end of the animation acts; start and repeat
 * do nothing.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the coupon list shown once its slide-in animation finishes.
 */
class ShowCouponsAnimationListener implements Animation.AnimationListener {
    final ShowCouponsClickListener parent;

    ShowCouponsAnimationListener(ShowCouponsClickListener showCouponsClickListener) {
        this.parent = showCouponsClickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The layout becomes visible only once the animation has ended.
        parent.fragment.couponLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
