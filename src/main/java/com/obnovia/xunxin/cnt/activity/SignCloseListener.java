/*
 * Click listener that finishes the sign-in activity it holds, closing that screen on any click.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class SignCloseListener implements View.OnClickListener {
    final SignActivity activity;

    SignCloseListener(SignActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
