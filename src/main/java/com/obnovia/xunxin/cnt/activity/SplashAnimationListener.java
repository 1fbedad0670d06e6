/*
 * Animation listener that shows the animated view when the animation starts and hides it again
 * when it ends.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {

    private final View view;
    final SplashActivity activity;

    SplashAnimationListener(SplashActivity activity, View vi) {
        this.activity = activity;
        this.view = vi;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);

        // Unless the activity has already jumped, what 3 is posted to its handler after 100 ms;
        // SplashLoginHandler maps 3 to playLogoAnimation, so the logo keeps replaying until jumped
        // is set.
        if (!activity.jumped) activity.handler.sendEmptyMessageDelayed(3, 100);
    }
}
