/*
 * Callbacks for the scrolling banner. Images load through Universal Image Loader using the
 * activity's bannerOptions. A tap looks up the banner in bannerList, parses its advertiseLink as
 * JSON, and passes type, word and murl to the activity's onZoneItemClick.
 */
package com.obnovia.xunxin.cnt.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.model.PresentBean;
import com.obnovia.xunxin.cnt.view.ImageCycleView;

import org.json.JSONObject;

// 滚动广告
class MallBannerCycleListener implements ImageCycleView.ImageCycleListener {
    final MallMainActivity activity;

    MallBannerCycleListener(MallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(int position, View imageView) {
        // Taps at or past the end of the list are ignored, as are banners whose link is null or
        // empty.
        if (position >= activity.bannerList.size())
            return;
        PresentBean product = activity.bannerList.get(position);
        if (TextUtils.isEmpty(product.advertiseLink))
            return;

        int s_type = 0;
        String s_option = "";
        String s_word = "";
        String s_url = "";

        // A parse failure is only logged. Values read before it are kept and the rest stay at 0 or
        // "", so onZoneItemClick still runs; for example {"type":2} gives type 2 with an empty
        // word and url. s_option is never filled here and always passes "".
        try {
            JSONObject json = new JSONObject(product.advertiseLink);

            if (!json.isNull("type"))
                s_type = json.getInt("type");
            if (!json.isNull("word"))
                s_word = json.getString("word");
            if (!json.isNull("murl"))
                s_url = json.getString("murl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.onZoneItemClick(s_type, s_word, s_url, s_option);
    }

    @Override
    public void loadImage(String url, ImageView imgView) {
        ImageLoader.getInstance().displayImage(url, imgView,
                activity.bannerOptions);
    }

}
