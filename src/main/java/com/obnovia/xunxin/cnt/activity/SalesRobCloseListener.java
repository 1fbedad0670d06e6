/*
 * Closes the SalesRobActivity by calling finish, whichever view raised the click.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class SalesRobCloseListener implements View.OnClickListener {
    final SalesRobActivity activity;

    SalesRobCloseListener(SalesRobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
