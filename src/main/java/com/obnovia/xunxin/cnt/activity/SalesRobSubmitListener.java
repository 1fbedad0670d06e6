/*
 * Calls selectGouwuTab on MainActivity's instance and finishes this screen, but only when the cart
 * count label does not read "0".
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class SalesRobSubmitListener implements View.OnClickListener {
    final SalesRobActivity activity;

    SalesRobSubmitListener(SalesRobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check compares text, so "0" blocks the switch while any other label text lets it
        // through.
        if (!activity.cartCount.getText().toString().equalsIgnoreCase("0")) {
            MainActivity.getInstance().selectGouwuTab();
            activity.finish();
        }
    }
}
