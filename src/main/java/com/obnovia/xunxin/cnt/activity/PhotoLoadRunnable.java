/*
 * Waits until the static layoutHeight is set, then packs the layout, url, file name and position
 * into a PhotoMessage. It posts that with what 1 to the activity's handler, and
 * ImageMessageHandler passes such messages on to showPhotoView.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Message;
import android.widget.LinearLayout;

/**
 * 图片加载任务
 */
class PhotoLoadRunnable implements Runnable {
    final ViewMessagePhotosActivity activity;
    private final LinearLayout layout;
    private final String url;
    private final String fileName;
    private final int position;

    PhotoLoadRunnable(ViewMessagePhotosActivity activity, LinearLayout layout, String url, String fileName, int position) {
        this.activity = activity;
        this.layout = layout;
        this.url = url;
        this.fileName = fileName;
        this.position = position;
    }

    public void run() {
        // Polls the static layoutHeight every 500 ms until it differs from -1, with no time limit.
        // An interrupt is only printed, and the wait goes on.
        while (ViewMessagePhotosActivity.layoutHeight == -1) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // PhotoMessage is an inner class, so it is created through the activity instance.
        ViewMessagePhotosActivity.PhotoMessage msg = activity.new PhotoMessage();
        msg.layout = layout;
        msg.url = url;
        msg.fileName = fileName;
        msg.position = position;

        // obtainMessage takes a pooled Message already bound to this handler.
        Message msg2 = activity.handler.obtainMessage();
        msg2.what = 1;
        msg2.obj = msg;
        activity.handler.sendMessage(msg2);
    }
}
