/*
 * Closes the timed sales activity by calling finish, whichever view raised the click.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class SalesTimeCloseListener implements View.OnClickListener {
    final SalesTimeActivity activity;

    SalesTimeCloseListener(SalesTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
