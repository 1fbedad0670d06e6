/*
 * Places the order once a location fix arrives. It gathers the cart items, member name, phone,
 * address and message from the fragment, adds longitude, latitude, pay type and extra, and hands
 * them to OrderCenterService, which reports to the fragment's handler.
 */
package com.obnovia.xunxin.cnt.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.obnovia.lib.xxcnt.service.OrderCenterService;
import com.obnovia.xunxin.cnt.R;

class OrderLocationListener implements BDLocationListener {
    final MainGouWuFragment fragment;
    private final String extra;
    private final int payType;

    OrderLocationListener(MainGouWuFragment fragment, int payType, String extra) {

        this.fragment = fragment;
        this.payType = payType;
        this.extra = extra;
    }

    @Override
    public void onReceiveLocation(BDLocation loc) {
        // A null location is ignored and the client keeps running. After a non-null fix the client
        // is stopped, so only one order is sent per location request.
        if (loc != null) {
            new OrderCenterService(fragment.context).createOrder(fragment.getStoreId(), fragment.cartItems, fragment.memberNameText.getText().toString(),
                    fragment.memberTelText.getText().toString(), fragment.memberAddressText.getText().toString(), fragment.messageEdit.getText().toString(),
                    loc.getLongitude(), loc.getLatitude(), payType, extra, fragment.payTypeText, fragment.selectedCoupon, fragment.handler, R.id.jiesuan_bt);
            fragment.locationClient.stop();
        }
    }
}
