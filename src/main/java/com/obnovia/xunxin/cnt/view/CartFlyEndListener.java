/*
 * Handles the end of the fader animation after an item is added to the cart. It removes the
 * finished dot from the owner's list, shows and updates the count badge in MainActivity and the
 * owner's count view, and writes the total price. In shop-cart mode it broadcasts a refresh.
 * Outside big-cart and goods-detail modes it pops a "￥" price label at the drop point.
 */
package com.obnovia.xunxin.cnt.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.activity.MainActivity;

class CartFlyEndListener extends AnimatorListenerAdapter {
	private final int cartCount;
	private final double totalPrice;
	private final int x2;
	private final int y2;
	final CartFlyView owner;
	
	CartFlyEndListener(CartFlyView owner, final int cartCount, final double totalPrice, final int x2, final int y2) {
        super();
        this.owner=owner;
        this.cartCount = cartCount;
		this.totalPrice = totalPrice;
		this.x2 = x2;
		this.y2 = y2;
    }

	@Override
	public void onAnimationEnd(Animator animation) {
		// The fader's target is the ShapeHolder, so removing it stops onDraw from painting this
		// dot.
		owner.shapeHolders.remove(((ObjectAnimator)animation).getTarget());
		if (cartCount > 0) {
			if (MainActivity.getInstance() != null)
				MainActivity.getInstance().cartCountText.setVisibility(View.VISIBLE);
			if(owner.isBigShopCart&& owner.cartLayout!=null)
				owner.cartLayout.setVisibility(View.VISIBLE);
		}
		// A count of 100 shows "...", while 99 shows "99". A count of 0 or less skips the
		// visibility step above, but its number is still written here.
		if (cartCount > 99) {
			if (MainActivity.getInstance() != null)
				MainActivity.getInstance().cartCountText.setText("...");// 小于99张显示具体数字，大于99张显示省略号...
			if (owner.cartCountView != null)
				owner.cartCountView.setText("...");
		} else {
			if (MainActivity.getInstance() != null)
				MainActivity.getInstance().cartCountText.setText(String.valueOf(cartCount));
			if (owner.cartCountView != null)
				owner.cartCountView.setText(String.valueOf(cartCount));
		}

		if (owner.totalPriceView != null)
			owner.totalPriceView.setText(owner.priceFormat.format(totalPrice));

		// 刷新购物车商店数量和总价
		if (owner.isShopCart) {
			Intent intent = new Intent();
			intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopNumAndPrice");
			owner.context.sendBroadcast(intent);
		}

		if (!owner.isBigShopCart) {
			if (!owner.isGoodsDetail) {
				owner.pricePopView = new TextView(owner.context);
				// With the "0.00" pattern, a totalPrice of 12.5 becomes "￥12.50".
				String addText = "￥" + owner.priceFormat.format(totalPrice);
				owner.pricePopView.setText(addText);
				owner.pricePopView.setTextColor(Color.rgb(244, 1, 1));
				owner.pricePopView.setBackgroundResource(R.drawable.cmn_dlg_bg_out_shape);
				owner.pricePopView.setTextSize(12);
				owner.pricePopView.setPadding(10, 5, 10, 5);
				owner.pricePopView.getPaint().setFakeBoldText(true);

				// This is a new array because showFlyingView shifts its x value in place before
				// restoring it.
				int[] topXY = { x2, y2 };
				owner.showFlyingView(owner.pricePopView, topXY);// 展现价格+几元的弹出框
			}
		}
	}
}
