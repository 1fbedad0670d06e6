/*
 * Handles a tap in the coupon list. It toggles the selected coupon, recomputes the cart total with
 * that coupon applied, updates the count, total and checkout button, then animates the list away.
 * Totals come from GoodsDao2 summaries shaped "count/total", and the checkout button is disabled
 * while the total is below the fragment's balance threshold.
 */
package com.obnovia.xunxin.cnt.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.xunxin.cnt.R;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final MainGouWuFragment fragment;

    CouponItemClickListener(MainGouWuFragment mainGouWuFragment) {
        this.fragment = mainGouWuFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        fragment.couponBgLayout.setVisibility(View.GONE);
        // Tapping the already selected row clears the selection to -1. Any other row selects the
        // coupon at the same position in availableCoupons.
        if (fragment.couponAdapter.selectedPosition == position) {
            fragment.selectedCoupon = null;
            fragment.couponAdapter.selectedPosition = -1;
            fragment.couponAdapter.notifyDataSetChanged();
        } else {
            fragment.selectedCoupon = fragment.availableCoupons.get(position);
            fragment.couponAdapter.selectedPosition = position;
            fragment.couponAdapter.notifyDataSetChanged();
        }

        String summary = GoodsDao2.getInstance().getTotalSummary(fragment.getStoreId());
        if (!TextUtils.isEmpty(summary)) {
            String[] items = summary.split("/");
            // items[0] is the item count and items[1] the total before any discount; for example,
            // "3/45.5" gives a count of 3 and a total of 45.5.
            double totalP = Double.valueOf(items[1]);
            synchronized (fragment.getActivity()) {
                if (fragment.selectedCoupon != null) {
                    fragment.couponInfoLayout.setVisibility(View.VISIBLE);
                    if (fragment.selectedCoupon.limitMoney > 0) {
                        fragment.couponText.setText("(满" + fragment.selectedCoupon.limitMoney + "减" + fragment.selectedCoupon.couponsMoney + "元,不含促销)");
                    } else {
                        fragment.couponText.setText("(立减" + fragment.selectedCoupon.couponsMoney + "元,不含促销)");
                    }
                    // When the limit is below the discount, only goods in the coupon's limit
                    // classes count. If their subtotal is at most the discount, that whole
                    // subtotal is removed; otherwise the discount is subtracted. For example, with
                    // total 50 and discount 10, a class subtotal of 6 gives 44 and a class
                    // subtotal of 20 gives 40.
                    if (fragment.selectedCoupon.limitMoney < fragment.selectedCoupon.couponsMoney) {
                        String summary2 = GoodsDao2.getInstance().getSummaryFiltered(fragment.getStoreId(), fragment.selectedCoupon.getLimitClasses());
                        Double limitTotal = 0.0;
                        if (!TextUtils.isEmpty(summary2))
                            limitTotal = Double.valueOf(summary2.split("/")[1]);
                        if (limitTotal <= fragment.selectedCoupon.couponsMoney) {
                            totalP = totalP - limitTotal;
                            if (totalP < 0)
                                totalP = 0;
                        } else {
                            if (totalP > fragment.selectedCoupon.couponsMoney) {
                                totalP = totalP - fragment.selectedCoupon.couponsMoney;
                            } else {
                                totalP = 0;
                            }
                        }
                    } else {
                        // Otherwise the discount is subtracted and the result is floored at 0; for
                        // example, a total of 8 with a discount of 10 gives 0.
                        if (totalP > fragment.selectedCoupon.couponsMoney) {
                            totalP = totalP - fragment.selectedCoupon.couponsMoney;
                        } else {
                            totalP = 0;
                        }
                    }
                } else if (fragment.availableCoupons.size() > 0) {
                    fragment.couponText.setText("(有可用优惠券)");
                }
            }
            fragment.shopNumText.setText(items[0]);
            fragment.totalPriceText.setText(fragment.priceFormat.format(totalP));
            // balance acts as a minimum order amount. With a balance of 20 and a total of 15, the
            // button shows a shortfall of 5 and stops accepting clicks.
            if (fragment.balance > totalP) {
                fragment.checkoutButton.setText("还差" + fragment.priceFormat.format(fragment.balance - totalP) + "元  起送");
                fragment.checkoutButton.setClickable(false);
            } else {
                fragment.checkoutButton.setClickable(true);
                fragment.checkoutButton.setText("去结算");
            }
        }
        // The list hides with an animation, and CouponHideAnimationListener sets it to GONE only
        // when that animation ends.
        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.catslist_hide);
        animation.setAnimationListener(new CouponHideAnimationListener(this));
        fragment.couponLayout.startAnimation(animation);

    }
}
