/*
 * Builds the store share text and passes it to the fragment's share action. The default template
 * takes store name, owner, app website and a link suffix. The stored channel id can swap in one of
 * two other templates, each fed the same suffix.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;

class ShareClickListener implements View.OnClickListener {

	final MainStoreFragment fragment;

	ShareClickListener(MainStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The last argument appends "&f=" and the current user id to the owner, so owner "abc" and
		// user "42" give "abc&f=42".
		String shareCnt = String.format(fragment.getResources().getString(R.string.share_cntmsg), 
				StorePrefs2.getInstance().getStoreName(), 
				StorePrefs2.getInstance().getStoreOwner(), 
				AppConfig.getAppWebsite(), StorePrefs2.getInstance().getStoreOwner() + "&f=" + PreferenceStore.getInstance().getUserId());
		// Channel "6" uses a template with only the website and suffix, channel "1" one with all
		// four values; any other channel keeps the default built above.
		if (PrefUtils.getString(fragment.context, "channel_id").equalsIgnoreCase("6")) {
			shareCnt = String.format(fragment.getResources().getString(R.string.share_cntmsg_jtjc),
					AppConfig.getAppWebsite(),
					StorePrefs2.getInstance().getStoreOwner() + "&f=" + PreferenceStore.getInstance().getUserId());
		} else if (PrefUtils.getString(fragment.context, "channel_id").equalsIgnoreCase("1")) {
			shareCnt = String.format(fragment.getResources().getString(R.string.share_cntmsg_qpyc),
					StorePrefs2.getInstance().getStoreName(),
					StorePrefs2.getInstance().getStoreOwner(),
					AppConfig.getAppWebsite(),
					StorePrefs2.getInstance().getStoreOwner() + "&f=" + PreferenceStore.getInstance().getUserId());
		}
		// The store name serves as the subject, and the last argument is passed as null.
		fragment.shareText("分享", StorePrefs2.getInstance().getStoreName(), shareCnt, null);
	}

}
