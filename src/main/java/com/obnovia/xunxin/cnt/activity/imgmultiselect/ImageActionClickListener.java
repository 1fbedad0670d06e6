/*
 * Forwards a click to the activity's handleAction, skipping any click for which
 * FileUtils.isFastDoubleClick() returns true.
 */
package com.obnovia.xunxin.cnt.activity.imgmultiselect;

import android.view.View;

import com.obnovia.lib.utils.FileUtils;

class ImageActionClickListener implements View.OnClickListener {
    final MultiImageChooserActivity activity;

    ImageActionClickListener(MultiImageChooserActivity multiimagechooseractivity) {
         activity = multiimagechooseractivity;
    }

    @Override
    public void onClick(View view) {
        if (!FileUtils.isFastDoubleClick())
            activity.handleAction();
    }
}
