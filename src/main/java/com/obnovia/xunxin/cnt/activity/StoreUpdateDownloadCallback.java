/*
 * Confirm-button callback for the new-version dialog that downloads the update through the system
 * DownloadManager into the public Download folder, using the URL the receiver left in the
 * activity's tipText.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;

import com.obnovia.lib.view.CommonDialog;

class StoreUpdateDownloadCallback implements CommonDialog.ButtonCallback {
    final StoreUpdateReceiver receiver;
    private final CommonDialog dialog;

    StoreUpdateDownloadCallback(StoreUpdateReceiver storeUpdateReceiver, CommonDialog dialog) {
        this.receiver = storeUpdateReceiver;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        receiver.activity.downloadRequest = new DownloadManager.Request(Uri.parse(receiver.activity.tipText));
        // The file name is the part of the URL after its last slash, so a URL ending in /app-2.apk
        // gives app-2.apk; with no slash, lastIndexOf gives -1, the start becomes 0 and the whole
        // text is used.
        receiver.activity.downloadUrl = receiver.activity.tipText.substring(receiver.activity.tipText.lastIndexOf("/") + 1, receiver.activity.tipText.length());
        System.out.println("apkName:" + receiver.activity.downloadUrl);
        // An older file of the same name in Download is removed before the request is queued.
        if (Environment.getExternalStoragePublicDirectory("Download/" + receiver.activity.downloadUrl).exists()) {
            Environment.getExternalStoragePublicDirectory("Download/" + receiver.activity.downloadUrl).delete();
        }
        receiver.activity.downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, receiver.activity.downloadUrl);
        // enqueue returns at once, and the download continues in the system service after the
        // dialog has closed.
        receiver.activity.downloadManager.enqueue(receiver.activity.downloadRequest);
    }
}
