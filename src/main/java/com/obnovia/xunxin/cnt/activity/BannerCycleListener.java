/*
 * Connects the store fragment's image carousel to its ad list. A tap at a position reads that ad's
 * JSON link and passes its type, word and murl to the fragment's ad handler. Each image is loaded
 * through the shared ImageLoader with the fragment's default display options.
 */
package com.obnovia.xunxin.cnt.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.model.PresentBean;
import com.obnovia.xunxin.cnt.view.ImageCycleView;

import org.json.JSONObject;

class BannerCycleListener implements ImageCycleView.ImageCycleListener {

	final MainStoreFragment fragment;

	BannerCycleListener(MainStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onImageClick(int pos, View imageView) {
		// A position at or past the end of adList is ignored, so a tap on a stale slot does
		// nothing.
		if (pos < fragment.adList.size()) {
			PresentBean presentBean = (PresentBean) fragment.adList.get(pos);
			if (!TextUtils.isEmpty(presentBean.advertiseLink)) {
				int type = 0;
				String name = "";
				String link = "";
				try {
					JSONObject adObject = new JSONObject(presentBean.advertiseLink);
					if (!adObject.isNull("type"))
						type = adObject.getInt("type");
					if (!adObject.isNull("word"))
						name = adObject.getString("word");
					if (!adObject.isNull("murl")) {
						link = adObject.getString("murl");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This runs even when parsing failed, so fields read before the error are kept and
				// the rest stay at type 0 and empty strings.
				fragment.handleAdClick(type, name, link, "");
			}
		}
	}

	@Override
	public void loadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, fragment.defaultImageOptions);
	}

}
