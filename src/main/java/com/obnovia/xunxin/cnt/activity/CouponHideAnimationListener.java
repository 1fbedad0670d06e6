/*
 * Finishes hiding the coupon list for CouponItemClickListener. couponLayout is set to GONE only
 * when the slide-out animation ends, so the view stays drawn while it plays.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.animation.Animation;

class CouponHideAnimationListener implements Animation.AnimationListener {
    final CouponItemClickListener parent;

    CouponHideAnimationListener(CouponItemClickListener couponItemClickListener) {
        this.parent = couponItemClickListener;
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
