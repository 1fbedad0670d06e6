/*
 * Broadcast receiver for the store about screen that reacts to the update-check result. For the
 * action.DownGengXin2 action it parses the JSON in the "response" extra. An update value of "0"
 * shows a latest-version toast. Any other value stores the download URL on the activity and shows
 * a dialog with the new version and its features; the confirm button downloads and the cancel
 * button just closes.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;

import org.json.JSONObject;

class StoreUpdateReceiver extends BroadcastReceiver {
    final StoreAboutOurActivity activity;

    StoreUpdateReceiver(StoreAboutOurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Intents with any other action pass through without effect.
        boolean action2 = intent.getAction().equals("action.DownGengXin2");
        try {
            if (action2) {
                JSONObject json = new JSONObject(intent.getStringExtra("response"));
                String update = json.getString("update");
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                String localVersion = packInfo.versionName;
                if (update.equals("0")) {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                } else {
                    String msg = json.getString("features");
                    // tipText must be set before the dialog is shown, because the download
                    // callback reads the URL from it.
                    activity.tipText = json.getString("url");
                    CommonDialog dialog = new CommonDialog(activity, "StoreAboutOurActivity", 1);
                    dialog.setTitle("发现新版本" + json.getString("version") + ",是否更新? ");
                    // An empty features text leaves the message blank rather than showing a bare
                    // label.
                    if (!TextUtils.isEmpty(msg)) {
                        dialog.setMessage("描述:" + msg);
                    } else {
                        dialog.setMessage("");
                    }

                    dialog.setConfirmButton(new StoreUpdateDownloadCallback(this, dialog), "确定");
                    dialog.setCancelButton(new StoreUpdateCancelCallback(this, dialog), "取消");
                    dialog.showNextDialog();
                }
            }
        } catch (Exception e) {
            // Any failure, from a missing JSON key to the package lookup, is only printed, and no
            // dialog appears.
            e.printStackTrace();
        }
    }
}
