/*
 * Receives the QQ profile after authorization and, on status 200, sends a QQ login with the
 * profile fields and the session's stored coordinates; the activity's progress dialog is dismissed
 * on both outcomes.
 */
package com.obnovia.xunxin.cnt.activity;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;

import java.util.Map;

class QqInfoListener implements SocializeListeners.UMDataListener {
    private final String openId;
    private final MemberHttpInterface callback;
    final QqAuthListener authListener;

    QqInfoListener(QqAuthListener authListener, MemberHttpInterface callback, String openId) {
        this.authListener = authListener;
        this.callback = callback;
        this.openId = openId;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int arg0, Map<String, Object> arg1) {
        if (arg0 == 200 && arg1 != null) {
            /** QQ登陆 **/
            String nickName = arg1.get("screen_name").toString();
            String img = arg1.get("profile_image_url").toString();
            String city = arg1.get("city").toString();
            String sex = arg1.get("gender").toString();
            // 转换为 0-男，1-女
            if ("男".equals(sex)) {
                // Example: gender "男" becomes "0"; any other value, including an unexpected one,
                // becomes "1".
                sex = "0";
            } else {
                sex = "1";
            }
            // 登录方式 1-微信登录 2-QQ登录
            authListener.activity.loginStatus = 2;
            // Sent with login type 2 already set so the reply handler saves it; longitude is
            // passed before latitude, both read from the session values LoginLocationListener may
            // have set.
            callback.loginWithQq(openId, nickName, img, city, sex,
                    String.valueOf(authListener.activity.sessionManager.getLongitude()),
                    String.valueOf(authListener.activity.sessionManager.getLatitude()));
        } else {
            // A non-200 status or a null map shows the status code, for example "发生错误：500".
            Toast.makeText(LoginActivity.getInstance(), "发生错误：" + arg0, Toast.LENGTH_SHORT).show();
        }
        authListener.activity.progressDialog.dismiss();
    }
}
