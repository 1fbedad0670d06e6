/*
 * Back button handler that finishes the address list activity.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class PersonAddressBackListener implements View.OnClickListener {
    final PersonAdressActivity activity;

    PersonAddressBackListener(PersonAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
