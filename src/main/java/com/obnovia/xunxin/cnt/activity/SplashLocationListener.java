/*
 * Receives a location fix for the splash screen, stops further updates, saves the coordinates to
 * the session and then loads configuration. A null fix is ignored, so this path loads no
 * configuration until a real fix arrives.
 */
package com.obnovia.xunxin.cnt.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 获得定位信息
 */
class SplashLocationListener implements BDLocationListener {

    final SplashActivity activity;

    SplashLocationListener(SplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            activity.locationClient.stop();
            activity.sessionManager.setLatitude(location.getLatitude());
            activity.sessionManager.setLongitude(location.getLongitude());

            activity.loadConfig();
        }
    }
}
