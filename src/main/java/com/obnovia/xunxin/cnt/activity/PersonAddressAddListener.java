/*
 * Opens the new-address screen with a freshly constructed AddressBean under address_one.
 * createStoreIntent supplies the base intent, and setClass then points it at
 * PersonNewAddressActivity.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxcnt.model.AddressBean;

class PersonAddressAddListener implements View.OnClickListener {
    final PersonAdressActivity activity;

    PersonAddressAddListener(PersonAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AddressBean addressBean = new AddressBean();
        Intent intent = activity.createStoreIntent();
        intent.setClass(activity, PersonNewAddressActivity.class);
        intent.putExtra("address_one", addressBean);
        activity.startActivity(intent);
    }
}
