/*
 * Routes app broadcasts to the cart fragment by their action string. Depending on the action it
 * refreshes the address and cart, reloads the cart totals, re-reads the sending threshold from
 * store prefs, handles a WeChat payment result, or reloads the store's coupons. It only writes
 * fragment fields and calls fragment methods, so the fragment must stay alive while this receiver
 * is registered.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxcnt.api.WxPayHttpInterface;
import com.obnovia.lib.xxcnt.dao.CouponsDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;

class CartBroadcastReceiver extends BroadcastReceiver {
    final MainGouWuFragment fragment;

    CartBroadcastReceiver(MainGouWuFragment mainGouWuFragment) {
        this.fragment=mainGouWuFragment;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // getAction() is used without a null check, so every intent delivered here must carry an
        // action.
        String action = paramIntent.getAction();
        if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshShopList")) {
            fragment.refreshAddress();
            fragment.refreshCartData();
        } else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshShopNumAndPrice")) {
            fragment.reloadCartData();
        }else if(action.equals("cnt.action.refreshStore")){
            fragment.balance=Double.valueOf(StorePrefs2.getInstance().getSendMoney());
            fragment.reloadCartData();
        }else if (action.equals("com.obnovia.xunxin.cnt.intent.action.wechat_pay1")) {
            // A missing errCode defaults to -1 and falls into the failure branch. A value of -2 is
            // the user cancelling, and 0 is success reported by the client.
            int errCode = paramIntent.getIntExtra("errCode", -1);
            if (errCode == -2) {
                fragment.showMessageDialog("您已取消支付,商家暂未收到您的订单！");
                MainActivity.getInstance().progressLayout.setVisibility(View.GONE);
            } else if (errCode == 0) {
                MainActivity.getInstance().progressLayout.setVisibility(View.VISIBLE);
                // Client-side success is not final. The fragment stamps lastActionTime and asks
                // the server through WxPayHttpInterface to query the pending payment, and the
                // reply goes to the fragment's handler.
                fragment.lastActionTime = System.currentTimeMillis();
                fragment.wxPayInterface = new WxPayHttpInterface(fragment.context, fragment.handler, 11, fragment.getStoreId());
                fragment.wxPayInterface.queryPay(fragment.pendingTitle);
            } else {
                MainActivity.getInstance().progressLayout.setVisibility(View.GONE);
                fragment.showMessageDialog("支付失败！");
            }
        } else if (action.equals("com.obnovia.xunxin.cnt.intent.action.DeleteCoupons")) {
            fragment. allCoupons = CouponsDao.getInstance().getStoreCoupons(fragment.getStoreId());
            fragment.refreshCartData();
        }
    }


}
