/*
 * Builds the share text for the current store and passes it to shareContent. The store name,
 * owner, app website and a referral value (the owner plus "&f=" plus the user id) fill a string
 * template chosen by channel_id.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;

class MallShareClickListener implements OnClickListener
{
	final MallMainActivity activity;

	MallShareClickListener(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The default text is built first and is then replaced for the two special channels.
		String content = String.format(activity.getResources().getString(R.string.share_cntmsg), StorePrefs2.getInstance().getStoreName(), StorePrefs2.getInstance().getStoreOwner(), AppConfig.getAppWebsite(), StorePrefs2.getInstance().getStoreOwner() + "&f=" + PreferenceStore.getInstance().getUserId());
		// Channel "6" uses share_cntmsg_jtjc, which takes only the website and the referral value.
		// Channel "1" uses share_cntmsg_qpyc with the same four arguments as the default. Any
		// other channel keeps share_cntmsg.
		if (PrefUtils.getString(activity.context, "channel_id").equalsIgnoreCase("6"))
		{
			content = String.format(activity.getResources().getString(R.string.share_cntmsg_jtjc), AppConfig.getAppWebsite(), StorePrefs2.getInstance().getStoreOwner() + "&f=" + PreferenceStore.getInstance().getUserId());
		} else if (PrefUtils.getString(activity.context, "channel_id").equalsIgnoreCase("1")) {
			content = String.format(activity.getResources().getString(R.string.share_cntmsg_qpyc), StorePrefs2.getInstance().getStoreName(), StorePrefs2.getInstance().getStoreOwner(), AppConfig.getAppWebsite(), StorePrefs2.getInstance().getStoreOwner() + "&f=" + PreferenceStore.getInstance().getUserId());
		} 
		activity.shareContent("分享商家二维码", StorePrefs2.getInstance().getStoreName(), content, null);
	}
}
