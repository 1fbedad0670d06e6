/*
 * Sets the attachment panel to GONE only when the hide animation ends, so the panel stays on
 * screen while it animates out.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final ChatDetailActivity activity;

    HideAnimationListener(ChatDetailActivity a) { activity = a; }

    public void onAnimationStart(Animation animation) {

    }
    public void onAnimationEnd(Animation animation) {
        activity.attachmentPanel.setVisibility(View.GONE);
    }
    public void onAnimationRepeat(Animation animation) {

    }
}
