/*
 * Closes the hot sales activity by calling finish, whichever view raised the click.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class SalesHotCloseListener implements View.OnClickListener {
    final SalesHotActivity activity;

    SalesHotCloseListener(SalesHotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
