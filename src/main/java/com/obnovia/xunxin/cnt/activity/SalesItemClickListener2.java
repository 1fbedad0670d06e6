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
		// The item is taken from the grid's adapter, so it is the cell shown under the current filter.
		intent.putExtra("goodsBean", (Serializable) parent.getItemAtPosition(position));
		intent.setClass(fragment.getActivity(), GoodsDetailActivity.class);
		fragment.getActivity().startActivity(intent);
	}

}
