/*
 * Processes the reply to a save request posted with what equal to R.id.save. On success it builds
 * an AddressBean from the "datas" object, stores it through AddressDao, broadcasts the
 * refresh-address action on an intent from createStoreIntent, and shows the success dialog. A
 * failed response, or any exception while parsing or saving, ends in a toast with the response
 * message, and the activity stays open.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.AddressDao;
import com.obnovia.lib.xxcnt.model.AddressBean;
import com.obnovia.xunxin.cnt.R;

import org.json.JSONObject;

class PersonNewAddressHandler extends Handler {
    final PersonNewAddressActivity activity;

    PersonNewAddressHandler(PersonNewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.save:
                activity.loadingLayout.setVisibility(View.GONE);
                Bundle data = msg.getData();
                final HttpResponse2 response = (HttpResponse2) data
                        .getSerializable("result");
                if (response.isSuccess()) {
                    // 新增地址成功
                    try {
                        // The cast needs "datas" to be a JSON object; a missing key or a value of
                        // another type throws and is handled by the catch below.
                        JSONObject datas = (JSONObject) response.getJson().get("datas");
                        AddressBean addressBean = new AddressBean(datas);
                        AddressDao.getInstance().saveAddress(addressBean);
                        activity.loadingLayout.setVisibility(View.GONE);
                        Intent i = activity.createStoreIntent();
                        // The broadcast goes out after the local save, so receivers of this action
                        // that reload addresses can find the new row.
                        i.setAction("com.obnovia.xunxin.cnt.intent.action.refreshAddress");
                        activity.sendBroadcast(i);
                        // 显示成功dialog
                        activity.showSuccessDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, response.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(activity, response.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
