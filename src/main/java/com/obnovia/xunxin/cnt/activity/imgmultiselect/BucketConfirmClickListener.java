/*
 * Handles the bucket chooser's confirm button. A click saves the selection through the activity
 * and then finishes the activity.
 */
package com.obnovia.xunxin.cnt.activity.imgmultiselect;

import android.view.View;

// finish current activity
class BucketConfirmClickListener implements View.OnClickListener {
    final MultiBucketChooserActivity activity;

    BucketConfirmClickListener(MultiBucketChooserActivity multibucketchooseractivity) {
         activity = multibucketchooseractivity;
    }

    @Override
    public void onClick(View view) {
        activity.saveSelection();
        activity.finish();
    }
}
