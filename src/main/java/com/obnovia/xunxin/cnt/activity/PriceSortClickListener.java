/*
 * Restores the default goods order. Only when autoRefresh is false, meaning a price sort is
 * showing, does it resort the list and recolour the sort bar back.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.xunxin.cnt.R;

class  PriceSortClickListener implements OnClickListener {
	final MainTypeFragment fragment;

	PriceSortClickListener(MainTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.autoRefresh) {
			fragment.sortByDefault(fragment.goods);
			fragment.adapter.setGoods(fragment.goods);
			fragment.adapter.notifyDataSetChanged();
			
			fragment.sortNormal.setTextColor(Color.rgb(164, 1, 1));
			
			fragment.sortWayTv.setTextColor(Color.BLACK);
			
			fragment.sortWayImg.setImageResource(R.drawable.goods_list_sort_img_n);
		}
		// These are set on every tap, so the next price tap starts again with ascending.
		fragment.autoRefresh = true;
		fragment.pending = false;
	}
}
