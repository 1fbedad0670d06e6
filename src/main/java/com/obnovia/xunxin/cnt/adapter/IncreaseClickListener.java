/*
 * Handles the plus button on a goods row. If one more unit would pass the sale or stock cap, it
 * shows a toast and changes nothing. Otherwise it adds one unit, shows the new count and reveals
 * the cart bar in big-cart mode. It also syncs the goods through the DAO and posts an
 * IncreaseAnimationRunnable 50 ms later. The plus icon greys out once the new count reaches the
 * cap.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;

class IncreaseClickListener implements View.OnClickListener {
	final GoodsListAdapter3 owner;
	private final Goods product;
	private final GoodsListAdapter3.ViewHolder viewHolder;

	IncreaseClickListener(GoodsListAdapter3 owner, final Goods product,
			final GoodsListAdapter3.ViewHolder holder) {
		this.owner = owner;
		this.product = product;
		viewHolder = holder;
	}

	@Override
	public void onClick(View view) {
		// The count this tap would produce, computed before adding so a refusal leaves the cart
		// untouched.
		final int count = CartCounter.getInstance().getCount(product) + 1;
		// Under saleState 2 the cap is num minus salesNum. A storage of -1 skips the stock cap.
		// E.g. num 10, salesNum 7, cart 3: count 4 exceeds 3, so it is refused.
		if (((product.saleState == 2) && count > (product.priceInfo.num - product.priceInfo.salesNum))
				|| (product.storage != -1 && count > product.storage)) {
			Toast.makeText(owner.context, "库存不足", Toast.LENGTH_SHORT).show();

		} else {
			int add = CartCounter.getInstance().addCount(product, 1);
			viewHolder.salesNumText.setText(String.valueOf(add));
			if (owner.bigCartMode) {
				owner.cartLayout.setVisibility(View.VISIBLE);
			}
			GoodsDao2.getInstance().syncGoods(owner.shopId, product);

			int[] itemImageLocation = new int[2];
			view.getLocationInWindow(itemImageLocation);
			owner.collectHandler.postDelayed(new IncreaseAnimationRunnable(
					this, itemImageLocation, product), 50);

			// Compares the returned count with the cap, e.g. storage 5 and add 5 greys the plus
			// icon.
			if (((product.saleState == 2) && add == (product.priceInfo.num - product.priceInfo.salesNum))
					|| (product.storage != -1 && add == product.storage)) {
				viewHolder.salesPlusIcon
						.setImageResource(R.drawable.sales_num_jia_press);
			}
		}

	}
}
