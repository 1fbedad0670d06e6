/*
 * Handles the server's reply to a login request on LoginActivity. A successful reply is copied
 * field by field into the activity's session manager and saved, then the isone flag picks the next
 * screen: 1 opens MainActivity, any other value opens the store's home or the nearby-store list,
 * depending on whether a store came back. Failures and parse errors dismiss the progress dialog;
 * code 999 sends the user to the store list, and JSON errors clear both preference stores.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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

class LoginResultHandler extends Handler {

    final LoginActivity activity;

    LoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        /* 登陆 */
        switch (msg.what) {
            case R.id.login:
                HttpResponse2 data = (HttpResponse2) msg.getData().getSerializable("result");
                if (data.isSuccess()) {
                    try {
                        JSONObject json = data.getJson();
                        // A successful reply whose datas is null or missing is treated as empty: a
                        // toast is shown and the login screen closes without saving anything.
                        if (!json.isNull("datas")) {
                            JSONObject datas = json.getJSONObject("datas");
                            // Each get call throws JSONException if its key is missing or has the
                            // wrong type, jumping to the catch block, so a reply lacking any field
                            // never reaches saveAll below.
                            activity.sessionManager.setUsername(datas.getString("username"));// 用户名
                            activity.sessionManager.setPassword(datas.getString("password")); // 密码
                            activity.sessionManager.setUserId(datas.getInt("id"));// 用户ID
                            activity.sessionManager.setNickname(datas.getString("member_nickname")); // 用户昵称
                            activity.sessionManager.setTrueName(datas.getString("member_truename"));// 用户名字
                            // The login type comes from the activity, where the QQ and WeChat
                            // profile listeners set 2 or 1 before sending the request, not from
                            // the reply.
                            activity.sessionManager.setLoginType(activity.loginStatus);// 登录方式
                            activity.sessionManager.setHandIcon(datas.getString("member_avatar")); // 头像
                            activity.sessionManager.setMemberTel(datas.getString("member_tel")); // 手机号码
                            activity.sessionManager.setToken(datas.getString("key")); // token
                            activity.sessionManager.setGdTel(datas.getString("member_gdtel"));// 固话
                            activity.sessionManager.setBirthday(datas.getString("member_birthday"));// 生日
                            activity.sessionManager.setSex(datas.getInt("member_sex"));// 性别 0男 1女
                            activity.sessionManager.setChannelId(datas.getInt("channel_id"));// 渠道id
                            activity.sessionManager.setLatitude(datas.getDouble("latitude"));// 纬度
                            activity.sessionManager.setLongitude(datas.getDouble("longitude"));// 经度
                            activity.sessionManager.setTestFlag(datas.getInt("istest"));// 测试标志
                            activity.sessionManager.saveAll();
                            // Stored application-wide; here it chooses between MainActivity (1)
                            // and the per-store home or store list (any other value).
                            XunXinApplication.isOne = datas.getInt("isone");
                            if (XunXinApplication.isOne == 1) {
                                // Only the first store in the array is used; it is saved to
                                // StorePrefs2 and its id becomes the session's last store id.
                                if (!datas.isNull("store")) {
                                    JSONArray storeArray = datas.getJSONArray("store");
                                    if (storeArray.length() > 0) {
                                        JSONObject o = (JSONObject) storeArray.get(0);
                                        Store store = new Store(o);
                                        StorePrefs2.getInstance().saveStoreInfo(store);
                                        activity.sessionManager.setLastStoreId(String.valueOf(StorePrefs2.getInstance()
                                                .getStoreId()));
                                        activity.sessionManager.saveAll();
                                    }
                                }

                                // With isone 1, MainActivity opens even when no store came back,
                                // using whatever last store id the session already holds.
                                Intent i = activity.createIntent(activity.sessionManager.getLastStoreId());
                                i.setClass(activity, MainActivity.class);
                                activity.startActivity(i);
                            } else {
                                if (!datas.isNull("store")) {
                                    JSONArray storeArray = datas.getJSONArray("store");
                                    if (storeArray.length() > 0) {
                                        JSONObject o = (JSONObject) storeArray.get(0);
                                        Store store = new Store(o);
                                        StorePrefs2.getInstance().saveStoreInfo(store);
                                        activity.sessionManager.setLastStoreId(String.valueOf(StorePrefs2.getInstance()
                                                .getStoreId()));
                                        activity.sessionManager.saveAll();
                                        // goHome takes the id read back from StorePrefs2, which
                                        // matches the last store id saved just above.
                                        activity.goHome(String.valueOf(StorePrefs2.getInstance().getStoreId()));
                                    } else {
                                        // An empty store array, like a null store below, sends the
                                        // user to the nearby store list with comein_type 0.
                                        Intent i = new Intent();
                                        i.setClass(activity, AroundStoreListActivity.class);
                                        i.putExtra("comein_type", 0);
                                        activity.startActivity(i);
                                    }
                                } else {
                                    Intent i = new Intent();
                                    i.setClass(activity, AroundStoreListActivity.class);
                                    i.putExtra("comein_type", 0);
                                    activity.startActivity(i);
                                }

                            }

                            // Both steps run after every branch of a parsed success, whichever
                            // screen was opened, so the login screen does not stay behind it.
                            activity.finish();
                            activity.progressDialog.dismiss();

                        } else {
                            Toast.makeText(activity, "返回的数据为空", Toast.LENGTH_SHORT).show();
                            activity.finish();
                            activity.progressDialog.dismiss();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.progressDialog.dismiss();
                        // A parse failure clears the last store id and both preference files, and
                        // the login screen stays open so the user can try again.
                        PreferenceStore.getInstance().setLastStoreId("");
                        PreferenceStore.getInstance().getPrefs().edit().clear().commit();
                        StorePrefs2.getInstance().getPrefs().edit().clear().commit();
                        Toast.makeText(activity, "解析有误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity.progressDialog.dismiss();
                    // Code 999 is handled apart from other failures: the last store id is cleared
                    // and the store list opens, while the login screen stays.
                    if (data.code == 999) {
                        PreferenceStore.getInstance().setLastStoreId("");
                        Intent i = new Intent();
                        i.setClass(activity, AroundStoreListActivity.class);
                        i.putExtra("comein_type", 0);
                        activity.startActivity(i);
                    } else {
                        // Any other failure is logged with its code and the server message is
                        // shown as a toast.
                        LogUtil.errorTagged("LoginActivity", "login error:" + data.getCode()
                                + ", desc:" + data.getMessage());
                        Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;

        }
    }
}
