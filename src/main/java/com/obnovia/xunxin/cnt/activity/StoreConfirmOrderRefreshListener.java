/*
 * Submits the cart as an order when clicked. It shows cartLayout, drops cart items whose guoNum is
 * zero or less, and then calls OrderCenterService.createOrder with the store id, the remaining
 * items, the selected address's name, phone and address, the message text, and the location stored
 * in PreferenceStore.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.service.OrderCenterService;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;

class StoreConfirmOrderRefreshListener implements View.OnClickListener {
    final StoreConfirmOrderActivity activity;

    StoreConfirmOrderRefreshListener(StoreConfirmOrderActivity val) {
        activity = val;
    }

    @Override
    public void onClick(View v) {
        activity.cartLayout.setVisibility(View.VISIBLE);
        OrderCenterService service = new OrderCenterService(activity);
        // drop cart items whose quantity is no longer positive
        for (int i = 0; i < activity.cartItems.size(); i++) {
            Goods item = (Goods) activity.cartItems.get(i);
            if (item.guoNum <= 0) {
                activity.cartItems.remove(i);
                // Stepping i back after a removal re-checks the element that shifted into slot i.
                // For example, guoNum values [0, 0, 2] lose both zeros and leave [2].
                i--;
            }
        }
        // The reply comes back as R.id.jiesuan_bt to StoreConfirmOrderHandler; paid on delivery.
        service.createOrder(activity.getStoreId(), activity.cartItems, activity.selectedAddress.memberName,
                activity.selectedAddress.memberTel, activity.selectedAddress.address,
                activity.messageEdit.getText().toString(), PreferenceStore.getInstance().getLongitude(),
                PreferenceStore.getInstance().getLatitude(), 0, "", "", null, activity.handler, R.id.jiesuan_bt);
    }
}
