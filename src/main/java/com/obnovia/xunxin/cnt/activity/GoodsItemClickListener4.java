/*
 * Opens the goods detail screen for a tapped row of the order's goods list. The selected goods
 * bean travels in the extras, along with a pre_view flag of 1.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class GoodsItemClickListener4 implements AdapterView.OnItemClickListener {
	final OrderDetailActivity activity;

	GoodsItemClickListener4(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The position indexes order.goods directly, so the list adapter must show the goods in
		// the same order as that list.
		bundle.putSerializable("goodsBean", activity.order.goods.get(position));

		bundle.putInt("pre_view", 1);
		// The intent comes from createStoreIntent and then has its target class replaced, which
		// keeps whatever that method adds to it.
		Intent intent = activity.createStoreIntent();
		intent.putExtras(bundle);
		intent.setClass(activity, GoodsDetailActivity.class);
		activity.startActivity(intent);
	}
}
