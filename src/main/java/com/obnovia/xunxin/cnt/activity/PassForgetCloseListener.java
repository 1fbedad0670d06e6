/*
 * Click listener that closes LoginPassForgetActivity by finishing it; nothing is saved or passed
 * back to a caller.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class PassForgetCloseListener implements View.OnClickListener {
    final LoginPassForgetActivity activity;

    PassForgetCloseListener(LoginPassForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
