/*
 * Handles the bucket chooser's cancel button. A click has the activity save its current selection
 * and then finishes it, the same steps the confirm listener takes.
 */
package com.obnovia.xunxin.cnt.activity.imgmultiselect;

import android.view.View;

// finish current activity
class BucketCancelClickListener implements View.OnClickListener {
    final MultiBucketChooserActivity activity;

    BucketCancelClickListener(
            MultiBucketChooserActivity multibucketchooseractivity) {
         activity = multibucketchooseractivity;
    }

    @Override
    public void onClick(View view) {
        activity.saveSelection();
        activity.finish();
    }
}
