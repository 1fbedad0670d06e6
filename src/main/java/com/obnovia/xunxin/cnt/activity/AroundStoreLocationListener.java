package com.obnovia.xunxin.cnt.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class AroundStoreLocationListener implements BDLocationListener {
    final AroundStoreListActivity activity;

    AroundStoreLocationListener(AroundStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || activity.locationClient == null
                || activity.preferenceStore == null) {
            return;
        }
        try {
            activity.latitude = location.getLatitude();
            activity.longitude = location.getLongitude();
            activity.locationClient.stop();

            if (activity.latitude != 0 && activity.longitude != 0) {
                activity.preferenceStore.setLatitude(activity.latitude);
                activity.preferenceStore.setLongitude(activity.longitude);
                activity.preferenceStore.saveAll();
            }
            activity.requestStores();
        } catch (Exception e) {
            ;
        }
    }
}
