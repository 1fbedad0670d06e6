/*
 * A single tap on a message photo toggles the activity's overlay, the same way the long-press
 * listener does, so either gesture shows or hides it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.view.images.PhotoAttacher.OnPhotoTapListener;

/**
 * 图片单击事件处理器
 */
class MessagePhotoTapListener implements OnPhotoTapListener {
    final ViewMessagePhotosActivity.MessagePhotoPagerAdapter owner;

    MessagePhotoTapListener(ViewMessagePhotosActivity.MessagePhotoPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (owner.activity.overlayHelper.isOverlayShowing()) {
            owner.activity.overlayHelper.hideOverlay();
        } else {
            owner.activity.overlayHelper.showOverlay();
        }
    }

}
