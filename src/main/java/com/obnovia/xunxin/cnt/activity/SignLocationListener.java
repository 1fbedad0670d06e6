/*
 * Receives a location fix for the sign-in screen, measures how far it lies from the saved store's
 * coordinates and records whether the user is within range. Both the null and the non-null path
 * end by stopping the location client and then calling requestState, so each callback leads to
 * exactly one state request.
 */
package com.obnovia.xunxin.cnt.activity;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.xunxin.cnt.view.DisplayUtils;

/**
 * 获得定位信息
 */
class SignLocationListener implements BDLocationListener {

    final SignActivity activity;

    SignLocationListener(SignActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        // On a null fix the user is warned, but requestState still runs, with locType left at
        // whatever value it already held.
        if (location == null) {
            Toast.makeText(activity, "网络异常，无法获取您的位置", Toast.LENGTH_LONG).show();
            activity.locationClient.stop();
            activity.requestState();
        } else {
            Store store = StorePrefs2.getInstance().getStoreInfo();
            double storeLatitude = store.latitude;
            double storeLongitude = store.longitude;

            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // The distance result is kept in the activity's latitude field; a value below 10 sets
            // locType 2, anything else 1. For example 8 gives 2, while exactly 10 gives 1.
            activity.latitude = DisplayUtils.computeDistance(latitude, longitude,
                    storeLatitude, storeLongitude);
            if (activity.latitude < 10)
                activity.locType = 2;
            else
                activity.locType = 1;

            activity.locationClient.stop();
            activity.requestState();
        }
    }
}
