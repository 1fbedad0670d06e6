/*
 * Opens the user service agreement in WebViewActivity, passing a title and a URL built by
 * formatting the user_agreement_weburl string with AppConfig.getAppWebsite().
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.xunxin.cnt.R;

class UserAgreementClickListener implements View.OnClickListener {
final RegisterFragment fragment;

	UserAgreementClickListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), WebViewActivity.class);
		intent.putExtra("title", "用户服务协议");
		// The string resource is used as a String.format pattern, with the app website substituted
		// into its placeholder.
		intent.putExtra(
				"weburl",
				String.format(
						fragment.getResources().getString(
								R.string.user_agreement_weburl),
						AppConfig.getAppWebsite()));
		fragment.startActivity(intent);
	}

}
