/*
 * Opens the detail screen for a tapped goods item, or shows a toast when the item is off the
 * shelf.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.model.Goods;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
final GoodsCollectActivity activity;

	GoodsItemClickListener(GoodsCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A goodsState of 0 blocks the detail screen; any other value passes the Goods object,
		// serialized under "goodsBean", on the intent from createStoreIntent.
		if (((Goods) activity.adapter.getItem(position)).goodsState == 0) {
			Toast.makeText(activity.context, "该商品已下架！", Toast.LENGTH_SHORT)
					.show();
		} else {
			Bundle bundle = new Bundle();
			bundle.putSerializable("goodsBean", (Goods) activity.adapter.getItem(position));
			Intent intent = activity.createStoreIntent();
			intent.putExtras(bundle);
			intent.setClass(activity.context, GoodsDetailActivity.class);
			activity.context.startActivity(intent);
		}
	}

}
