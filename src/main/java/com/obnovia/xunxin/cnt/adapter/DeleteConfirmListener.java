/*
 * Carries out a cart removal once the user confirms it. It drops the item from the shared
 * CartCounter, resets the item's stored state through GoodsDao2 and removes it from the adapter's
 * list, which redraws the list. Three broadcasts for the adapter's shop then ask their receivers
 * to refresh the shop's count and price, the shop cart and the shop list. The dialog is dismissed
 * last.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.activity.MainActivity;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

class DeleteConfirmListener implements CommonDialog.ButtonCallback {

    final DeleteClickListener deleteListener;
    private final Goods goods;
    private final CommonDialog dialog;

    DeleteConfirmListener(DeleteClickListener deleteListener, Goods goods,
            CommonDialog dialog) {
        this.deleteListener = deleteListener;
        this.goods = goods;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        GoodsListAdapter3 adapter = deleteListener.adapter;
        CartCounter.getInstance().removeItem(goods);
        // The total is read after removeItem, so removing the last unit hides the main screen's
        // badge: a total of 1 drops to 0 and the badge becomes GONE.
        if (CartCounter.getInstance().getTotalCount() == 0) {
            MainActivity.getInstance().cartCountText.setVisibility(View.GONE);
        }
        GoodsDao2.getInstance().resetGoodsState(adapter.shopId, goods);
        adapter.removeGoods(goods);
        
        Intent shopCartIntent = StoreIntents.createIntent(adapter.shopId);
        shopCartIntent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopNumAndPrice");
        adapter.context.sendBroadcast(shopCartIntent);
        
        Intent shopIntent = StoreIntents.createIntent(adapter.shopId);
        shopIntent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopCart");
        adapter.context.sendBroadcast(shopIntent);
        
        Intent shopListIntent = StoreIntents.createIntent(adapter.shopId);
        shopListIntent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopList");
        adapter.context.sendBroadcast(shopListIntent);
        
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
