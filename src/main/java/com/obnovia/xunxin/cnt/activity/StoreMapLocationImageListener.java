/*
 * When the image loader completes, places the shop marker on the Baidu map. It sets targetLatLng
 * from shopInfo's latitude and longitude, renders iconView into a bitmap for iconOne, and adds a
 * marker there. The loaded bitmap passed in is not used; the icon comes only from iconView.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obnovia.lib.utils.BitmapUtils;

class StoreMapLocationImageListener extends SimpleImageLoadingListener {
    final StoreMapActivity activity;
    private final View iconView;

    StoreMapLocationImageListener(StoreMapActivity val1, View val2) {
        activity = val1;
        iconView = val2;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.targetLatLng = new LatLng(activity.shopInfo.getLatitude(), activity.shopInfo.getLongitude());
        activity.iconOne = BitmapDescriptorFactory.fromBitmap(BitmapUtils.getViewBitmap(activity.context, iconView));
        // Anchor (0.2, 0.9) pins the map point 20% of the icon's width from its left edge and 90%
        // of its height down, near the bottom.
        MarkerOptions option = new MarkerOptions().position(activity.targetLatLng).anchor(0.2F, 0.9f)
                .icon(activity.iconOne);
        activity.baiduMap.addOverlay(option);
    }
}
