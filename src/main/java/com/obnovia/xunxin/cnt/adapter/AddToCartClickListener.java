/*
 * Handles a tap on a goods row's add-to-cart icon. Goods with goodsState 0 and goods that are out
 * of stock get a toast. Otherwise the cart count rises by one and the row swaps the add icon for
 * the quantity controls. The cart bar appears in big-cart mode, and the goods are synced through
 * the DAO for the shop. An AddToCartAnimationRunnable then starts the fly animation 50 ms later.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;

class AddToCartClickListener implements View.OnClickListener {
	final GoodsListAdapter3 owner;
	private final Goods product;
	private final GoodsListAdapter3.ViewHolder viewHolder;

	AddToCartClickListener(GoodsListAdapter3 owner, final Goods pdt,
			final GoodsListAdapter3.ViewHolder holder) {
		this.owner = owner;
		product = pdt;
		viewHolder = holder;
	}

	@Override
	public void onClick(View view) {

		if (product.goodsState == 0) {
			Toast.makeText(owner.context, "该商品已下架！", Toast.LENGTH_SHORT)
					.show();
		} else if ((product.saleState == 2 && product.priceInfo.num == product.priceInfo.salesNum)
				|| product.storage == 0) {
			Toast.makeText(owner.context, "暂时缺货", Toast.LENGTH_SHORT).show();
		} else {
			// addCount returns the new cart count, which becomes the shown number.
			int add = CartCounter.getInstance().addCount(product, 1);
			viewHolder.numLayout.setVisibility(View.VISIBLE);
			viewHolder.addToShopIcon.setVisibility(View.GONE);
			viewHolder.salesNumText.setText(String.valueOf(add));
			if (owner.bigCartMode) {
				owner.cartLayout.setVisibility(View.VISIBLE);
			}
			GoodsDao2.getInstance().syncGoods(owner.shopId, product);

			int[] itemImageLocation = new int[2];
			// The position is captured now and handed to the delayed runnable.
			view.getLocationInWindow(itemImageLocation);
			owner.collectHandler.postDelayed(new AddToCartAnimationRunnable(
					this, itemImageLocation, product), 50);

			// Greys the plus icon when this unit reaches the cap: num minus salesNum is 1 under
			// saleState 2, or storage is 1. A storage of -1 means no cap.
			if ((product.saleState == 2 && 1 == product.priceInfo.num
					- product.priceInfo.salesNum)
					|| (product.storage != -1 && 1 == product.storage)) {
				viewHolder.salesPlusIcon
						.setImageResource(R.drawable.sales_num_jia_press);
			}
		}

	}

}
