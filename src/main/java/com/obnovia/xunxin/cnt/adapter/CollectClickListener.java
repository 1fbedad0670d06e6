/*
 * Toggles whether a goods item is collected when its heart view is tapped. The heart's current
 * selected state picks the request: if selected, it sends type 0 with flagB set to 0, and if not,
 * type 1 with flagB set to 1. Before the request, it shows the adapter's header view and stores
 * the tapped view in collectButton and the item in currentGoods. The adapter's CollectHandler
 * reads those shared fields when the reply arrives, so the heart is flipped only after the server
 * answers.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.View;

import com.obnovia.lib.xxcnt.api.GoodsCollectHttpInterface;
import com.obnovia.lib.xxcnt.model.Goods;

class CollectClickListener implements View.OnClickListener {

    final GoodsListAdapter3 adapter;
    private final Goods goods;
    private final com.obnovia.xunxin.cnt.adapter.GoodsListAdapter3.ViewHolder holder;

    CollectClickListener(GoodsListAdapter3 adapter,
            com.obnovia.xunxin.cnt.adapter.GoodsListAdapter3.ViewHolder viewHolder, Goods goods) {
        this.adapter = adapter;
        holder = viewHolder;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {
        if (holder.loveView.isSelected()) {
            if (adapter.headerView != null) {
                adapter.headerView.setVisibility(View.VISIBLE);
            }
            adapter.collectButton = holder.loveView;

            goods.flagB = 0;
            adapter.currentGoods = goods;

            // 0: 取消收藏
            GoodsCollectHttpInterface httpInterface = new GoodsCollectHttpInterface(adapter.context, adapter.collectHandler,
                    0, adapter.shopId);
            httpInterface.updateCollect(adapter.currentGoods);
        } else {
            if (adapter.headerView != null) {
                adapter.headerView.setVisibility(View.VISIBLE);
            }
            adapter.collectButton = holder.loveView;

            goods.flagB = 1;
            adapter.currentGoods = goods;

            // 1: 加入收藏
            GoodsCollectHttpInterface httpInterface = new GoodsCollectHttpInterface(adapter.context, adapter.collectHandler,
                    1, adapter.shopId);
            httpInterface.updateCollect(adapter.currentGoods);
        }
    }
}
