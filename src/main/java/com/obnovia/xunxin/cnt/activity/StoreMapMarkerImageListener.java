/*
 * Adds the self marker at the position given to the constructor once the image loader completes.
 * iconView is drawn into a bitmap for iconTwo, and only when that descriptor is not null is a
 * marker with anchor 0.2, 0.9 added and kept in selfMarker. Load failure and load cancellation are
 * overridden with empty bodies, so in those cases no marker is added and selfMarker keeps its
 * earlier value.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obnovia.lib.utils.BitmapUtils;

class StoreMapMarkerImageListener extends SimpleImageLoadingListener {
    final StoreMapActivity activity;
    private final View iconView;
    private final LatLng position;

    StoreMapMarkerImageListener(StoreMapActivity val1, View val2, LatLng val3) {
        activity = val1;
        iconView = val2;
        position = val3;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.iconTwo = BitmapDescriptorFactory.fromBitmap(BitmapUtils.getViewBitmap(activity.context, iconView));
        if (null != activity.iconTwo) {
            MarkerOptions option = new MarkerOptions().position(position).anchor(0.2F, 0.9f).icon(activity.iconTwo);
            // addOverlay returns an Overlay, and the cast to Marker lets selfMarker hold the
            // overlay that was just added.
            activity.selfMarker = (Marker) activity.baiduMap.addOverlay(option);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
