/*
 * A long press on a message photo toggles the activity's overlay: it hides the overlay if it is
 * showing and shows it otherwise.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * 图片长按事件
 */
class MessagePhotoLongClickListener implements View.OnLongClickListener {
    final ViewMessagePhotosActivity.MessagePhotoPagerAdapter owner;

    MessagePhotoLongClickListener(ViewMessagePhotosActivity.MessagePhotoPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        if (owner.activity.overlayHelper.isOverlayShowing()) {
            owner.activity.overlayHelper.hideOverlay();
        } else {
            owner.activity.overlayHelper.showOverlay();
        }
        // Returning false leaves the long press unconsumed, so the view may still treat it as
        // handled elsewhere.
        return false;
    }

}
