/*
 * Click listener that closes LoginRegisterActivity by finishing it; nothing is saved or passed
 * back to a caller.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class RegisterCloseListener implements View.OnClickListener {
    final LoginRegisterActivity activity;

    RegisterCloseListener(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
