/*
 * Turns order broadcasts into UI work on the order-history fragment. A refresh request starts a
 * new load, a download start shows the spinner, and a download finish hides the spinner and
 * reloads.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class OrderHistoryReceiver extends BroadcastReceiver {
    final OrderHistoryFragment fragment;

    OrderHistoryReceiver(OrderHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshOrders")) {
            // Needs a new task every time, because an AsyncTask runs only once; the inner class is
            // created through the fragment instance.
            fragment.new OrderLoadTask().execute(0);
        }
        if (action
                .equals("com.obnovia.xunxin.cnt.intent.action.DownOrderDatastart")) {
            // The layout was hidden after the last load, so it has to be made visible again for
            // the spinner to appear.
            fragment.refreshLayout.setRefreshing(true);
            fragment.refreshLayout.setVisibility(View.VISIBLE);
        }

        if (action
                .equals("com.obnovia.xunxin.cnt.intent.action.DownOrderData")) {
            fragment.refreshLayout.setRefreshing(false);
            fragment.refreshLayout.setVisibility(View.GONE);
            // The new task's onPreExecute turns refreshing back on until the load completes.
            fragment.new OrderLoadTask().execute(0);
        }

    }
}
