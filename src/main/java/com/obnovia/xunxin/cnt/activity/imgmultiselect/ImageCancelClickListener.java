/*
 * A cancel click finishes the image chooser directly, with no selection confirmed or saved first.
 */
package com.obnovia.xunxin.cnt.activity.imgmultiselect;

import android.view.View;

class ImageCancelClickListener implements View.OnClickListener {
    final MultiImageChooserActivity activity;

    ImageCancelClickListener(
            MultiImageChooserActivity multiimagechooseractivity) {
         activity = multiimagechooseractivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
