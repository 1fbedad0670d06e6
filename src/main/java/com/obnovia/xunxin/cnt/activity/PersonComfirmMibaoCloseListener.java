/*
 * Click listener that closes the owning PersonComfirmMibaoActivity by calling finish, whichever
 * view raised the click.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class PersonComfirmMibaoCloseListener implements View.OnClickListener {
    final PersonComfirmMibaoActivity activity;

    PersonComfirmMibaoCloseListener(PersonComfirmMibaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
