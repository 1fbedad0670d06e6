/*
 * Acts on the prize menu built by StoreSharkMenuListener. Item 0 shares the current prize; item 1
 * opens the gift list for type 1 prizes, or the coupon list for any other type.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.intent.ShareHelper;

class StoreSharkMenuItemListener implements DialogInterface.OnClickListener {
	final StoreSharkMenuListener menu;

	StoreSharkMenuItemListener(StoreSharkMenuListener menu ) {
		this.menu = menu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {// 分享这个好消息
			// The share text and the link both point at the app website, with the store owner as m
			// and the current user id as f.
			String message = "我参加了\"" + StorePrefs2.getInstance().getStoreName() + "\"的摇奖活动，摇到了\"" + this.menu.activity.currentPrize.name + "\",想要也来试试手气吧~ 猛戳" + AppConfig.getAppWebsite() + "/?m=" + StorePrefs2.getInstance().getStoreOwner() + "&f=" + PreferenceStore.getInstance().getUserId();

			String surl = AppConfig.getAppWebsite() + "/?m=" + StorePrefs2.getInstance().getStoreOwner() + "&f=" + PreferenceStore.getInstance().getUserId();

			ShareHelper.share(this.menu.activity, surl, "", message, this.menu.activity.currentPrize.imageUrl);

			// share is called with the link, text and prize image before openShare opens the
			// panel.
			ShareHelper.openShare(this.menu.activity);

		} else if (which == 1) {// 跳转到礼物界面
			if (this.menu.activity.currentPrize.type == 1) {
				Intent intent = this.menu.activity.createIntentTo(menu.activity, MyPresentActivity.class);
				this.menu.activity.startActivity(intent);
			} else {
				Intent intent = this.menu.activity.createIntentTo(menu.activity, MemberCouponsActivity.class);
				menu.activity.startActivity(intent);
			}
		}
	}
}
