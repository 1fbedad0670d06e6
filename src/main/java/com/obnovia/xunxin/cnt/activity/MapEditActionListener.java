/*
 * Click handler that asks the map editor to find the user's location again through locateMe.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class MapEditActionListener implements View.OnClickListener
{
    final BaiDuMapEditActivity activity;
    MapEditActionListener(BaiDuMapEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        activity.locateMe();
    }
}
