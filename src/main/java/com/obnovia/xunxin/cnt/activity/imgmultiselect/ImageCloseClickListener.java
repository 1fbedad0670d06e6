/*
 * A close click finishes the image chooser activity at once, with the same effect as the cancel
 * listener.
 */
package com.obnovia.xunxin.cnt.activity.imgmultiselect;

import android.view.View;

class ImageCloseClickListener implements View.OnClickListener {
    final MultiImageChooserActivity activity;

    ImageCloseClickListener(MultiImageChooserActivity multiimagechooseractivity) {
         activity = multiimagechooseractivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
