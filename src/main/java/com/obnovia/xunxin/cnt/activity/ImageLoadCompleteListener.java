/*
 * Acts when the image loader finishes the photo for one message bean in the pager, and does so
 * only for beans of type 3. A local image is passed to FileUtils.saveFile with the activity's
 * savePath, and then the viewer closes. Otherwise, when the bean has a remote URL, the overlay is
 * hidden and the photo view for that URL is loaded into the page layout at this position.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obnovia.lib.utils.FileUtils;
import com.obnovia.srv.cntim.MessageBean;

/**
 * 图片加载完毕事件监听器
 */
class ImageLoadCompleteListener extends SimpleImageLoadingListener {
    final ViewMessagePhotosActivity.MessagePhotoPagerAdapter owner;
    private final MessageBean bean;

    private final LinearLayout layout;
    private final int position;

    ImageLoadCompleteListener(final ViewMessagePhotosActivity.MessagePhotoPagerAdapter owner, MessageBean bean, LinearLayout layout, int position) {
        this.owner = owner;
        this.bean = bean;
        this.layout = layout;
        this.position = position;
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Beans of any other type, or with neither a local image nor a remote URL, are left
        // unchanged. The loaded bitmap is not read here.
        if (bean.getType() == 3) {
            if (owner.activity.isLocalImage(bean.getLocalPath())) {
                FileUtils.saveFile(owner.activity.savePath,
                        bean.getLocalPath());
                owner.activity.finish();

            } else if (!TextUtils.isEmpty(bean.getRemoteUrl())) {
                if (owner.activity.overlayHelper.isOverlayShowing()) {
                    owner.activity.overlayHelper.hideOverlay();
                }
                owner.activity.loadPhotoView(layout, bean.getFromUser(),
                        bean.getRemoteUrl(), position);
            }
        }
    }
}
