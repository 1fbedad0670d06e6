/*
 * Syncs a store's goods and goods "exp" records from the server into the local database, page by
 * page, and also sends one-off goods requests, all through one callback. Each sync call starts a
 * StoreRequest with the last version. onResult gets the reply, writes the page through GoodsDao,
 * stores the returned version in VersionDao, and calls the same sync method again while "hasmore"
 * is true, so one sync is a chain of request and reply rounds. Goods-sync outcomes are also sent
 * as broadcasts, and every reply, whatever its URL, ends in sendResult.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.dao.VersionDao;
import com.obnovia.lib.xxcnt.data.CntRefreshManager;
import com.obnovia.lib.xxcnt.model.Goods;

public class GoodsHttpInterface extends BaseHttpTask implements HttpCallback {

    public GoodsHttpInterface(Context context, Handler handler, int responseCode, String storeId) {
        super(context, handler, responseCode, storeId);
    }

    /**
     * The branch is chosen by comparing url with the HttpUrls constant the request was built with,
     * using ==. When a local step fails, the reply is replaced by a code -1 response, and that is
     * what reaches sendResult.
     */
    @Override
    public void onResult(String url, Object tag, HttpResponse2 result) {

        Bundle bundle = new Bundle();

        try {
            if (result.isSuccess()) {

                JSONObject obj = result.getJson();

                if (HttpUrls.syncGoods == url) {
                    // A null version with hasmore false means there was nothing to page through,
                    // so only the refresh broadcast goes out. A null version with hasmore true
                    // cannot be followed, because the next page request needs a version.
                    if (obj.isNull("version") && !obj.isNull("hasmore") && obj.getBoolean("hasmore") == false) {
                        CntRefreshManager.getInstance().broadcastRefreshGoodsFirst();
                    } else if (obj.isNull("version") && !obj.isNull("hasmore") && obj.getBoolean("hasmore") == true) {
                        result = new HttpResponse2(-1, "分页同步时出错");
                        Intent msgIntent = new Intent();
                        msgIntent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshGoodsfail");
                        context.sendBroadcast(msgIntent);
                    } else {
                        // Also reached when "hasmore" is absent. If "version" is then null,
                        // getString throws, the catch prints it, and the unchanged server reply is
                        // sent on.
                        String version = obj.getString("version");
                        JSONObject datas = obj.getJSONObject("datas");
                        boolean hasmore = obj.getBoolean("hasmore");
                        if (!saveGoodsPage(datas, hasmore)) {
                            result = new HttpResponse2(-1, "同步后插入本地数据库失败");
                            Intent msgIntent = new Intent();
                            msgIntent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshGoodsfail");
                            context.sendBroadcast(msgIntent);
                        } else {
                            // The version is saved only after the page is stored, so a page that
                            // failed is requested again from the older version on the next sync.
                            saveToCache(getStoreId(), "goods", version);
                            if (hasmore) {
                                // Recursion through the network: this reply's version becomes the
                                // next request's starting point until the server reports no more
                                // pages.
                                syncGoods(version);
                            }
                        }
                    }
                }

                if (HttpUrls.syncExp == url) {
                    // A missing version falls back to "0", which is both saved and sent with any
                    // follow-up request.
                    String version = "0";
                    if (!obj.isNull("version")) {
                        version = obj.getString("version");
                    }
                    JSONObject datas = obj.getJSONObject("datas");
                    boolean hasmore = obj.getBoolean("hasmore");
                    if (!saveGoodsExp(datas)) {
                        result = new HttpResponse2(-1, "同步后插入本地数据库失败");
                    } else {
                        saveToCache(getStoreId(), "goodsexp", version);
                        if (hasmore) {
                            syncGoodsExp(version);
                        }
                    }
                }
            }
            // Runs after both branches, so a goods page that failed locally sends this broadcast
            // as well as refreshGoodsfail. A goods-sync reply that already carries code -1 from
            // the server triggers it too.
            if (result.code == -1 && HttpUrls.syncGoods == url) {
                Intent msgIntent = new Intent();
                msgIntent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshGoodsfailtwo");
                context.sendBroadcast(msgIntent);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called even after an exception, with whatever result was last assigned.
        sendResult(bundle, result);

    }

    /**
     * Keys the version by store id and by the operation name ("goods" or "goodsexp"), which keeps
     * the progress of the two syncs apart.
     */
    private void saveToCache(String storeId, String operater, String version) {
        VersionDao.getInstance().saveVersion(storeId, operater, version);
    }

    public void syncGoods(String version) {
        try {
            // The reply comes back to onResult through this callback. Errors building or
            // starting the request are only printed.
            StoreRequest request = new StoreRequest(HttpUrls.syncGoods, this, null, getStoreId(), false, null);
            request.addParam("version", version);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one goods page: first the deletions from "ditems", whose entries are objects
     * carrying "goods_id", then inserts of "citems" built as Goods. Either list may be absent.
     * Returns false if either DAO call reports failure or the JSON is malformed. On the last page
     * (hasMore false) it also fires the first-refresh broadcast.
     */
    private boolean saveGoodsPage(JSONObject obj, boolean hasMore) {
        boolean done = false;
        ArrayList<String> deleteList = new ArrayList<String>();
        ArrayList<Goods> insertList = new ArrayList<Goods>();
        try {

            if (!obj.isNull("ditems")) {
                JSONArray deleteArray = obj.getJSONArray("ditems");
                for (int i = 0; i < deleteArray.length(); i++) {
                    JSONObject goods_id = deleteArray.getJSONObject(i);
                    // For example, ditems [{"goods_id":"7"}] yields deleteList ["7"].
                    deleteList.add(goods_id.getString("goods_id"));
                }
                if (!GoodsDao.getInstance().deleteGoodsList(getStoreId(), deleteList)) {
                    return done;
                }
            }

            if (!obj.isNull("citems")) {
                JSONArray insertArray = obj.getJSONArray("citems");
                for (int j = 0; j < insertArray.length(); j++) {
                    JSONObject good = insertArray.getJSONObject(j);
                    Goods goods = new Goods(good);
                    insertList.add(goods);
                }
                if (!GoodsDao.getInstance().saveGoods(getStoreId(), insertList)) {
                    return done;
                }
            }
            if (!hasMore) {
                CntRefreshManager.getInstance().broadcastRefreshGoodsFirst();
            }
            done = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return done;
    }

    public void syncGoodsExp(String version) {
        try {
            StoreRequest request = new StoreRequest(HttpUrls.syncExp, this, null, getStoreId(), false, null);
            request.addParam("version", version);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exp pages carry only "citems", which go to saveExpGoods. There are no deletions, and a page
     * without "citems" counts as stored.
     */
    private boolean saveGoodsExp(JSONObject obj) {
        boolean done = false;
        ArrayList<Goods> insertList = new ArrayList<Goods>();
        try {

            if (!obj.isNull("citems")) {
                JSONArray insertArray = obj.getJSONArray("citems");
                for (int j = 0; j < insertArray.length(); j++) {
                    JSONObject good = insertArray.getJSONObject(j);
                    Goods goods = new Goods(good);
                    insertList.add(goods);
                }

                if (!GoodsDao.getInstance().saveExpGoods(getStoreId(), insertList)) {
                    return done;
                }
            }
            done = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return done;
    }

    /**
     * Search, create, barcode and storage replies have no branch in onResult and go straight
     * to sendResult.
     */
    public void searchHouse(String searchString) {
        try {
            StoreRequest request = new StoreRequest(HttpUrls.searchHouseUrl, this, null, getStoreId(), false, null);
            request.addParam("search", searchString);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The int id is sent as its decimal string, e.g. 42 becomes "42".
     */
    public void createToHouse(int giveGoodsId) {
        try {
            StoreRequest request = new StoreRequest(HttpUrls.createToHouseUrl, this, null, getStoreId(), false, null);
            request.addParam("goods_id", String.valueOf(giveGoodsId));
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up goods by barcode through the goods_library action.
     */
    public void getGoodsByBarcode(String code) {
        try {
            StoreRequest request = new StoreRequest(HttpUrls.getGoodsLibrary, this, null, getStoreId(), false, null);
            request.addParam("barcode", code);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkStorage(String giveGoodsId) {
        try {
            StoreRequest request = new StoreRequest(HttpUrls.checkStorageUrl, this, null, getStoreId(), false, null);
            request.addParam("goods_id", giveGoodsId);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
