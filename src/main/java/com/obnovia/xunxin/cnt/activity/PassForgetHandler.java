/*
 * Handles two kinds of reply for LoginPassForgetActivity. R.id.next carries the answer check:
 * datas "true" opens LoginNewPassWordActivity for the same username and closes this screen, and
 * anything else asks the user to re-enter. Message 2 carries the code-resend result: success
 * starts the countdown, and both outcomes reset requestingCode to 0.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.xunxin.cnt.R;

import org.json.JSONException;
import org.json.JSONObject;

class PassForgetHandler extends Handler {
    final LoginPassForgetActivity activity;

    PassForgetHandler(LoginPassForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.next:
                // Hidden before parsing so the loading overlay clears on success, failure and
                // parse errors alike.
                activity.loadingLayout.setVisibility(View.GONE);
                HttpResponse2 data = (HttpResponse2) msg.getData().getSerializable("result");
                if (data.isSuccess()) {
                    try {
                        JSONObject json = data.getJson();
                        if (json.getString("datas").equals("true")) {
                            Intent i = new Intent();
                            i.setClass(activity, LoginNewPassWordActivity.class);
                            // Passes the username entered here as the username extra, then
                            // finishes this screen so back does not return to it.
                            i.putExtra("username", activity.username);
                            activity.startActivity(i);
                            activity.finish();
                        } else {
                            Toast.makeText(activity, "密保信息有误，请重新输入", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "解析有误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogUtil.errorTagged("PassForgetActivity", "login error:" + data.getCode()
                            + ", desc:" + data.getMessage());
                    Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                activity.loadingLayout.setVisibility(View.GONE);
                HttpResponse2 resendData = (HttpResponse2) msg.getData().getSerializable("result");
                if (resendData.isSuccess()) {
                    // Only a successful resend starts the countdown; on failure the button is left
                    // as it is and the server message is shown.
                    activity.startCountdown(1);
                    activity.requestingCode = 0;
                } else {
                    // requestingCode is reset in both branches, so the flag never stays set after
                    // a reply.
                    activity.requestingCode = 0;
                    LogUtil.errorTagged("PassForgetActivity", "login error:"
                            + resendData.getCode() + ", desc:" + resendData.getMessage());
                    Toast.makeText(activity, resendData.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }
    }
}
