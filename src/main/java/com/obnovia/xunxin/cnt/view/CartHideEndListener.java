/*
 * Handles the end of animateDrop's fader. It removes the dot, updates the cart count display,
 * writes the total price, and broadcasts a refresh in shop-cart mode, without a price pop-up. A
 * count of 0 hides MainActivity's badge and, in big-cart mode, the cart layout.
 */
package com.obnovia.xunxin.cnt.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.cnt.activity.MainActivity;

class CartHideEndListener extends AnimatorListenerAdapter {
	final CartFlyView owner;
	private final int cartCount;
	private final double totalPrice;
	CartHideEndListener(CartFlyView owner,final int cartCount, final double totalPrice) {
        super();
        this.owner =owner;
        this.cartCount = cartCount;
		this.totalPrice = totalPrice;
    }
	
	@Override
	public void onAnimationEnd(Animator animation) {
		owner.shapeHolders.remove(((ObjectAnimator) animation).getTarget());
		if (owner.isBigShopCart && cartCount == 0 && owner.cartLayout != null)
			owner.cartLayout.setVisibility(View.GONE);

		// The cases are: 0 writes "0" to the owner's count view and hides the badge; above 99
		// shows "..."; 1 to 99 shows the number. A negative count matches no branch and leaves
		// both texts unchanged.
		if (cartCount == 0) {
			if (owner.cartCountView != null)
				owner.cartCountView.setText(String.valueOf(cartCount));
			if (MainActivity.getInstance() != null)
				MainActivity.getInstance().cartCountText.setVisibility(View.GONE);
		} else if (cartCount > 99) {
			if (MainActivity.getInstance() != null)
				MainActivity.getInstance().cartCountText.setText("...");// 小于99张显示具体数字，大于99张显示省略号...
			if (owner.cartCountView != null)
				owner.cartCountView.setText("...");
		} else if (cartCount > 0) {
			if (MainActivity.getInstance() != null)
				MainActivity.getInstance().cartCountText.setText(String.valueOf(cartCount));// 大于0张，小于100张的显示具体数字
			if (owner.cartCountView != null)
				owner.cartCountView.setText(String.valueOf(cartCount));
		}

		if (owner.totalPriceView != null)
			owner.totalPriceView.setText(owner.priceFormat.format(totalPrice));

		// 刷新购物车商店数量和总价
		if (owner.isShopCart) {
			Intent intent = new Intent();
			// This is the same action string CartFlyEndListener sends, so both removing and adding
			// trigger the same refresh.
			intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopNumAndPrice");
			owner.context.sendBroadcast(intent);
		}
	}
}
