/*
 * Opens GoodsDetailActivity for the tapped goods row: the item at the same position in the
 * fragment's goods list is put in a Bundle under "goodsBean" and sent with the fragment's default
 * store intent.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.Serializable;

class  GoodsItemClickListener3 implements OnItemClickListener {
	final MainTypeFragment fragment;

	GoodsItemClickListener3(MainTypeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The position indexes fragment.goods directly, so that list must be in the same order the
		// adapter shows; the sort listeners keep it that way by passing the same list to setGoods.
		bundle.putSerializable("goodsBean", (Serializable) fragment.goods.get(position));
		
		Intent intent = fragment.createDefaultStoreIntent();
		intent.putExtras(bundle);
		intent.setClass(fragment.context, GoodsDetailActivity.class);
		fragment.context.startActivity(intent);
	}

}
