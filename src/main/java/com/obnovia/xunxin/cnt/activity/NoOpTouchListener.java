/*
 * Touch listener that ignores every event and returns false, so the view handles touches as usual;
 * it keeps the activity reference but never reads it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final ChatDetailActivity activity;
    NoOpTouchListener(ChatDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
