package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obnovia.xunxin.cnt.R;

/**
 * Opens the coupon list over a dimmed background.
 */
class ShowCouponsClickListener implements View.OnClickListener {
    final MainGouWuFragment fragment;

    ShowCouponsClickListener(MainGouWuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.couponBgLayout.setVisibility(View.VISIBLE);
        Animation animation = null;
        // The layout has to be VISIBLE before the show animation starts, or nothing gets drawn.
        // The animation is only built and started while the list is hidden.
        if (fragment.couponLayout.getVisibility() == View.GONE) {
            fragment.couponLayout.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.catslist_show);
            animation.setAnimationListener(new ShowCouponsAnimationListener(this));
            fragment.couponLayout.startAnimation(animation);
        }
    }
}
