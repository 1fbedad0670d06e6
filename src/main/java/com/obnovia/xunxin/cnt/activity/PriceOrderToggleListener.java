/*
 * Toggles price sorting of the fragment's goods. The pending flag picks ascending or descending
 * and flips on each tap, so the first tap sorts ascending. The sort bar is then recoloured to mark
 * price sorting as active.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.xunxin.cnt.R;

class  PriceOrderToggleListener implements OnClickListener {
	final MainTypeFragment fragment;

	PriceOrderToggleListener(MainTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.pending) {
			fragment.sortByPriceAsc(fragment.goods);
			fragment.adapter.setGoods(fragment.goods);
			fragment.adapter.notifyDataSetChanged();
			fragment.pending = true;
		} else {
			fragment.sortByPriceDesc(fragment.goods);
			fragment.adapter.setGoods(fragment.goods);
			fragment.adapter.notifyDataSetChanged();
			fragment.pending = false;
		}
		// Clearing autoRefresh tells PriceSortClickListener that a price order is showing, so its
		// next tap restores the default order.
		fragment.autoRefresh = false;
		
		fragment.sortNormal.setTextColor(Color.BLACK);
		
		fragment.sortWayTv.setTextColor(Color.rgb(164, 1, 1));
		
		fragment.sortWayImg.setImageResource(R.drawable.goods_list_sort_img_p);
	}
}
