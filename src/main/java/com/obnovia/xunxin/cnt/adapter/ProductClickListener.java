package com.obnovia.xunxin.cnt.adapter;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.model.Goods;

class ProductClickListener implements View.OnClickListener {
	final GoodsListAdapter3 owner;
	private final Goods product;
	private final GoodsListAdapter3.ViewHolder viewHolder;

	ProductClickListener(GoodsListAdapter3 owner, final Goods pdt,
			final GoodsListAdapter3.ViewHolder holder) {
		this.owner = owner;
		product = pdt;
		viewHolder = holder;
	}

	@Override
	public void onClick(View view) {

		// A goodsState of 0 shows a removed-from-sale toast. A saleState of 2 with num equal
		// to salesNum, or a storage of 0, shows out of stock. Only otherwise does the quantity dialog
		// open.
		if (product.goodsState == 0) {
			Toast.makeText(owner.context, "该商品已下架！", Toast.LENGTH_SHORT)
					.show();
		} else if ((product.saleState == 2 && product.priceInfo.num == product.priceInfo.salesNum)
				|| product.storage == 0) {
			Toast.makeText(owner.context, "暂时缺货", Toast.LENGTH_SHORT).show();
		} else {
			owner.showEditNumDialog(product, viewHolder.numLayout,
					viewHolder.addToShopIcon, viewHolder.salesNumText,
					viewHolder.salesPlusIcon);
		}
	}
}
