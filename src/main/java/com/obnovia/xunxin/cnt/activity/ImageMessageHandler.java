/*
 * Takes the PhotoMessage that PhotoLoadRunnable posts with what 1 and passes its layout, url, file
 * name and position to showPhotoView. The view is therefore built by this handler, not by the
 * thread that waited for the layout.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 更新图片控件的处理器
 */
class ImageMessageHandler extends Handler {
    final ViewMessagePhotosActivity activity;

    ImageMessageHandler(ViewMessagePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x01: {
                ViewMessagePhotosActivity.PhotoMessage msg2 = (ViewMessagePhotosActivity.PhotoMessage) msg.obj;
                activity.showPhotoView(msg2.layout, msg2.url, msg2.fileName, msg2.position);
            }
        }
    }

}
