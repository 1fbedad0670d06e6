/*
 * Opens WebViewActivity with the title 用户服务协议 and the user agreement page as its weburl extra.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.xunxin.cnt.R;

/**
 * 用户协议单击事件
 */
class UserAgreementClickListener2 implements View.OnClickListener {
    final LoginRegisterFragment fragment;

    UserAgreementClickListener2(LoginRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("title", "用户服务协议");
        // The string resource is a format pattern, and the app website from AppConfig fills its
        // placeholder to form the full address.
        intent.putExtra("weburl", String.format(fragment.getResources().getString(R.string.user_agreement_weburl), AppConfig.getAppWebsite()));
        fragment.startActivity(intent);
    }
}
