/*
 * Persists a store's profile, payment flags and quota counts in the private "store" preference
 * file and reads them back, either key by key or as a whole Store rebuilt by getStoreInfo.
 * setAppContext must run before the first getInstance or constructor call, because the constructor
 * opens the file through that static context. Each write opens a fresh editor, keeps it in the
 * shared editor field and commits synchronously. saveStoreStats refreshes only the count keys that
 * saveStoreInfo also writes. Several count getters add purchased extra_* amounts to the base
 * values, and two of them cap the result.
 */
package com.obnovia.lib.xxcnt.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.lib.xxcnt.model.StoreStatsBean;

public class StorePrefs2 {

    /**
     * Opened once in the constructor; every getter and setter below reads or writes this single
     * file.
     */
    private SharedPreferences prefs;
    /**
     * Replaced by each write method before use, so nothing written through it carries over between
     * calls.
     */
    private SharedPreferences.Editor editor;
    /**
     * Static and shared by all instances; a null value here makes the constructor throw a
     * NullPointerException.
     */
    private static Context appContext;

    /**
     * Created lazily by getInstance; it captures whatever appContext holds at that first call.
     */
    public static StorePrefs2 instance = null;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static StorePrefs2 getInstance() {
        if (instance == null) {
            instance = new StorePrefs2();
        }
        return instance;
    }

    public StorePrefs2() {
        prefs = appContext.getSharedPreferences("store",
                Context.MODE_PRIVATE);
    }

    /**
     * Writes every field through one editor and one commit, so all keys land together. Doubles are
     * stored as strings, e.g. longitude 12.5 becomes "12.5", and getStoreInfo parses them back.
     * Any exception, such as a null store, is printed and swallowed before commit runs, so nothing
     * from that call is saved.
     */
    public void saveStoreInfo(Store store) {
        try {
            editor = prefs.edit();
            editor.putInt("store_id", store.storeId);
            editor.putString("store_name", store.storeName);
            editor.putString("store_company_name", store.companyName);
            editor.putString("store_address", store.storeAddress);
            editor.putString("store_tel", store.storeTel);
            editor.putString("store_label", store.label);
            editor.putString("local_label", store.alias);
            editor.putString("description", store.description);
            editor.putString("store_workingtime", store.workingTime);
            editor.putString("store_sendtime", store.sendTime);
            editor.putString("position", store.position);
            editor.putString("longitude", String.valueOf(store.longitude));
            editor.putString("latitude", String.valueOf(store.latitude));
            editor.putString("store_img", store.storeImage);
            editor.putInt("sum_score", store.sumScore);
            editor.putInt("present_num", store.presentNum);
            editor.putInt("order_num", store.orderNum);
            editor.putInt("prize_numtimes", store.prizeTimes);
            editor.putInt("prize_people", store.prizePeople);
            editor.putString("exchange_rule", store.exchangeRule);
            editor.putString("sendmoney", String.valueOf(store.sendMoney));
            editor.putInt("cashpay", store.cashPay);
            // WeChat pay is only kept for channels "0" and "1"
            if(PrefUtils.getString(appContext, "channel_id").equalsIgnoreCase("0") || PrefUtils.getString(appContext, "channel_id").equalsIgnoreCase("1")){
                editor.putInt("wxpay", store.wxPay);
            }else{
                editor.putInt("wxpay", 0);
            }
            editor.putInt("alipay", store.aliPay);
            editor.putInt("store_grade", store.storeGrade);
            editor.putInt("member_num", store.memberNum);
            editor.putInt("goods_num", store.goodsNum);
            editor.putInt("shake", store.shake);
            editor.putInt("notice", store.notice);
            editor.putInt("advertise_num", store.advertiseNum);
            editor.putInt("member_map", store.memberMap);
            editor.putInt("seller_num", store.sellerNum);
            editor.putInt("zhuanqu_num", store.zhuanquNum);
            editor.putInt("goodscode_num", store.goodscodeNum);
            editor.putInt("price", store.price);
            editor.putString("store_extra", store.storeExtra);
            editor.putInt("extra_membernum", store.extraMemberNum);
            editor.putInt("extra_goodsnum", store.extraGoodsNum);
            editor.putInt("extra_advertisenum", store.extraAdvertiseNum);
            editor.putInt("extra_sellernum", store.extraSellerNum);
            editor.putInt("extra_goodscode", store.extraGoodsCode);
            editor.putString("store_owner", store.memberName);
            editor.putInt("level", store.level);
            editor.putString("discount", store.discount);
            editor.putInt("channel_id", store.channelId);
            editor.putInt("channel_type", store.channelType);
            editor.putInt("store_type", store.storeType);
            editor.putString("order_sharkmoney", String.valueOf(store.sharkMoney));
            editor.putInt("order_sharknum", store.sharkNum);
            // commit writes to storage synchronously before returning.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Overwrites eleven count keys only; profile keys and the extra_* amounts keep their earlier
     * values, so the summing getters then combine new base counts with old extras.
     */
    public void saveStoreStats(StoreStatsBean stats) {
        try {
            editor = prefs.edit();
            editor.putInt("store_grade", stats.storeGrade);
            editor.putInt("member_num", stats.memberNum);
            editor.putInt("goods_num", stats.goodsNum);
            editor.putInt("shake", stats.shake);
            editor.putInt("notice", stats.notice);
            editor.putInt("advertise_num", stats.advertiseNum);
            editor.putInt("member_map", stats.memberMap);
            editor.putInt("seller_num", stats.sellerNum);
            editor.putInt("zhuanqu_num", stats.zhuanquNum);
            editor.putInt("goodscode_num", stats.goodscodeNum);
            editor.putInt("price", stats.price);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets callers read any key of this file directly, including ones without a getter here.
     */
    public SharedPreferences getPrefs() {
        return prefs;
    }
    
    /**
     * Defaults to "10" when never saved, whereas getStoreInfo defaults discount to "0".
     */
    public String getDiscount(){
        return prefs.getString("discount", "10");
    }
    
    public int getLevel(){
        return prefs.getInt("level", 0);
    }
    
    /**
     * Returns "" rather than "0" after clearSendMoney.
     */
    public String getSendMoney(){
        return prefs.getString("sendmoney", "0");
    }
    
    public String getStoreImg(){
        return prefs.getString("store_img", "0");
    }
    
    /**
     * Stores an empty string instead of removing the key, so getStoreInfo has to map "" to 0.0.
     */
    public void clearSendMoney(Double sendmoney) {
        editor = prefs.edit();
        editor.putString("sendmoney", "");
        editor.commit();
    }

    /**
     * Base plus extra, capped at 10: for example 8 + 5 = 13 returns 10.
     */
    public int getAdvertiseNum() {
        int num = prefs.getInt("advertise_num", 0) + prefs.getInt("extra_advertisenum", 0);
        return num>10?10:num;
    }
    
    /**
     * Base plus extra with no cap, e.g. 3 + 2 returns 5.
     */
    public int getSellerNum() {
        return prefs.getInt("seller_num", 0) + prefs.getInt("extra_sellernum", 0);
    }
    
    public int getMemberNum() {
        return prefs.getInt("member_num", 0) + prefs.getInt("extra_membernum", 0);
    }
    
    public int getGoodsNum() {
        return prefs.getInt("goods_num", 0) + prefs.getInt("extra_goodsnum", 0);
    }
    
    public int getGoodsCodeNum() {
        return prefs.getInt("goodscode_num", 0) + prefs.getInt("extra_goodscode", 0);
    }
    
    /**
     * Capped at 9 with no extra amount added: a stored 12 returns 9.
     */
    public int getZhuanquNum() {
        int num = prefs.getInt("zhuanqu_num", 0);
        return num>9?9:num;
    }
    
    public String getStoreName() {
        return prefs.getString("store_name", "");
    }
    
    /**
     * This default differs from the "" that getStoreInfo uses for the same key.
     */
    public String getStoreTel() {
        return prefs.getString("store_tel", "8988998");
    }
    
    public String getStoreLabel() {
        return prefs.getString("store_label", "");
    }
    
    /**
     * Defaults to -1 when unsaved, since 0 is itself a channel value tested in saveStoreInfo.
     */
    public int getChannelId() {
        return prefs.getInt("channel_id", -1);
    }
    
    public int getChannelType() {
        return prefs.getInt("channel_type", -1);
    }
    
    public int getStoreType() {
        return prefs.getInt("store_type", -1);
    }
    
    public int getStoreId() {
        return prefs.getInt("store_id", 0);
    }
    
    /**
     * Each single-key setter commits on its own, independent of saveStoreInfo.
     */
    public void setOrderNum(int num) {
        editor = prefs.edit();
        editor.putInt("order_num", num);
        editor.commit();
    }
    
    public String getStoreAddress() {
        return prefs.getString("store_address", "");
    }
    
    public int getOrderNum() {
        return prefs.getInt("order_num", 0);
    }
    
    public void setSumScore(int score) {
        editor = prefs.edit();
        editor.putInt("sum_score", score);
        editor.commit();
    }
    
    public int getSumScore() {
        return prefs.getInt("sum_score", 0);
    }

    /**
     * Writes into the same file as the typed setters, so a key such as "store_id" can be
     * overwritten; storing a type other than the one a getter expects makes that getter throw a
     * ClassCastException.
     */
    public void putInt(String key, int value) {
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Missing keys read as "".
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }
    
    public void setPresentNum(int num) {
        editor = prefs.edit();
        editor.putInt("present_num", num);
        editor.commit();
    }
    
    public int getPresentNum() {
        return prefs.getInt("present_num", 0);
    }
    
    public String getExchangeRule() {
        return prefs.getString("exchange_rule", "");
    }
    
    public int getPrizeNumTimes() {
        return prefs.getInt("prize_numtimes", 0);
    }
    
    public int getPrizePeople() {
        return prefs.getInt("prize_people", 0);
    }
    
    /**
     * Grade defaults to 1 rather than 0, matching getStoreInfo.
     */
    public int getStoreGrade() {
        return prefs.getInt("store_grade", 1);
    }
    
    public void setStoreGrade(int grade) {
        editor = prefs.edit();
        editor.putInt("store_grade", grade);
        editor.commit();
    }
    
    /**
     * Reads "-1" until setNoticeVersion stores a value.
     */
    public String getNoticeVersion() {
        return prefs.getString("notice_version", "-1");
    }
    
    public void setNoticeVersion(String version) {
        editor = prefs.edit();
        editor.putString("notice_version", version);
        editor.commit();
    }
    
    public String getStoreOwner() {
        return prefs.getString("store_owner", "");
    }
    
    public void setStoreOwner(String storeOwner) {
        editor = prefs.edit();
        editor.putString("store_owner", storeOwner);
        editor.commit();
    }
    
    /**
     * Rebuilds a Store from saved keys; string-stored numbers are parsed with Double.valueOf,
     * which throws NumberFormatException on non-numeric text and is not caught here.
     */
    public Store getStoreInfo() {
        Store store = new Store();
        store.storeId = prefs.getInt("store_id", 0);
        store.storeName = prefs.getString("store_name", "");
        store.companyName = prefs.getString("store_company_name", "");
        store.storeAddress = prefs.getString("store_address", "");
        store.storeTel = prefs.getString("store_tel", "");
        store.label = prefs.getString("store_label", "");
        store.alias = prefs.getString("local_label", "");
        store.description = prefs.getString("description", "");
        store.workingTime = prefs.getString("store_workingtime", "");
        store.sendTime = prefs.getString("store_sendtime", "");
        store.position = prefs.getString("position", "");
        store.longitude = Double.valueOf(prefs.getString("longitude", "0"));
        store.latitude = Double.valueOf(prefs.getString("latitude", "0"));
        store.storeImage = prefs.getString("store_img", "");

        // level0 is not persisted by saveStoreInfo; it is taken from the current UserSession at
        // read time.
        store.level0 = UserSession.getInstance().getUserId();
        store.sumScore = prefs.getInt("sum_score", 0);
        store.presentNum = prefs.getInt("present_num", 0);
        store.orderNum = prefs.getInt("order_num", 0);
        store.prizeTimes = prefs.getInt("prize_numtimes", 0);
        store.prizePeople = prefs.getInt("prize_people", 0);
        store.exchangeRule = prefs.getString("exchange_rule", "");
        // After clearSendMoney this reads "", which is taken as 0.
        String sendMoney = prefs.getString("sendmoney", "0");
        store.sendMoney = sendMoney.isEmpty() ? 0.0 : Double.valueOf(sendMoney);
        store.storeGrade = prefs.getInt("store_grade", 1);
        store.memberNum = prefs.getInt("member_num", 0);
        store.goodsNum = prefs.getInt("goods_num", 0);
        store.shake = prefs.getInt("shake", 0);
        store.notice = prefs.getInt("notice", 0);
        store.advertiseNum = prefs.getInt("advertise_num", 0);
        store.memberMap = prefs.getInt("member_map", 0);
        store.sellerNum = prefs.getInt("seller_num", 0);
        store.zhuanquNum = prefs.getInt("zhuanqu_num", 0);
        store.goodscodeNum = prefs.getInt("goodscode_num", 0);
        store.price = prefs.getInt("price", 0);
        store.storeExtra = prefs.getString("store_extra", "");
        store.extraMemberNum = prefs.getInt("extra_membernum", 0);
        store.extraGoodsNum = prefs.getInt("extra_goodsnum", 0);
        store.extraAdvertiseNum = prefs.getInt("extra_advertisenum", 0);
        store.extraSellerNum = prefs.getInt("extra_sellernum", 0);
        store.extraGoodsCode = prefs.getInt("extra_goodscode", 0);
        store.memberName = prefs.getString("store_owner", "");
        store.cashPay = prefs.getInt("cashpay", 0);
        store.wxPay = prefs.getInt("wxpay", 0);
        store.aliPay = prefs.getInt("alipay", 0);
        store.channelId = prefs.getInt("channel_id", -1);
        store.channelType = prefs.getInt("channel_type", -1);
        store.storeType = prefs.getInt("store_type", -1);
        store.level = prefs.getInt("level", 0);
        // Default "0" here, unlike getDiscount's "10".
        store.discount = prefs.getString("discount", "0");
        // Stored as a string by saveStoreInfo, so it is parsed back into a double.
        store.sharkMoney = Double.valueOf(prefs.getString("order_sharkmoney", "0"));
        store.sharkNum = prefs.getInt("order_sharknum", 0);

        return store;
    }
    
    public String getStoreExtra() {
        return prefs.getString("store_extra", "");
    }
}
