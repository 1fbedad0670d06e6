/*
 * Opens the map editor for a result. Request code 1 is what the activity's onActivityResult
 * receives when that screen returns.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class PersonAddressMapListener implements View.OnClickListener {
    final PersonAdressActivity activity;

    PersonAddressMapListener(PersonAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = activity.createIntentTo(activity, BaiDuMapEditActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
