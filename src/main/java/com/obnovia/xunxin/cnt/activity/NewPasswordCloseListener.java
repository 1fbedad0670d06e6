/*
 * Click listener that closes LoginNewPassWordActivity by finishing it; nothing is saved or passed
 * back to a caller.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class NewPasswordCloseListener implements View.OnClickListener {
    final LoginNewPassWordActivity activity;

    NewPasswordCloseListener(LoginNewPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
