/*
 * A single tap on a photo toggles the viewer's overlay, the same way the long-press listener does,
 * so either gesture shows or hides it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.view.images.PhotoAttacher.OnPhotoTapListener;

/**
 * 图片点击事件监听器
 */
class ViewPhotoTapListener implements OnPhotoTapListener
{
    final ViewPhotosActivity.PhotoViewHolder owner;

    ViewPhotoTapListener(ViewPhotosActivity.PhotoViewHolder owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPhotoTap(View view, float x, float y)
    {
        if (owner.activity.overlayHelper.isOverlayShowing())
        {
            owner.activity.overlayHelper.hideOverlay();
        }
        else
        {
            owner.activity.overlayHelper.showOverlay();
        }
    }

}
