/*
 * Confirm callback for the quantity dialog. It validates the typed number against stock and a
 * limit of 10000. It then sets the cart count to that number by adding the difference from the
 * count the dialog opened with. After an accepted change it updates the row from product.guoNum,
 * stores the count through the DAO and refreshes the total via flyToCart with no view or target.
 * It also dismisses the dialog. Rejected input shows a toast and leaves the dialog open.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;

class QuantityInputCallback implements CommonDialog.ButtonCallback {
	final GoodsListAdapter3 owner;
	private final EditText input;
	private final Goods product;
	private final ImageView plusIcon;
	private final int originalCount;
	private final RelativeLayout controlLayout;
	private final ImageView emptyIcon;
	private final TextView countView;
	private final CommonDialog dialog;

	QuantityInputCallback(GoodsListAdapter3 owner, final EditText input,
			final Goods product, final ImageView icon, final int count,
			final RelativeLayout controlLayout, final ImageView emptyIcon,
			final TextView countView, final CommonDialog d) {
		this.owner = owner;
		this.input = input;
		this.product = product;
		this.plusIcon = icon;
		originalCount = count;
		this.controlLayout = controlLayout;
		this.emptyIcon = emptyIcon;
		this.countView = countView;
		this.dialog = d;
	}

	@Override
	public void onClick() {

		if (!TextUtils.isEmpty(input.getText().toString())) {
			// Input longer than five characters is refused before parsing, which keeps
			// Integer.valueOf within int range. Five digits such as 99999 still reach the 10000
			// check below.
			if (input.getText().toString().length() > 5) {
				Toast.makeText(owner.context, "手动输入的值不能大于10000",
						Toast.LENGTH_SHORT).show();
				return;
			}
			int n = Integer.valueOf(input.getText().toString());
			// A negative storage skips the stock check; e.g. storage 3 and input 5 shows the
			// remaining 3.
			if (product.storage >= 0 && n > product.storage) {
				Toast.makeText(owner.context, "该商品库存剩余 " + product.storage,
						Toast.LENGTH_SHORT).show();
			} else if (n > 10000) {
				Toast.makeText(owner.context, "手动输入的值不能大于10000",
						Toast.LENGTH_SHORT).show();
			} else {
				// Typing exactly the stock greys the plus icon, as at the cap.
				if (n == product.storage)
					plusIcon.setImageResource(R.drawable.sales_num_jia_press);
				else
					plusIcon.setImageResource(R.drawable.sales_jia_seletor);
				// 加减变动值
				int count = n - originalCount;
				// The difference can be negative: opened at 4, typing 7 adds 3 and typing 1 adds
				// -3.
				CartCounter.getInstance().addCount(product, count);
				if (product.guoNum <= 0) {
					controlLayout.setVisibility(View.GONE);
					emptyIcon.setVisibility(View.VISIBLE);
				} else {
					countView.setText(String.valueOf(product.guoNum));
				}
				GoodsDao2.getInstance().updateGoodsNum(owner.shopId, product);
				owner.flyToCart(null, null, null, CartCounter.getInstance()
						.getTotalPrice());
				dialog.dismiss();
			}
		} else {
			// Empty input counts as zero: an original count of 4 adds -4, which empties the row.
			int count = 0 - originalCount;
			CartCounter.getInstance().addCount(product, count);
			if (product.guoNum <= 0) {
				controlLayout.setVisibility(View.GONE);
				emptyIcon.setVisibility(View.VISIBLE);
			} else {
				countView.setText(String.valueOf(product.guoNum));
			}
			GoodsDao2.getInstance().updateGoodsNum(owner.shopId, product);
			owner.flyToCart(null, null, null, CartCounter.getInstance()
					.getTotalPrice());
			dialog.dismiss();
		}
	}
}
