/*
 * Main-thread handler for the splash screen. Message 1 carries the auto-login HTTP result and
 * decides where the app goes next. On success it copies the user profile into the session and
 * saves the first returned store, then either opens the mall or main screen (single-store mode) or
 * hands the data to the activity. On failure codes it clears state, shows a dialog, or routes to
 * login, the store list or the main screen. Message 2 loads configuration and message 3 plays the
 * logo animation.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.XunXinApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SplashLoginHandler extends Handler {
    final SplashActivity activity;

    SplashLoginHandler(SplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1://登录信息
                // Only case 1 reads the result bundle; messages 2 and 3 carry none.
                HttpResponse2 response = (HttpResponse2) msg.getData()
                        .getSerializable("result");

                // Code -100 is tested before success. The token is blanked now, and the dialog's
                // confirm button, handled by SplashLogoutCallback, wipes the rest and goes to
                // login.
                if (response.code == -100) {
                    //对话框跳转到login，只能清除登录状态，不能清除店铺id
                    activity.sessionManager.setToken("");
                    String lastStoreId = activity.sessionManager.getLastStoreId();

                    //被顶替
                    CommonDialog flagDialog = new CommonDialog(activity, "SplashActivity", 1);
                    flagDialog.setTitle("账号已被登陆");
                    flagDialog.setMessage("");
                    flagDialog.setConfirmButton(new SplashLogoutCallback(this, flagDialog), "确定");
                    flagDialog.setCancelable(false);
                    // The dialog can't be cancelled, so its confirm button is the only way out.
                    flagDialog.showNextDialog();
                } else if (response.isSuccess()) {
                    // A successful reply is applied only while the session still holds
                    // credentials; otherwise the user is sent to login.
                    if (activity.sessionManager.hasCredentials()) {
                        //检测登录信息
                        JSONObject json = response.getJson();

                        try {
                            // Each read below uses getString, getInt or getDouble, which throw
                            // JSONException on a missing key, so one absent field stops parsing
                            // with the earlier setters already applied but saveAll skipped.
                            JSONObject dataObject = json.getJSONObject("datas");
                            String userName = dataObject.getString("username");
                            activity.sessionManager.setUsername(userName);
                            // The id is read as an int, turned into a string and parsed back to an
                            // Integer before it is stored.
                            String userId = dataObject.getInt("id") + "";
                            activity.sessionManager.setUserId(Integer.valueOf(userId));

                            String nickName = dataObject.getString("member_nickname");
                            activity.sessionManager.setNickname(nickName);

                            String trueName = dataObject.getString("member_truename");
                            activity.sessionManager.setTrueName(trueName);

                            String handIcon = dataObject.getString("member_avatar");
                            activity.sessionManager.setHandIcon(handIcon);

                            String memberTel = dataObject.getString("member_tel");
                            activity.sessionManager.setMemberTel(memberTel);

                            String token = dataObject.getString("key");
                            activity.sessionManager.setToken(token);

                            String gdTel = dataObject.getString("member_gdtel");
                            activity.sessionManager.setGdTel(gdTel);

                            String birthday = dataObject.getString("member_birthday");
                            activity.sessionManager.setBirthday(birthday);

                            String sex = dataObject.getString("member_sex");
                            activity.sessionManager.setSex(Integer.valueOf(sex));

                            double latitude1 = dataObject.getDouble("latitude");
                            activity.sessionManager.setLatitude(latitude1);
                            double longitude1 = dataObject.getDouble("longitude");
                            activity.sessionManager.setLongitude(longitude1);

                            int istest = dataObject.getInt("istest");
                            activity.sessionManager.setTestFlag(istest);

                            // The profile is saved here, before the store handling, which saves
                            // again after setting the store id.
                            activity.sessionManager.saveAll();


                            String isOnly = dataObject.getString("isone");
                            // isone is kept on the application; 1 means single-store mode, handled
                            // right here, and any other value defers to activity.handleResponse.
                            XunXinApplication.isOne = Integer.valueOf(isOnly);

                            if (XunXinApplication.isOne == 1) {
                                if (!dataObject.isNull("store")) {
                                    JSONArray allStoreArray = dataObject
                                            .getJSONArray("store");
                                    if (allStoreArray.length() > 0) {
                                        // Only the first store in the array is saved, and its id
                                        // becomes the session's last store id.
                                        JSONObject jsonObj = (JSONObject) allStoreArray.get(0);
                                        StorePrefs2.getInstance().saveStoreInfo(new Store(jsonObj));
                                        //保存店铺ID
                                        activity.sessionManager.setLastStoreId(
                                                String.valueOf(StorePrefs2.getInstance().getStoreId()));
                                        activity.sessionManager.saveAll();
                                    }
                                }

                                // Channel type 2 with store type 0 opens MallMainActivity; every
                                // other combination opens MainActivity. Both intents use the last
                                // store id, which is the store just saved or an earlier value when
                                // no store came back.
                                if (StorePrefs2.getInstance().getChannelType() == 2 &&
                                        StorePrefs2.getInstance().getStoreType() == 0) {
                                    Intent nt = activity.createIntent(activity.sessionManager.getLastStoreId());
                                    nt.setClass(activity, MallMainActivity.class);
                                    activity.startActivity(nt);
                                } else {
                                    Intent nt = activity.createIntent(activity.sessionManager.getLastStoreId());
                                    nt.setClass(activity, MainActivity.class);
                                    activity.startActivity(nt);
                                }

                                // The splash activity finishes after either start, so back does
                                // not return to it.
                                activity.finish();
                            } else {
                                // This branch saves the first store in the same way before passing
                                // the whole data object to the activity.
                                if (!dataObject.isNull("store")) {
                                    JSONArray collectStoreArray = dataObject
                                            .getJSONArray("store");
                                    if (collectStoreArray.length() > 0) {
                                        JSONObject jsonObj = (JSONObject) collectStoreArray.get(0);
                                        StorePrefs2.getInstance().saveStoreInfo(new Store(jsonObj));
                                        //保存店铺ID
                                        activity.sessionManager.setLastStoreId(
                                                String.valueOf(StorePrefs2.getInstance().getStoreId()));
                                        activity.sessionManager.saveAll();
                                    }
                                }
                                activity.handleResponse(dataObject);
                            }
                        } catch (JSONException e) {
                            // A parse failure shows a toast and leaves the splash screen in place,
                            // with no navigation.
                            e.printStackTrace();
                            Toast.makeText(activity, "数据解析出错", Toast.LENGTH_SHORT).show();
                        }
                    } else
                        activity.gotoLogin();
                } else {
                    // Code 999 clears the last store id, then goes to the store list when
                    // channel_id is "0" or empty, or shows a toast and goes to login otherwise.
                    if (response.code == 999) {
                        PreferenceStore.getInstance().setLastStoreId("");
                        PreferenceStore.getInstance().saveAll();

                        String channelId = PrefUtils.getString(activity, "channel_id");

                        if (channelId.equals("0") || TextUtils.isEmpty(channelId)) {
                            Intent itStoreList = new Intent();
                            itStoreList.setClass(activity, AroundStoreListActivity.class);
                            itStoreList.putExtra("comein_type", 0);
                            activity.startActivity(itStoreList);
                            activity.finish();
                        } else {
                            Toast.makeText(activity, "登录失败！请联系商家！",
                                    Toast.LENGTH_SHORT).show();
                            activity.gotoLogin();
                        }
                    } else if (response.code == 998) {
                        CommonDialog flagDialog = new CommonDialog(activity, "SplashActivity", 1);
                        flagDialog.setTitle("登录失败！请联系商家！");
                        flagDialog.setMessage("");
                        // Its confirm callback clears all stored data and returns to login; the
                        // dialog can't be cancelled.
                        flagDialog.setConfirmButton(new SplashContactMerchantCallback(this, flagDialog), "确定");
                        flagDialog.setCancelable(false);
                        flagDialog.showNextDialog();
                    } else if (response.code == 103) {
                        activity.gotoLogin();
                    } else {
                        LogUtil.errorTagged("SplashActivity", "login error:" + response.getCode() + ", desc:" + response.getMessage());
                        Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                        // For any other code, the store list opens when no store is remembered;
                        // otherwise the main screen opens for the remembered store.
                        if (TextUtils.isEmpty(activity.sessionManager.getLastStoreId())) {
                            Intent itStoreList = new Intent();
                            itStoreList.setClass(activity, AroundStoreListActivity.class);
                            itStoreList.putExtra("comein_type", 0);
                            activity.startActivity(itStoreList);
                            activity.finish();
                        } else {
                            activity.gotoMain(activity.sessionManager.getLastStoreId());
                        }
                    }
                }
                break;

            case 2://加载配置
                // Message 2 runs the same configuration load that the splash location listener
                // triggers once a fix arrives.
                activity.loadConfig();
                break;

            case 3:
                // Message 3 replays the logo animation at logoPoint; SplashAnimationListener posts
                // it 100 ms after each run ends while the activity has not jumped.
                activity.playLogoAnimation(activity.logoPoint);
                break;
        }
    }
}
