/*
 * Drives the WeChat authorization step of social login. Completion requests the WeChat profile
 * through the social service with a WeixinInfoListener, which performs the actual login. Error and
 * cancellation dismiss the activity's progress dialog and show a toast.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;

class WeixinAuthListener implements SocializeListeners.UMAuthListener {
    private final MemberHttpInterface callback;
    final LoginActivity activity;

    WeixinAuthListener(LoginActivity activity, MemberHttpInterface callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Toast.makeText(LoginActivity.getInstance(), "准备授权...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        Log.e("TestData", "授权错误");
        // The dialog is not created in this class; it dismisses whatever activity.progressDialog
        // holds, so one must already be set.
        activity.progressDialog.dismiss();
        Toast.makeText(LoginActivity.getInstance(), "授权错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        Toast.makeText(LoginActivity.getInstance(), "授权完成", Toast.LENGTH_SHORT).show();
        Log.e("TestData", "授权完成");
        // Unlike the QQ path, no openid is read from the bundle; WeixinInfoListener takes it from
        // the profile map.
        activity.socialService.getPlatformInfo(LoginActivity.getInstance(), SHARE_MEDIA.WEIXIN,
                new WeixinInfoListener(this, callback));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(LoginActivity.getInstance(), "授权取消", Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();
    }
}
