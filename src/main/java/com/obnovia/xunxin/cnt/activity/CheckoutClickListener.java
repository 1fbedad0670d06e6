/*
 * Handles the cart's checkout button. It rejects an empty cart, requires a delivery address,
 * prunes zero-quantity items, then picks a payment path from the order total and the store's
 * enabled pay types. Every path that goes ahead shows the shared progress overlay and calls
 * locateAndPay with 0 or 1 and an empty extra. When both pay types are enabled, a dialog lets the
 * user choose instead.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.CartCounter;

import org.json.JSONException;

class CheckoutClickListener implements View.OnClickListener {
    final MainGouWuFragment fragment;

    CheckoutClickListener(MainGouWuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(CartCounter.getInstance().getTotalCount() == 0)
        {
            Toast.makeText(fragment.context,"当前的购买数量为0，无法购买~~",Toast.LENGTH_SHORT).show();
            return;
        }
        // A visible addressNoText means no address has been chosen, so checkout is blocked with a
        // "please add address" toast.
        if (fragment.addressNoText.getVisibility() != View.VISIBLE) {
            // Drop items with no quantity, warn about items without images
            for (int i = 0; i < fragment.cartItems.size(); i++) {
                Goods goods = fragment.cartItems.get(i);
                if (goods.guoNum > 0) {
                    try {
                        goods.imageUrls = goods.parseImageUrls();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    if (goods.imageUrls.size() == 0 || goods.imageUrls == null) {
                        Toast.makeText(fragment.context,"检查到商品"+i+"图片为空",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Removing at i shifts the next item into slot i, so i is decremented to check
                    // that slot again; for example, quantities [2,0,0,3] leave [2,3].
                    fragment.cartItems.remove(i);
                    i--;
                }
            }
            int wxPayType = StorePrefs2.getInstance().getInt("wxpay");
            int cashPayType = StorePrefs2.getInstance().getInt("cashpay");
            // The total is read back from the displayed text and turned into cents by truncation;
            // for example, "5.5" gives 550. A zero total skips pay-type selection and orders with
            // type 0.
            int totalPrice = (int) (Double.valueOf(fragment.totalPriceText.getText().toString()) * 100);
            if (totalPrice == 0) {
                MainActivity.getInstance().progressLayout.setVisibility(View.VISIBLE);
                fragment.locateAndPay(0, "");
            } else if (cashPayType + wxPayType == 2) {
                fragment.showPayDialog();
            } else if (wxPayType == 1) {
                // WeChat pay needs the app installed and a version that supports the API. Either
                // failure only shows a toast and leaves the overlay hidden.
                if (!fragment.wxApi.isWXAppInstalled()) {
                    Toast.makeText(fragment.context, "您还没有安装微信,暂不支持微信支付，请联系商家或安装微信!", Toast.LENGTH_SHORT).show();
                } else if (!fragment.wxApi.isWXAppSupportAPI()) {
                    Toast.makeText(fragment.context, "您安装的微信版本不支持，请联系商家或升级微信！", Toast.LENGTH_SHORT).show();
                } else {
                    MainActivity.getInstance().progressLayout.setVisibility(View.VISIBLE);
                    fragment.locateAndPay(1, "");
                }
            } else {
                MainActivity.getInstance().progressLayout.setVisibility(View.VISIBLE);
                fragment.locateAndPay(0, "");
            }
        } else {
            Toast.makeText(fragment.context, "请添加地址", Toast.LENGTH_SHORT).show();
        }
    }
}
