/*
 * WeChat option of the pay dialog. It places the order with pay type 1 only when the WeChat app is
 * installed and supports the API; otherwise it shows a toast.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.Toast;

class ConfirmWechatPayClickListener implements View.OnClickListener {
    final MainGouWuFragment fragment;

    ConfirmWechatPayClickListener(MainGouWuFragment mainGouWuFragment) {
        this.fragment = mainGouWuFragment;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the checks, so after a failed check the user has to tap
        // checkout again to choose cash.
        fragment.payDialog.dismiss();
        if (!fragment.wxApi.isWXAppInstalled()) {
            Toast.makeText(fragment.context, "您还没有安装微信,暂不支持微信支付，请联系商家或安装微信!", Toast.LENGTH_SHORT).show();
        } else if (!fragment.wxApi.isWXAppSupportAPI()) {
            Toast.makeText(fragment.context, "您安装的微信版本不支持，请选择其他支付类型或升级微信", Toast.LENGTH_SHORT).show();
        } else {
            MainActivity.getInstance().progressLayout.setVisibility(View.VISIBLE);
            fragment.locateAndPay(1, "");
        }
    }
}
