/*
 * Starts a reverse geocode of the static selectedLatLng through the edit activity's geocoder; the
 * point is read when run executes, not when the runnable is created.
 */
package com.obnovia.xunxin.cnt.activity;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class ReverseGeocodeRunnable implements Runnable
{
    final BaiDuMapEditActivity.EditLocationListener task;

    ReverseGeocodeRunnable(BaiDuMapEditActivity.EditLocationListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(BaiDuMapEditActivity.selectedLatLng));
    }
}
