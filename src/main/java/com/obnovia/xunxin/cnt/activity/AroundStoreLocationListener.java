/*
 * Receives a location fix, copies its coordinates into the activity, stops the client, saves the
 * coordinates to the session when both are nonzero, and then asks the activity to load stores.
 */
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
        // Nothing happens if the fix or either collaborator is missing, so requestStores is not
        // reached in that case.
        if (location == null || activity.locationClient == null
                || activity.sessionManager == null) {
            return;
        }
        try {
            activity.latitude = location.getLatitude();
            activity.longitude = location.getLongitude();
            // The client is stopped after this fix, so it delivers no more fixes unless the
            // activity starts it again.
            activity.locationClient.stop();

            // A zero latitude or longitude counts as no fix, so a pair like (0, 31.2) is not
            // saved, but requestStores still runs.
            if (activity.latitude != 0 && activity.longitude != 0) {
                activity.sessionManager.setLatitude(activity.latitude);
                activity.sessionManager.setLongitude(activity.longitude);
                activity.sessionManager.saveAll();
            }
            activity.requestStores();
        } catch (Exception e) {
            ;
        }
    }
}
