/*
 * Handles a tap on a grid cell. The view's tag is split into a position and a path, and both are
 * forwarded to the chooser activity; a tap that counts as a fast double click is ignored.
 */
package com.obnovia.xunxin.cnt.activity.imgmultiselect;

import android.view.View;

import com.obnovia.lib.utils.FileUtils;

/**
 * 选中图片/视频的事件
 */
class ImageClickListener implements View.OnClickListener {
    final MultiImageChooserActivity.ImageItemHolder holder;

    ImageClickListener(MultiImageChooserActivity.ImageItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!FileUtils.isFastDoubleClick()) {
            // tag format: "position_path"
            String imagePath = (String) v.getTag();

            // The tag is split at the first underscore only, so a path that contains underscores
            // stays whole: "5_/sd/a_b.jpg" gives position 5 and path "/sd/a_b.jpg".
            int pos = imagePath.indexOf("_");
            int position = Integer.parseInt(imagePath.substring(0, pos));

            imagePath = imagePath.substring(pos + 1);

            this.holder.activity.onImageItemClick(position, imagePath);
        }
    }
}
