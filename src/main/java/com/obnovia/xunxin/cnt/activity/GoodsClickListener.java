/*
 * Opens the goods detail screen for a tapped sale item. The view's Integer tag indexes the
 * fragment's saleGoods list, and that item goes as "goodsBean" into the fragment's default store
 * intent.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class GoodsClickListener implements View.OnClickListener {

	final MainStoreFragment fragment;

	GoodsClickListener(MainStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer within saleGoods; a null tag fails on unboxing.
		int position = (Integer) v.getTag();
		Bundle bundle = new Bundle();
		bundle.putSerializable("goodsBean", (Serializable) fragment.saleGoods.get(position));
		Intent intent = fragment.createDefaultStoreIntent();
		intent.putExtras(bundle);
		intent.setClass(fragment.context, GoodsDetailActivity.class);
		fragment.context.startActivity(intent);
	}

}
