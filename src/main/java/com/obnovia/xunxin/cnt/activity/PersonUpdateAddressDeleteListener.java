/*
 * On click, asks AddressCenterService to delete the activity's current address for its store. The
 * reply goes to the activity's handler with code 100, which is the case PersonUpdateAddressHandler
 * treats as a delete reply.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.xxcnt.service.AddressCenterService;

class PersonUpdateAddressDeleteListener implements View.OnClickListener {
    final PersonUpdateAddressActivity activity;

    PersonUpdateAddressDeleteListener(PersonUpdateAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 删除地址
        AddressCenterService service = new AddressCenterService(
                activity);
        service.deleteAddress(activity.getStoreId(), activity.address.addressId,
                activity.handler, 100);
    }
}
