/*
 * Handles the reply to a request posted back with what set to R.id.next. It hides the loading
 * view, reads the HttpResponse2 stored under "result" in the message data, and opens
 * PersonNewMibaoActivity when the server's "datas" field reads "true". A false answer, a JSON
 * parse failure or an unsuccessful response each leave this screen open and show a toast. An
 * unsuccessful response is also logged with its code and message. Other what values are ignored.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.xunxin.cnt.R;

import org.json.JSONException;

class PersonComfirmMibaoHandler extends Handler {
    final PersonComfirmMibaoActivity activity;

    PersonComfirmMibaoHandler(PersonComfirmMibaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.next:
                activity.loadingLayout.setVisibility(View.GONE);
                // The sender must store the response under the key "result"; any other type stored
                // there makes the cast throw ClassCastException.
                Bundle bundle = msg.getData();
                final HttpResponse2 response = (HttpResponse2) bundle
                        .getSerializable("result");
                if (response.isSuccess()) {
                    try {
                        // getString also turns a JSON boolean true into "true", while values such
                        // as "1" or "yes" count as false. A missing "datas" key throws
                        // JSONException and lands in the catch.
                        boolean result = response
                                .getJson().getString("datas").equals("true");
                        if (result) {
                            // The next screen is built from the store intent, so it carries
                            // whatever createStoreIntent adds, and finish removes this screen from
                            // the back stack.
                            Intent i = activity.createStoreIntent();
                            i.setClass(activity, PersonNewMibaoActivity.class);
                            activity.startActivity(i);
                            activity.finish();
                        } else {
                            Toast.makeText(activity, "密保信息有误，请重新输入",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "解析有误", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    // 登录错误
                    LogUtil.errorTagged("PersonComfirmMibaoActivity",
                            "login error:" + response.getCode() + ", desc:"
                                    + response.getMessage());
                    Toast.makeText(activity, response.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
