/*
 * Handles the minus button on a goods row. It resets the plus icon, removes one unit through
 * CartCounter and hides the quantity controls once product.guoNum is 0 or less. It then stores the
 * count through the DAO and calls flyToCart with a new header image, a target location and the
 * updated total.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.View;
import android.widget.ImageView;

import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.activity.MainActivity;

class DecreaseClickListener implements View.OnClickListener {
	final GoodsListAdapter3 owner;
	private final GoodsListAdapter3.ViewHolder viewHolder;
	private final Goods product;

	DecreaseClickListener(GoodsListAdapter3 owner, final GoodsListAdapter3.ViewHolder holder,
			final Goods pdt) {
		this.owner = owner;
		viewHolder = holder;
		product = pdt;
	}

	@Override
	public void onClick(View view) {
		viewHolder.salesPlusIcon.setImageResource(R.drawable.sales_jia_seletor);
		// The lines below read product.guoNum after this call rather than a return value.
		CartCounter.getInstance().subtractCount(product, 1);
		viewHolder.salesNumText.setText(String.valueOf(product.guoNum));
		if (product.guoNum <= 0) {
			viewHolder.numLayout.setVisibility(View.GONE);
			viewHolder.addToShopIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.salesNumText.setText(String.valueOf(product.guoNum));
		}
		GoodsDao2.getInstance().updateGoodsNum(owner.shopId, product);

		// 更新动画指示位置
		int[] des = new int[2];
		// In big-cart mode the target is the cart image. Otherwise the adapter's cached
		// cartLocation counts as unset when x is under 50 or y is under 100. In that case it is
		// re-read from MainActivity's mapImage, and x becomes 70% of the screen width minus 15,
		// e.g. 1080 / 10 * 7 - 15 = 741.
		if (owner.bigCartMode) {
			owner.cartImage.getLocationInWindow(des);
		} else {
			if (owner.cartLocation[0] < 50 || owner.cartLocation[1] < 100) {
				MainActivity.getInstance().mapImage
						.getLocationInWindow(owner.cartLocation);
				owner.cartLocation[0] = owner.screenSize.x / 10 * 7 - 15;
			}
			des = owner.cartLocation;
			// If the location still looks unset, flyToCart gets a null target.
			if (owner.cartLocation[0] < 50 || owner.cartLocation[1] < 100) {
				des = null;
			}
		}
		owner.headerImage = new ImageView(owner.context);
		owner.headerImage.setImageResource(R.drawable.add_to_shop_sign);

		owner.flyToCart(owner.headerImage, des, product, CartCounter
				.getInstance().getTotalPrice());

	}
}
