/*
 * Closes the PersonNewMibaoActivity by calling finish, whichever view raised the click.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class PersonNewMibaoCloseListener implements View.OnClickListener {
    final PersonNewMibaoActivity activity;

    PersonNewMibaoCloseListener(PersonNewMibaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
