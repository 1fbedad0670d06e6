/*
 * Handles the login reply for LoginMibaoActivity, posted with what R.id.finish. It hides the
 * progress layout, and when datas.success is the string "true" it uses the isone flag to choose
 * the next screen: 1 with a store entry saves the first store and opens MainActivity, other values
 * restart at SplashActivity. Each navigating branch also finishes the static LoginActivity
 * instance, and this activity finishes whenever success is "true".
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MibaoLoginHandler extends Handler {
    final LoginMibaoActivity activity;

    MibaoLoginHandler(LoginMibaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        /* 登陆 */
        switch (msg.what) {
            case R.id.finish:
                // Hidden first so the progress layout clears on every reply, including failures
                // and parse errors.
                activity.progressLayout.setVisibility(View.GONE);
                HttpResponse2 data = (HttpResponse2) msg.getData().getSerializable("result");
                if (data.isSuccess()) {
                    try {
                        JSONObject json = data.getJson();
                        // If datas is null nothing is shown and the screen stays open, with the
                        // progress layout already hidden.
                        if (!json.isNull("datas")) {
                            JSONObject o = json.getJSONObject("datas");
                            // success is compared as a string; any other value shows the response
                            // message and keeps the screen open.
                            if (o.getString("success").equals("true")) {
                                /* 判断是否跳转到微店Activity */

                                XunXinApplication.isOne = Integer.valueOf(o.getString("isone"));
                                if (XunXinApplication.isOne == 1) {
                                    // Navigation here needs a store key; if store is null no new
                                    // screen starts, though this activity still finishes at the
                                    // end of the success branch.
                                    if (!o.isNull("store")) {
                                        if (!o.isNull("store")) {
                                            JSONArray storeArray = o.getJSONArray("store");
                                            // Only the first store is saved; an empty array still
                                            // opens MainActivity with the session's previous last
                                            // store id.
                                            if (storeArray.length() > 0) {
                                                JSONObject storeObject = (JSONObject) storeArray.get(0);
                                                Store store = new Store(storeObject);
                                                StorePrefs2.getInstance().saveStoreInfo(store);
                                                activity.sessionManager.setLastStoreId(String.valueOf(StorePrefs2
                                                        .getInstance().getStoreId()));
                                                activity.sessionManager.saveAll();
                                            }
                                        }

                                        Intent i = activity.createIntent(activity.sessionManager.getLastStoreId());
                                        i.setClass(activity, MainActivity.class);
                                        activity.startActivity(i);

                                        // LoginActivity is reached through its static instance, so
                                        // the login screen underneath is closed as well.
                                        if (LoginActivity.instance != null) {
                                            LoginActivity.instance.finish();
                                        }
                                    }
                                } else {
                                    // Any isone other than 1 restarts the flow at SplashActivity
                                    // without saving store data.
                                    Intent i = new Intent(activity, SplashActivity.class);
                                    activity.startActivity(i);

                                    if (LoginActivity.instance != null) {
                                        LoginActivity.instance.finish();
                                    }
                                }

                                activity.finish();
                            } else {
                                Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "解析有误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A failed reply is logged with its code and the server message is shown as a
                    // toast.
                    LogUtil.errorTagged("LoginMibaoActivity", "login error:" + data.getCode()
                            + ", desc:" + data.getMessage());
                    Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
