/*
 * Dispatches two replies for the address edit screen by message code: R.id.save for an update and
 * 100 for a delete. An update success rebuilds an AddressBean from "datas", writes it through
 * AddressDao, broadcasts the refresh-address action and shows the success dialog. A delete success
 * removes the stored row by addressId, broadcasts the same action and finishes the screen. A
 * failed response hides the loading view and shows the server message, and an exception in a
 * success path shows a parse error toast.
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

class PersonUpdateAddressHandler extends Handler {
    final PersonUpdateAddressActivity activity;

    PersonUpdateAddressHandler(PersonUpdateAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.save:
                Bundle data = msg.getData();
                final HttpResponse2 response = (HttpResponse2) data
                        .getSerializable("result");
                if (response.isSuccess()) {
                    // 修改地址成功
                    try {
                        // "datas" must be a JSON object; a missing key or a value of another type
                        // throws and reaches the catch below.
                        JSONObject datas = (JSONObject) response.getJson().get("datas");
                        AddressBean addressBean = new AddressBean(datas);
                        AddressDao.getInstance().updateAddress(addressBean);
                        activity.loadingLayout.setVisibility(View.GONE);
                        Intent i = activity.createStoreIntent();
                        i.setAction("com.obnovia.xunxin.cnt.intent.action.refreshAddress");
                        activity.sendBroadcast(i);
                        // 显示成功dialog
                        activity.showSuccessDialog();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "解析错误",
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    activity.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            // This 100 must match the code that PersonUpdateAddressDeleteListener passes to
            // deleteAddress; changing one without the other leaves delete replies unhandled.
            case 100:
                Bundle data2 = msg.getData();
                final HttpResponse2 response2 = (HttpResponse2) data2
                        .getSerializable("result");
                if (response2.isSuccess()) {
                    try {
                        // The id comes from the activity's address, not from the response, and is
                        // turned into a string for the DAO, so addressId 42 becomes "42".
                        AddressDao.getInstance().deleteAddress(
                                String.valueOf(activity.address.addressId));
                        activity.loadingLayout.setVisibility(View.GONE);
                        Toast.makeText(activity, "删除地址成功!",
                                Toast.LENGTH_SHORT).show();
                        // Receivers get the refresh action before finish closes this screen.
                        Intent i = activity.createStoreIntent();
                        i.setAction("com.obnovia.xunxin.cnt.intent.action.refreshAddress");
                        activity.sendBroadcast(i);
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "解析错误",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(activity, response2.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }
}
