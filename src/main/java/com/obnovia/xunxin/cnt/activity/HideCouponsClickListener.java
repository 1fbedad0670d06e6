/*
 * Closes the coupon list without changing the selection. The background layout is hidden at once,
 * while couponLayout plays the hide animation and is set to GONE only by
 * HideCouponsAnimationListener when that animation ends.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obnovia.xunxin.cnt.R;

class HideCouponsClickListener implements View.OnClickListener {
    final MainGouWuFragment fragment;

    HideCouponsClickListener(MainGouWuFragment mainGouWuFragment) {
        this.fragment = mainGouWuFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.couponBgLayout.setVisibility(View.GONE);
        Animation anren = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.catslist_hide);
        anren.setAnimationListener(new HideCouponsAnimationListener(this));
        fragment.couponLayout.startAnimation(anren);
    }
}
