/*
 * Dialog callback that does the same steps as ApkDownloadListener. It dismisses the dialog,
 * derives apkName from apkUrl, removes any same-named file in Downloads, and enqueues the request
 * on the activity's DownloadManager. State is shared through host.activity, whose apkUrl and
 * downloadManager must already be set.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;

class ApkUpdateListener implements CommonDialog.ButtonCallback {
    private final CommonDialog dialog;
    final MainBroadcastReceiver host;

    ApkUpdateListener(MainBroadcastReceiver host, CommonDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        this.dialog.dismiss();
        try {
            host.activity.downloadRequest = new DownloadManager.Request(Uri.parse(host.activity.apkUrl));
            // Takes everything after the last "/": ".../pkg/app.apk" gives "app.apk". A URL with
            // no slash yields the full string.
            host.activity.apkName = host.activity.apkUrl
                    .substring(host.activity.apkUrl.lastIndexOf("/") + 1,
                            host.activity.apkUrl.length());
            System.out.println("apkName:" + host.activity.apkName);
            // The old copy is removed before the destination is set, so the download keeps the
            // plain name.
            if (Environment.getExternalStoragePublicDirectory("Download/" + host.activity.apkName)
                    .exists())Environment
                    .getExternalStoragePublicDirectory("Download/" + host.activity.apkName).delete();
            host.activity.downloadRequest
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                            host.activity.apkName);
            host.activity.downloadManager.enqueue(host.activity.downloadRequest);
        } catch (Exception e) {
            // Every failure ends in a short toast. The dialog is already dismissed, so the user
            // must trigger the update again.
            Toast.makeText(host.activity, "更新失败！请检测下载管理器是否有打开或内存已满",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
