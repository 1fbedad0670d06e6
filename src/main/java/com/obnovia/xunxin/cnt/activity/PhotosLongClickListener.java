/*
 * A long press on a photo toggles the viewer's overlay: it hides it when showing and shows it
 * otherwise.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * 图片长按点击事件监听器
 */
class PhotosLongClickListener implements View.OnLongClickListener
{
    final ViewPhotosActivity.PhotoViewHolder owner;

    PhotosLongClickListener(ViewPhotosActivity.PhotoViewHolder owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v)
    {
        if (owner.activity.overlayHelper.isOverlayShowing())
        {
            owner.activity.overlayHelper.hideOverlay();
        }
        else
        {
            owner.activity.overlayHelper.showOverlay();
        }
        // Returning false leaves the long press unconsumed, so the view may still treat it as
        // handled elsewhere.
        return false;
    }
   

}
