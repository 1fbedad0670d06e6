/*
 * Handles the image chooser's open button and ignores clicks that FileUtils.isFastDoubleClick()
 * flags. In select mode 4 it opens the first entry of imagePaths with FileUtils.openFile;
 * otherwise it confirms the selection.
 */
package com.obnovia.xunxin.cnt.activity.imgmultiselect;

import android.text.TextUtils;
import android.view.View;

import com.obnovia.lib.utils.FileUtils;

class ImageOpenClickListener implements View.OnClickListener {
    final MultiImageChooserActivity activity;

    ImageOpenClickListener(MultiImageChooserActivity multiimagechooseractivity) {
         activity = multiimagechooseractivity;
    }

    @Override
    public void onClick(View view) {
        if (!FileUtils.isFastDoubleClick()) {
            if (activity.selectMode == 4) {
                // A null list or an empty first path opens nothing.
                if (activity.imagePaths != null && !TextUtils.isEmpty((CharSequence) activity.imagePaths.get(0)))
                    FileUtils.openFile(activity, (String) activity.imagePaths.get(0));
            } else {
                activity.confirmSelection();
            }
        }
    }
}
