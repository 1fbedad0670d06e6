/*
 * Closes the new-address activity by calling finish, whichever view raised the click.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class PersonNewAddressCloseListener implements View.OnClickListener {
    final PersonNewAddressActivity activity;

    PersonNewAddressCloseListener(PersonNewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
