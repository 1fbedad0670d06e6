/*
 * Receives the WeChat profile after authorization and, on status 200, sends a WeChat login with
 * openid, nickname, avatar, city, mapped sex and the session's coordinates; the progress dialog is
 * dismissed on every outcome.
 */
package com.obnovia.xunxin.cnt.activity;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;

import java.util.Map;

class WeixinInfoListener implements SocializeListeners.UMDataListener {
    private final MemberHttpInterface callback;
    final WeixinAuthListener authListener;

    WeixinInfoListener(WeixinAuthListener authListener, MemberHttpInterface callback) {
        this.authListener = authListener;
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int arg0, Map<String, Object> arg1) {
        if (arg0 == 200 && arg1 != null) {
            /** 微信登陆 **/
            authListener.activity.progressDialog.dismiss();
            String openid = arg1.get("openid").toString();
            String nickName = arg1.get("nickname").toString();
            String img = arg1.get("headimgurl").toString();
            String city = arg1.get("city").toString();
            String sex = arg1.get("sex").toString();
            // 转换为 0-男，1-女
            if ("1".equals(sex)) {
                // Example: "1" becomes "0" (male, per the comment above); "2", "0" or any other
                // value becomes "1".
                sex = "0";
            } else {
                sex = "1";
            }
            // 登录方式 1-微信登录 2-QQ登录
            authListener.activity.loginStatus = 1;
            // Login type 1 is set just before this call so the reply handler stores it;
            // coordinates go longitude first, each as String.valueOf of the session double.
            callback.loginWithWeixin(openid, nickName, img, city, sex,
                    String.valueOf(authListener.activity.sessionManager.getLongitude()),
                    String.valueOf(authListener.activity.sessionManager.getLatitude()));
        } else {
            Toast.makeText(LoginActivity.getInstance(), "发生错误：" + arg0, Toast.LENGTH_SHORT).show();
        }
        authListener.activity.progressDialog.dismiss();
    }

}
