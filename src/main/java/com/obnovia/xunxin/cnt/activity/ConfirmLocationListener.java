/*
 * Confirm button of the map editor. It returns the selected point's latitude and longitude,
 * together with the activity's address, in a RESULT_OK intent and then closes. selectedLatLng is
 * static, so it is shared with the list selection and the geocoding code.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmLocationListener implements View.OnClickListener
{
    final BaiDuMapEditActivity activity;
    ConfirmLocationListener(BaiDuMapEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        // With no point selected the click does nothing and the editor stays open.
        if (BaiDuMapEditActivity.selectedLatLng != null)
        {
            Intent intent = new Intent();
            intent.putExtra("latitude", BaiDuMapEditActivity.selectedLatLng.latitude);
            intent.putExtra("longitude", BaiDuMapEditActivity.selectedLatLng.longitude);
            intent.putExtra("address", activity.address);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
