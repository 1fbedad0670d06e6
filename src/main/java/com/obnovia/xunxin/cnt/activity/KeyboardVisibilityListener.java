package com.obnovia.xunxin.cnt.activity;

import android.util.Log;
import android.view.ViewTreeObserver;

/**
 * Runs on every layout pass. A pixel gap over 100 between the root and the message box counts as
 * keyboard shown, e.g. 1920 - 120 = 1800.
 */
class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainGouWuFragment fragment;

    KeyboardVisibilityListener(MainGouWuFragment mainGouWuFragment) {
       this.fragment=mainGouWuFragment;
    }

    @Override
    public void onGlobalLayout() {

        // Soft keyboard is considered shown when the root is much taller than the edit box
        boolean visible = (fragment.messageEdit.getRootView().getHeight() - fragment.messageEdit.getHeight()) > 100;
        if (visible) {
            Log.v("","");
        } else {
            Log.v("","");
        }
    }
}
