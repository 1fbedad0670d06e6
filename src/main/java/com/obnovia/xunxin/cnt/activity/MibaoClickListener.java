/*
 * Click listener that asks LoginMibaoActivity to confirm leaving, through confirmExit, instead of
 * closing the screen directly.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class MibaoClickListener implements View.OnClickListener {
    final LoginMibaoActivity activity;

    MibaoClickListener(LoginMibaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExit();
    }
}
