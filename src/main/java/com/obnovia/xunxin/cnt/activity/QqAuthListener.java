/*
 * Drives the QQ authorization step of social login. On completion it shows a cancelable progress
 * dialog, takes the openid from the result bundle and asks the social service for the QQ profile,
 * passing a QqInfoListener that finishes the login. Errors and cancellation only show a toast.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;

class QqAuthListener implements SocializeListeners.UMAuthListener {
    private final MemberHttpInterface callback;
    final LoginActivity activity;
    private final ContextThemeWrapper wrapper;

    QqAuthListener(LoginActivity activity, ContextThemeWrapper wrapper, MemberHttpInterface callback) {
        this.activity = activity;
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public void onStart(SHARE_MEDIA arg0) {
    }

    @Override
    public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
        Log.e("TestData", "授权错误");
        Toast.makeText(LoginActivity.getInstance(), "授权错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        // The dialog is built on the given themed wrapper and stored on the activity, where
        // QqInfoListener dismisses it once the profile call returns.
        activity.progressDialog = new ProgressDialog(wrapper);
        activity.progressDialog.setMessage("正在登录，请稍候...");
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
        Toast.makeText(LoginActivity.getInstance(), "授权完成", Toast.LENGTH_SHORT).show();
        Log.e("TestData", "授权完成");

        // The openid comes from the authorization bundle, not the profile map, and is carried
        // through to the login call.
        String openid = value.get("openid").toString();
        activity.socialService.getPlatformInfo(LoginActivity.getInstance(), SHARE_MEDIA.QQ, new QqInfoListener(this,
                callback, openid));
    }

    @Override
    public void onCancel(SHARE_MEDIA arg0) {
        Toast.makeText(LoginActivity.getInstance(), "授权取消", Toast.LENGTH_SHORT).show();
    }
}
