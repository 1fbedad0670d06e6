/*
 * Same as IndexedGoodsClickListener: the clicked view's tag indexes MallMainActivity.saleList, and
 * that item opens GoodsDetailActivity as the ActiveBean extra on the store-scoped intent.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class IndexedGoodsClickListenerAlt implements View.OnClickListener {
	final MallMainActivity activity;

	IndexedGoodsClickListenerAlt(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The tag must be a non-null Integer within saleList's bounds.
		int index = ((Integer) view.getTag()).intValue();
		Bundle data = new Bundle();
		data.putSerializable("ActiveBean", (Serializable) activity.saleList.get(index));
		Intent intent = activity.getStoreIntent();
		intent.putExtras(data);
		intent.setClass(activity.context, GoodsDetailActivity.class);
		activity.context.startActivity(intent);
	}
}
