/*
 * Applies a pick from the sales title popup. Position 0 shows allItems, 1 shows promoItems and 2
 * shows hotItems. Each branch sets the title text in white and gives the same list to both the
 * grid and list adapters, so switching layouts keeps the filter.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Color;

import com.obnovia.xunxin.cnt.view.IconTitleItem;
import com.obnovia.xunxin.cnt.view.TitlePopup;

class SalesTabSelectListener implements TitlePopup.ItemClickListener {
    final MainSalesFragment fragment;

    SalesTabSelectListener(MainSalesFragment mainSalesFragment) {
        this.fragment = mainSalesFragment;
    }

    @Override
    public void onItemPicked(IconTitleItem icon, int position) {
        // Each branch updates and notifies both adapters: only one view is visible at a time, but
        // either may be shown next. Positions above 2 change nothing.
        if (position == 0) {
            fragment.titleBar.setAppNameColor("促销商品", Color.rgb(255, 255, 255));
            fragment.gridAdapter.setSales(fragment.allItems);
            fragment.listAdapter.setGoods(fragment.allItems);
            fragment.gridAdapter.notifyDataSetChanged();
            fragment.listAdapter.notifyDataSetChanged();
        } else if (position == 1) {
            fragment.titleBar.setAppNameColor("促销商品(特价)", Color.rgb(255, 255, 255));
            fragment.gridAdapter.setSales(fragment.promoItems);
            fragment.listAdapter.setGoods(fragment.promoItems);
            fragment.gridAdapter.notifyDataSetChanged();
            fragment.listAdapter.notifyDataSetChanged();
        } else if (position == 2) {
            fragment.titleBar.setAppNameColor("促销商品(抢购)", Color.rgb(255, 255, 255));
            fragment.gridAdapter.setSales(fragment.hotItems);
            fragment.listAdapter.setGoods(fragment.hotItems);
            fragment.gridAdapter.notifyDataSetChanged();
            fragment.listAdapter.notifyDataSetChanged();
        }
    }
}
