/*
 * Receives the device location during login, stores latitude and longitude in the session, then
 * stops the location client after a non-null fix; a null result leaves it running.
 */
package com.obnovia.xunxin.cnt.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LoginLocationListener implements BDLocationListener {
    final LoginActivity activity;

    LoginLocationListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            activity.sessionManager.setLatitude(location.getLatitude());// 获取纬度
            activity.sessionManager.setLongitude(location.getLongitude());// 获取经度
            activity.locationClient.stop();
        }
    }
}
