/*
 * Routes broadcasts to the sales fragment. It reloads sales, starts a SalesLoadTask, or, on a load
 * failure, hides the loading view and shows a network error.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class SalesBroadcastReceiver extends BroadcastReceiver {
    final MainSalesFragment fragment;

    SalesBroadcastReceiver(MainSalesFragment mainSalesFragment) {
        this.fragment = mainSalesFragment;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        String action = paramIntent.getAction();
        if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshSales")) {
            // A sales refresh is applied only when MainActivity.unreadCount is exactly 1; any
            // other value drops the broadcast.
            if (MainActivity.unreadCount == 1)
                fragment.reloadSales();
        } else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshGoods")) {
            // SalesLoadTask is an inner class, so it is created through the fragment instance.
            fragment.new SalesLoadTask().execute(new String[]{""});
        } else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshGoodsfailtwo")) {
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.emptyText.setText("网络异常,请检查网络");
            fragment.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
