/*
 * Looks up the order whose id is tagged on the clicked view, for the adapter's owner id. It then
 * opens the order's detail screen with the order under msg and cometag set to 1.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.xunxin.cnt.activity.OrderDetailActivity;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

class OrderDetailClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    OrderDetailClickListener(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a non-null Integer, because unboxing a null tag throws.
        int orderid = ((Integer) v.getTag()).intValue();
        Order order = OrderDao.getInstance().getOrder(adapter.ownerId, orderid);
        // An orderId of 0 is treated as no matching order, so the click then does nothing.
        if (order.orderId != 0) {
            Intent intent = StoreIntents.createIntentForClass(adapter.context, OrderDetailActivity.class, adapter.ownerId);
            intent.putExtra("msg", order);
            intent.putExtra("cometag", 1);
            adapter.context.startActivity(intent);
        }
    }
}
