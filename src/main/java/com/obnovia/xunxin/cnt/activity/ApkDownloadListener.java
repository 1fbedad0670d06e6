/*
 * Confirm callback for the update dialog. It dismisses the dialog, then queues a download of the
 * APK at host.activity.apkUrl into the public Downloads directory through
 * host.activity.downloadManager. It reads apkUrl and writes downloadRequest and apkName on the
 * shared activity, so apkUrl and downloadManager must be set before the button is pressed.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;

class ApkDownloadListener implements CommonDialog.ButtonCallback {
    private final CommonDialog dialog;
    final MainBroadcastReceiver host;
    ApkDownloadListener(MainBroadcastReceiver host, CommonDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        this.dialog.dismiss();
        try {
            host.activity.downloadRequest = new DownloadManager.Request(Uri.parse(host.activity.apkUrl));
            // The file name is the text after the last slash, for example ".../files/cnt.apk"
            // gives "cnt.apk". With no slash, lastIndexOf returns -1, so the whole URL is used.
            host.activity.apkName = host.activity.apkUrl.substring(host.activity.apkUrl.lastIndexOf(
                    "/") + 1,
                    host.activity.apkUrl.length());
            System.out.println("apkName:" + host.activity.apkName);
            // A file left from an earlier download with the same name is deleted first, so the new
            // download can take that exact name.
            if (Environment.getExternalStoragePublicDirectory("Download/" + host.activity.apkName)
                    .exists()) {
                Environment.getExternalStoragePublicDirectory("Download/" + host.activity.apkName)
                        .delete();
            }
            host.activity.downloadRequest
                    .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    host.activity.apkName);
            host.activity.downloadManager.enqueue(host.activity.downloadRequest);
        } catch (Exception e) {
            // Any exception in the steps above, such as a null apkUrl or a URI the Request
            // constructor rejects, only shows this toast. Nothing is retried.
            Toast.makeText(host.activity, "更新失败！请检测下载管理器是否有打开或内存已满",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
