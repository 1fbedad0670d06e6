package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Opens the goods detail screen for the tapped sales row, passing that row's item as the
 * "goodsBean" extra.
 */
class SalesItemClickListener2 implements AdapterView.OnItemClickListener {

	final MainSalesFragment fragment;

	SalesItemClickListener2(MainSalesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = fragment.createDefaultStoreIntent();
		// position indexes allItems directly, so list rows must match allItems one to one.
		intent.putExtra("goodsBean", (Serializable) fragment.allItems.get(position));
		intent.setClass(fragment.getActivity(), GoodsDetailActivity.class);
		fragment.getActivity().startActivity(intent);
	}

}
