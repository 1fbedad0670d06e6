/*
 * Confirm-button handler for the update dialog that cannot be cancelled. It closes the dialog,
 * takes the APK file name from the activity's updateUrl, removes any file of that name under the
 * public Download directory, then enqueues a DownloadManager request that saves there. It reads
 * and writes shared fields on the receiver's activity (updateUrl, downloadRequest, apkName,
 * downloadManager), so updateUrl must be set before the dialog is shown.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;

class AppUpdateDownloadListener implements CommonDialog.ButtonCallback {

    private final CommonDialog dialog;
    final MallMainBroadcastReceiver receiver;
    AppUpdateDownloadListener(MallMainBroadcastReceiver receiver, CommonDialog dialog) {
        this.receiver = receiver;
        this.dialog = dialog;
    }
    @Override
    public void onClick() {
        dialog.dismiss();
        receiver.activity.downloadRequest = new DownloadManager.Request(
                Uri.parse(receiver.activity.updateUrl));
        // The name is everything after the last slash, so a URL ending in "/files/app.apk" gives
        // "app.apk". With no slash, lastIndexOf returns -1 and the whole URL becomes the name.
        receiver.activity.apkName = receiver.activity.updateUrl.substring(
                receiver.activity.updateUrl.lastIndexOf("/") + 1,
                receiver.activity.updateUrl.length());
        System.out
                .println("apkName:" + receiver.activity.apkName);
        // Any file left from an earlier download under the same name is deleted before the new
        // request targets that path.
        if (Environment
                .getExternalStoragePublicDirectory(
                        "Download/" + receiver.activity.apkName)
                .exists()) {
            Environment
                    .getExternalStoragePublicDirectory(
                            "Download/"
                                    + receiver.activity.apkName)
                    .delete();
        }
        receiver.activity.downloadRequest
                .setDestinationInExternalPublicDir(
                        "Download", receiver.activity.apkName);
        // Any exception from enqueue is caught and only a short toast is shown. No download
        // starts, and the dialog is already dismissed.
        try {
            receiver.activity.downloadManager
                    .enqueue(receiver.activity.downloadRequest);
        } catch (Exception e) {
            Toast.makeText(receiver.activity, "更新失败！请检测下载管理器是否有打开", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
