/*
 * Stops the carousel's auto-scroll while a finger is down or moving and restarts it on release;
 * returning false leaves the event to the pager for its swipe.
 */
package com.obnovia.xunxin.cnt.view;

import android.view.MotionEvent;
import android.view.View;

class CycleTouchListener implements View.OnTouchListener {
    final ImageCycleView cycleView;
    
    CycleTouchListener(ImageCycleView cycleView) {
        this.cycleView = cycleView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                cycleView.restartCycle();
                break;

            // Every other action, cancel included, stops the cycle, so a cancelled gesture leaves
            // it stopped until a later release.
            default:
                cycleView.stopCycle();
                break;
        }
        return false;
    }
}
