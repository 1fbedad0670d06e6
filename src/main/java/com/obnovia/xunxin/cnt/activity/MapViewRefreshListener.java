/*
 * Refresh button of the map viewer: sets locateMode to 1 before calling locate, so that run of
 * locate sees mode 1.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

// 刷新事件监听
class MapViewRefreshListener implements View.OnClickListener
{
    final BaiDuMapViewActivity activity;
    MapViewRefreshListener(BaiDuMapViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        activity.locateMode = 1;
        activity.locate();
    }
}
