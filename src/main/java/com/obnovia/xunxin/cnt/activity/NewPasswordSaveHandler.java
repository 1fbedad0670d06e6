/*
 * Handles the save-password reply for LoginNewPassWordActivity, posted with what R.id.save. It
 * hides the loading layout, and when datas reads "true" shows a one-button success dialog whose
 * FinishDialogCallback closes the screen; failures are logged and toasted.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.cnt.R;

import org.json.JSONException;
import org.json.JSONObject;

class NewPasswordSaveHandler extends Handler {
    final LoginNewPassWordActivity activity;

    NewPasswordSaveHandler(LoginNewPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.save:
                activity.loadingLayout.setVisibility(View.GONE);
                HttpResponse2 data = (HttpResponse2) msg.getData().getSerializable("result");
                if (data.isSuccess()) {
                    try {
                        JSONObject json = data.getJson();
                        // Any datas value other than "true" shows nothing beyond hiding the
                        // loading layout; getString throws JSONException if datas is missing,
                        // which leads to the toast below.
                        if (json.getString("datas").equals("true")) {
                            final CommonDialog dialog = new CommonDialog(activity, "PassForgetActivity", 1);
                            dialog.setTitle("恭喜您修改密码成功!");
                            dialog.setMessage("");
                            // The callback holds this handler to reach the activity, and the
                            // dialog so it can dismiss it before finishing.
                            dialog.setConfirmButton(new FinishDialogCallback(this, dialog), "确定");
                            dialog.showNextDialog();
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
            default:
                break;

        }
    }
}
