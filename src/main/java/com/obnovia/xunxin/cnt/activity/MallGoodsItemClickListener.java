/*
 * Opens GoodsDetailActivity for the tapped mall item: the adapter's item at that position is cast
 * to ActiveBean and added under the key "ActiveBean" on top of the activity's store intent.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.obnovia.lib.xxcnt.model.ActiveBean;

/**
 * 选中某款商品
 */
class MallGoodsItemClickListener implements OnItemClickListener 
{
	final MallGoodsListActivity activity;

	MallGoodsItemClickListener(MallGoodsListActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Bundle bundle = new Bundle();
		// This key differs from the "goodsBean" key that GoodsItemClickListener3 uses for the same
		// target activity.
		bundle.putSerializable("ActiveBean", (ActiveBean)activity.goodsAdapter.getItem(position));
		Intent intent = activity.createStoreIntent();
		
		intent.putExtras(bundle);
		intent.setClass(activity.context, GoodsDetailActivity.class);
		activity.context.startActivity(intent);
	}
}
