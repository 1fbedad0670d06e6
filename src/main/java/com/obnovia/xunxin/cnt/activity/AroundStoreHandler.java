/*
 * Routes the replies to store requests back into AroundStoreListActivity, chosen by msg.what.
 * Every message carries an HttpResponse2 under the "result" key of its data bundle. The handler
 * reads and changes the activity's fields directly: its lists, its adapters, storeId and the
 * pending indexes. It does not set pendingMyCount or pendingAroundCount, so these must still point
 * at the chosen store when the reply arrives. Codes 100 to 103 and 105 check or read the response
 * themselves, 104 and 106 pass it to handleAddStoreResponse, and 107 only asks for the stores
 * again.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.xunxin.cnt.XunXinApplication;

import org.json.JSONException;
import org.json.JSONObject;

class AroundStoreHandler extends Handler {

    final AroundStoreListActivity activity;
    AroundStoreHandler(AroundStoreListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        int ishaving;
        int confirm;
        Bundle data = msg.getData();
        // The result is read before the switch for every code, including 107, which never uses it.
        HttpResponse2 result = (HttpResponse2) data.getSerializable("result");
        switch (msg.what) {
            //请求商圈服务器
            case 100:
                // The finish time is stored so the log below can print the elapsed time; for
                // example, a start of 1000 and a finish of 1350 logs "350ms".
                activity.lastLocateTime = System.currentTimeMillis();
                activity.refreshing = false;
                activity.swipeRefresh.setRefreshing(activity.refreshing);
                Log.e("商圈服务器请求时间", String.valueOf(activity.lastLocateTime - activity.locateStartTime) + "ms");
                activity.loadingView.setVisibility(View.GONE);

                // On success the "datas" object goes to handleStoreData; if the key is missing, a
                // JSONException shows the local-error toast instead.
                if (result.isSuccess()) {
                    try {
                        JSONObject datas = result.getJson().getJSONObject("datas");
                        activity.handleStoreData(datas);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity.context, "本地操作异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                activity.loadingView.setVisibility(View.GONE);
                if (result.isSuccess()) {
                    // Message 15 is sent with the store id as a string and the member name, before
                    // the removal below, because removing the entry first would make the same
                    // index point at a different store.
                    XunXinApplication.sendMessage(15, activity.myStores.get(activity.pendingMyCount).storeId + "", activity.myStores.get(activity.pendingMyCount).memberName);
                    activity.myStores.remove(activity.pendingMyCount);
                    // The titles show counts in brackets, for example "title(3)" after one of four
                    // stores is removed.
                    activity.storeNumText.setText(activity.myStoresTitle + "(" + activity.myStores.size() + ")");
                    activity.aroundStoresText.setText(activity.aroundStoresTitle + "(" + activity.aroundStores.size() + ")");
                    activity.storeAdapterTwo.setStores(activity.aroundStores);
                    activity.storeAdapter.notifyDataSetChanged();
                    activity.storeAdapterTwo.notifyDataSetChanged();

                    activity.updateEmptyView();
                    activity.sortStoreList(activity.myStores);
                    activity.sortStoreList(activity.aroundStores);
                } else {
                    LogUtil.errorTagged("AroundStoreListActivity", "login error:" + result.getCode() + ", desc:" + result.getMessage());
                    Toast.makeText(activity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 102:
                if (result.isSuccess()) {
                    JSONObject json = result.getJson();
                    JSONObject datas = null;
                    // confirm defaults to 0, so a reply with no "confirm" key takes the path that
                    // enters the store without confirmation.
                    confirm = 0;
                    try {
                        datas = json.getJSONObject("datas");
                        if (!datas.isNull("confirm"))
                            confirm = datas.getInt("confirm");
                        // "sum_score" is read after "confirm", so if that read throws, the confirm
                        // value already read is kept.
                        StorePrefs2.getInstance().setSumScore(datas.getInt("sum_score"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // storeId is taken from the pending nearby store whether or not the JSON
                    // parsed.
                    activity.storeId = String.valueOf(activity.aroundStores.get(activity.pendingAroundCount).storeId);
                    // The loading view is hidden only on this branch and on failure, because the
                    // other branch leaves the page.
                    if (confirm == 1) {  //需要确认
                        activity.loadingView.setVisibility(View.GONE);
                        Intent intent = activity.createIntent(activity.storeId);
                        intent.putExtra("storeName", activity.aroundStores.get(activity.pendingAroundCount).storeName);
                        intent.putExtra("storeower", activity.aroundStores.get(activity.pendingAroundCount).memberName);
                        intent.setClass(activity, StoreConfirmActivity.class);
                        activity.context.startActivity(intent);
                    } else {
                        // ishaving also defaults to 0, and message 13 is sent only while it stays
                        // 0.
                        ishaving = 0;
                        if (!datas.isNull("ishaving")) {
                            try {
                                ishaving = datas.getInt("ishaving");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (ishaving == 0) {
                            XunXinApplication.sendMessage(13, activity.storeId, activity.aroundStores.get(activity.pendingAroundCount).memberName);
                        }
                        // The last store id and the store info are saved first, then both shared
                        // database instances are closed, and only then is the main page opened, so
                        // that these instances are closed before the main page starts.
                        activity.sessionManager.setLastStoreId(activity.storeId);
                        activity.sessionManager.saveAll();
                        StorePrefs2.getInstance().saveStoreInfo(activity.aroundStores.get(activity.pendingAroundCount));
                        ImDatabaseHelper.closeInstance();
                        CntDbManager.getInstance().close();
                        activity.openMainPage(activity.storeId);
                    }
                } else {
                    activity.loadingView.setVisibility(View.GONE);
                    LogUtil.errorTagged("AroundStoreListActivity", "login error:" + result.getCode() + ", desc:" + result.getMessage());
                    Toast.makeText(activity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 103:
                if (result.isSuccess()) {
                    // Code 103 opens the store already held in storeId; nothing here sets it.
                    activity.openMainPage(activity.storeId);
                } else {
                    LogUtil.errorTagged("AroundStoreListActivity", "login error:" + result.getCode() + ", desc:" + result.getMessage());
                    Toast.makeText(activity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 104:
                activity.handleAddStoreResponse(result);
                break;
            case 105:
                // Code 105 reads its confirm flag from "store_yz" instead of "confirm", and
                // defaults to 0 when the key is absent.
                confirm = 0;
                JSONObject json = result.getJson();
                activity.updateEmptyView();
                try {
                    JSONObject datas = json.getJSONObject("datas");
                    StorePrefs2.getInstance().setSumScore(datas.getInt("sum_score"));
                    if (!datas.isNull("store_yz"))
                        confirm = datas.getInt("store_yz");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Confirmation is shown only when there is a channel store and store_yz is 1.
                if ((activity.channelStore != null) && (confirm == 1)) {
                    Intent intent = activity.createIntent(String.valueOf(activity.channelStore.storeId));
                    intent.putExtra("storeName", activity.channelStore.storeName);
                    intent.putExtra("storeower", activity.channelStore.memberName);
                    intent.setClass(activity, StoreConfirmActivity.class);
                    activity.startActivity(intent);

                } else {
                    // Without a channel store, nothing is saved or closed, and the main page opens
                    // with whatever storeId already holds.
                    if (activity.channelStore != null) {
                        activity.storeId = String.valueOf(activity.channelStore.storeId);
                        activity.sessionManager.setLastStoreId(activity.storeId);
                        activity.sessionManager.saveAll();
                        StorePrefs2.getInstance().saveStoreInfo(activity.channelStore);
                        ImDatabaseHelper.closeInstance();
                        CntDbManager.getInstance().close();
                    }
                    activity.openMainPage(activity.storeId);
                }
                break;

            case 106:
                activity.handleAddStoreResponse(result);
                break;

            case 107:
                // Code 107 carries no result to handle and only starts the store request again.
                activity.requestStores();
                break;
        }
    }
}
