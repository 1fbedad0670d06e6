/*
 * Handles the replies to the fragment's two requests. Each reply first hides waitingLayout, then
 * reads an HttpResponse2 from the "result" bundle entry. Code 2 is the verification-code reply,
 * and success starts the countdown. R.id.save is the login reply: on success it stores the
 * credentials in PreferenceStore, then uses the isone flag to open either MainActivity with a
 * store id or SplashActivity, and finishes the login screens. Failures are logged under the
 * "LoginRegisterActivity" tag and shown as toasts with the server message.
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
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录处理器
 */
class LoginHandler extends Handler {
    final LoginRegisterFragment fragment;

    LoginHandler(LoginRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // codeSending is set back to 0 on both outcomes, so a failed send leaves it in the
            // same state as a successful one.
            case 2: {
                fragment.waitingLayout.setVisibility(View.GONE);
                Bundle data = msg.getData();
                HttpResponse2 response = (HttpResponse2) data
                        .getSerializable("result");
                if (response.isSuccess()) {
                    fragment.startCountdown(1);
                    fragment.codeSending = 0;
                } else {
                    fragment.codeSending = 0;
                    LogUtil.errorTagged("LoginRegisterActivity",
                            "login error:" + response.getCode() + ", desc:"
                                    + response.getMessage());
                    Toast.makeText(fragment.getActivity(), response.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // The login reply uses the save button's resource id as its message code, and no other
            // code is handled.
            case R.id.save: {
                fragment.waitingLayout.setVisibility(View.GONE);

                Bundle data = msg.getData();
                HttpResponse2 response = (HttpResponse2) data
                        .getSerializable("result");
                if (response.isSuccess()) {

                    try {

                        JSONObject obj = response.getJson();

                        // A null or missing "datas" entry ends handling silently: the waiting
                        // layout is already hidden and no toast is shown.
                        if (obj.isNull("datas")) {
                            //没有值
                        } else {

                            JSONObject response1 = obj.getJSONObject("datas");
                            // "success" is compared as a string, and any value other than "true"
                            // shows the response message instead of logging in.
                            if (response1.getString("success").equals("true")) {
                                PreferenceStore prefs = PreferenceStore
                                        .getInstance();

                                // A missing key makes getString or getInt throw JSONException,
                                // which jumps to the catch below. By then the earlier setters have
                                // run, but saveAll has not been reached.
                                prefs.setUsername(response1
                                        .getString("username"));
                                prefs.setPassword(response1
                                        .getString("password"));
                                prefs.setToken(response1.getString("token"));
                                prefs.setUserId(response1
                                        .getInt("member_id"));
                                // isone arrives as a string and is parsed to an int. The value 1
                                // takes the MainActivity branch; any other value takes the
                                // SplashActivity branch.
                                XunXinApplication.isOne = Integer.valueOf(response1.getString("isone"));
                                if (XunXinApplication.isOne == 1) {
                                    if (response1.isNull("store")) {
                                        //无数据
                                    } else {
                                        JSONArray array = response1.getJSONArray("store");
                                        // Only the first store in the array is saved, and its id,
                                        // read back from StorePrefs2, becomes the last store id.
                                        // An empty array changes nothing.
                                        if (array.length() > 0) {
                                            JSONObject jsonObject = (JSONObject) array.get(0);
                                            StorePrefs2.getInstance().saveStoreInfo(new Store(jsonObject));
                                            prefs.setLastStoreId(String.valueOf(StorePrefs2.getInstance().getStoreId()));
                                            prefs.saveAll();
                                        }
                                    }
                                    // saveAll runs here whether or not a store was found, so the
                                    // credentials set above are persisted before the screen
                                    // changes.
                                    prefs.saveAll();
                                    // With no store or an empty array, this is whatever last store
                                    // id was stored before.
                                    String lastStoreId = prefs.getLastStoreId();
                                    // The intent from createIntent carries the store id, and
                                    // setClass then retargets it at MainActivity.
                                    Intent intent = fragment.createIntent(lastStoreId);
                                    intent.setClass(fragment.getActivity(),
                                            MainActivity.class);
                                    fragment.startActivity(intent);
                                    // LoginActivity.instance is a static reference that may be
                                    // null. When it is set, that screen is finished too.
                                    if (LoginActivity.instance != null) {
                                        LoginActivity.instance.finish();
                                    }
                                } else {
                                    // Accounts whose isone is not 1 go to SplashActivity with a
                                    // plain intent and no store id.
                                    prefs.saveAll();
                                    Intent intent = new Intent(fragment.getActivity(), SplashActivity.class);
                                    fragment.startActivity(intent);
                                    if (LoginActivity.instance != null) {
                                        LoginActivity.instance.finish();
                                    }
                                }
                                // Both success branches end by also finishing the fragment's own
                                // activity.
                                fragment.getActivity().finish();
                            } else {
                                Toast.makeText(fragment.getActivity(),
                                        response.getMessage(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    } catch (JSONException e1) {
                        // Any JSON failure, such as a missing key or a value of the wrong type,
                        // ends with the generic 解析有误 toast.
                        e1.printStackTrace();
                        Toast.makeText(fragment.getActivity(), "解析有误",
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A failed login reply is logged with its code and message, and the message is
                    // also shown as a toast.
                    LogUtil.errorTagged("LoginRegisterActivity",
                            "login error:" + response.getCode() + ", desc:"
                                    + response.getMessage());
                    Toast.makeText(fragment.getActivity(), response.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
