/*
 * Close button of the map viewer; finishing the activity is its only effect.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

// 关闭事件监听
class MapViewCloseListener implements View.OnClickListener
{
    final BaiDuMapViewActivity activity;
    MapViewCloseListener(BaiDuMapViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
