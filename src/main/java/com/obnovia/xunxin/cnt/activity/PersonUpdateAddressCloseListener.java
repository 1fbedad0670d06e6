/*
 * Closes the address editing activity by calling finish, whichever view raised the click.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class PersonUpdateAddressCloseListener implements View.OnClickListener {
    final PersonUpdateAddressActivity activity;

    PersonUpdateAddressCloseListener(PersonUpdateAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
