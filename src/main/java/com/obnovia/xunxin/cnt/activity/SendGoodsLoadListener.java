/*
 * Reloads the list with the goods that GoodsDao holds for the activity's store, attaches the
 * adapter to the list view again, notifies it, and then calls setupNormalTitle.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.xxcnt.dao.GoodsDao;

class SendGoodsLoadListener implements View.OnClickListener {
    final SendGoodsActivity activity;

    SendGoodsLoadListener(SendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The data is replaced first, then the adapter is set and notified, so the rows redraw
        // from the newly loaded goods.
        activity.goodsAdapter.setGoods(GoodsDao.getInstance().getStoreGoods(activity.getStoreId()));
        activity.listView.setAdapter(activity.goodsAdapter);
        activity.goodsAdapter.notifyDataSetChanged();
        activity.setupNormalTitle();
    }
}
