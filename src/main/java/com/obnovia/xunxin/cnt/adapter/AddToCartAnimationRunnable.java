/*
 * Deferred task posted by the add-to-cart listener: it passes the tapped view's window location,
 * the product and the cart total to the adapter's flyToCartWindow.
 */
package com.obnovia.xunxin.cnt.adapter;

import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.CartCounter;

class AddToCartAnimationRunnable implements Runnable {
	final AddToCartClickListener parent;
	private final int[] location;
	private final Goods product;

	AddToCartAnimationRunnable(AddToCartClickListener parent, int[] location,
			Goods product) {
		this.parent = parent;
		this.location = location;
		this.product = product;
	}

	@Override
	public void run() {
		// The header image and the total are read when the task runs, after the count has already
		// been added.
		parent.owner.flyToCartWindow(parent.owner.headerImage, location,
				product, CartCounter.getInstance().getTotalPrice());
	}

}
