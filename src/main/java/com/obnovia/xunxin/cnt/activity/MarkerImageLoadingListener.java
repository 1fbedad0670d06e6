/*
 * Image-loader callback that places the user's own marker on the Baidu map. When the image
 * finishes loading, the stored view is drawn into a bitmap, and that bitmap becomes the marker
 * icon at the stored position. The loaded bitmap passed to the callback is not used. Cancelled and
 * failed loads add no marker.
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

class MarkerImageLoadingListener extends SimpleImageLoadingListener
{
    final BaiDuMapViewActivity activity;
    private final LatLng position;
    private final View view;

    MarkerImageLoadingListener(BaiDuMapViewActivity activity, View view, LatLng position) {
        this.activity = activity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onLoadingCancelled(String name, View arg1)
    {

    }

    // 图片加载完成事件监听
    @Override
    public void onLoadingComplete(String name, View arg1, Bitmap arg2)
    {
        // View转换Bitmap
        activity.markerIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtils.getViewBitmap(activity.context, view));
        // If fromBitmap gives null, no overlay is added and selfMarker keeps its earlier value.
        if (activity.markerIcon != null)
        {
            // 添加Marker
            MarkerOptions options = new MarkerOptions().position(position)
                    .anchor(0.2f, 0.9f).icon(activity.markerIcon);

            activity.selfMarker = (Marker) activity.baiduMap.addOverlay(options);
        }
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2)
    {

    }

}
