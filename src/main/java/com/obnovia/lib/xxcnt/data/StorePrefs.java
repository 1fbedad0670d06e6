/*
 * Persists one store's profile, payment flags and integer counts in the private mallstore
 * preferences file, and rebuilds a Store object from it. saveStoreInfo writes a Store's fields
 * under fixed keys, saveStoreStats rewrites only the eleven counts it carries, and loadStoreInfo
 * reads everything back with a default per key. The single instance from getInstance reads the
 * static context while it is being built, so setContext must come first. Every write opens a fresh
 * editor and commits synchronously.
 */
package com.obnovia.lib.xxcnt.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.lib.xxcnt.model.StoreStatsBean;

public class StorePrefs {
	private static Context context = null;
	public static StorePrefs instance = null;
	/**
	 * Evaluated when the instance is constructed, so a null context at that moment throws, and a
	 * later setContext does not change which context this instance used.
	 */
	private SharedPreferences prefs = context.getSharedPreferences("mallstore", Context.MODE_PRIVATE);
	/**
	 * Replaced by a new prefs.edit() at the start of every write, so no pending edit carries over
	 * from one method to the next.
	 */
	private SharedPreferences.Editor editor;

	public StorePrefs() {
	}

	public static void setContext(Context _context) {
		context = _context;
	}

	public static StorePrefs getInstance() {
		if (instance == null)
			instance = new StorePrefs();
		return instance;
	}

	/**
	 * Doubles are written as strings, e.g. longitude 121.5 as "121.5", and loadStoreInfo parses
	 * them back with Double.valueOf. memberName goes under store_owner and alias under
	 * local_label. If any step throws, such as on a null storeObj, the error is printed and
	 * nothing is committed.
	 */
	public void saveStoreInfo(Store storeObj) {
		try {
			editor = prefs.edit();
			editor.putInt("store_id", storeObj.storeId);
			editor.putString("store_name", storeObj.storeName);
			editor.putString("store_company_name", storeObj.companyName);
			editor.putString("store_address", storeObj.storeAddress);
			editor.putString("store_tel", storeObj.storeTel);
			editor.putString("store_label", storeObj.label);
			editor.putString("local_label", storeObj.alias);
			editor.putString("description", storeObj.description);
			editor.putString("store_workingtime", storeObj.workingTime);
			editor.putString("store_sendtime", storeObj.sendTime);
			editor.putString("position", storeObj.position);
			editor.putString("longitude", String.valueOf(storeObj.longitude));
			editor.putString("latitude", String.valueOf(storeObj.latitude));
			editor.putString("store_img", storeObj.storeImage);
			editor.putInt("sum_score", storeObj.sumScore);
			editor.putInt("present_num", storeObj.presentNum);
			editor.putInt("order_num", storeObj.orderNum);
			editor.putInt("prize_numtimes", storeObj.prizeTimes);
			editor.putInt("prize_people", storeObj.prizePeople);
			editor.putString("exchange_rule", storeObj.exchangeRule);
			editor.putString("sendmoney", String.valueOf(storeObj.sendMoney));
			editor.putInt("cashpay", storeObj.cashPay);
			editor.putInt("wxpay", storeObj.wxPay);
			editor.putInt("alipay", storeObj.aliPay);
			editor.putInt("store_grade", storeObj.storeGrade);
			editor.putInt("member_num", storeObj.memberNum);
			editor.putInt("goods_num", storeObj.goodsNum);
			editor.putInt("shake", storeObj.shake);
			editor.putInt("notice", storeObj.notice);
			editor.putInt("advertise_num", storeObj.advertiseNum);
			editor.putInt("member_map", storeObj.memberMap);
			editor.putInt("seller_num", storeObj.sellerNum);
			editor.putInt("zhuanqu_num", storeObj.zhuanquNum);
			editor.putInt("goodscode_num", storeObj.goodscodeNum);
			editor.putInt("price", storeObj.price);
			editor.putInt("extra_membernum", storeObj.extraMemberNum);
			editor.putInt("extra_goodsnum", storeObj.extraGoodsNum);
			editor.putInt("extra_advertisenum", storeObj.extraAdvertiseNum);
			editor.putInt("extra_sellernum", storeObj.extraSellerNum);
			editor.putInt("extra_goodscode", storeObj.extraGoodsCode);
			editor.putString("store_owner", storeObj.memberName);
			editor.putInt("level", storeObj.level);
			editor.putString("discount", storeObj.discount);
			editor.putInt("channel_id", storeObj.channelId);
			editor.putInt("channel_type", storeObj.channelType);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only these keys change; the extra_* values and all other keys keep what was saved, so the
	 * count getters add the new base numbers to the old extras.
	 */
	public void saveStoreStats(StoreStatsBean statsObj) {
		try {
			editor = prefs.edit();
			editor.putInt("store_grade", statsObj.storeGrade);
			editor.putInt("member_num", statsObj.memberNum);
			editor.putInt("goods_num", statsObj.goodsNum);
			editor.putInt("shake", statsObj.shake);
			editor.putInt("notice", statsObj.notice);
			editor.putInt("advertise_num", statsObj.advertiseNum);
			editor.putInt("member_map", statsObj.memberMap);
			editor.putInt("seller_num", statsObj.sellerNum);
			editor.putInt("zhuanqu_num", statsObj.zhuanquNum);
			editor.putInt("goodscode_num", statsObj.goodscodeNum);
			editor.putInt("price", statsObj.price);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lets callers read keys that have no accessor here.
	 */
	public SharedPreferences getPrefs() {
		return prefs;
	}

	/**
	 * Falls back to "10" when no discount was saved.
	 */
	public String getDiscount() {
		return prefs.getString("discount", "10");
	}
	public int getLevel()
	{
		return prefs.getInt("level", 0);
	}
	public String getSendMoney()
	{
		return prefs.getString("sendmoney", "0");
	}
	public String getStoreImg()
	{
		return prefs.getString("store_img", "0");
	}

	/**
	 * Writes an empty string, so getSendMoney then returns "" rather than "0", while loadStoreInfo
	 * turns "" into 0.0.
	 */
	public void clearSendMoney(Double sendMoney) {
		editor = prefs.edit();
		editor.putString("sendmoney", "");
		editor.commit();
	}

	/**
	 * Base plus extra, capped at 10: 8 + 5 = 13 gives 10, while 4 + 3 gives 7.
	 */
	public int getAdvertiseCount()
	{
		int count = prefs.getInt("advertise_num", 0)
				+ prefs.getInt("extra_advertisenum", 0);
		if (count > 10)
			count = 10;
		return count;
	}
	/**
	 * Base plus extra with no cap; getMemberCount, getGoodsCount and getGoodsCodeCount follow the
	 * same pattern.
	 */
	public int getSellerCount()
	{
		return prefs.getInt("seller_num", 0)
				+prefs.getInt("extra_sellernum", 0);
	}
	public int getMemberCount() {
		return prefs.getInt("member_num", 0)
				+ prefs.getInt("extra_membernum", 0);
	}
	public int getGoodsCount()
	{
		return prefs.getInt("goods_num", 0)
				+ prefs.getInt("extra_goodsnum", 0);	
	}
	public int getGoodsCodeCount()
	{
		return prefs.getInt("goodscode_num", 0)
				+ prefs.getInt("extra_goodscode", 0);	
	}
	/**
	 * Reads only zhuanqu_num, with no extra key added, and caps it at 9: a stored 12 gives 9.
	 */
	public int getZhuanquCount()
	{
		int count = prefs.getInt("zhuanqu_num", 0);
		if (count > 9)
			count = 9;
		return count;
	}
	
	public String getStoreName()
	{
		return prefs.getString("store_name", "");
	}
	public String getStoreTel()
	{
		return prefs.getString("store_tel", "5550100");
	}

	public String getStoreLabel() {
		return prefs.getString("store_label", "");
	}

	/**
	 * Both channel getters return -1 when nothing was saved.
	 */
	public int getChannelId()
	{
		return prefs.getInt("channel_id", -1);
	}

	public int getChannelType()
	{
		return prefs.getInt("channel_type", -1);
	}

	/**
	 * Returns 0 when no store id has been saved.
	 */
	public int getStoreId()
	{
		return prefs.getInt("store_id", 0);
	}

	/**
	 * Like the other single-value setters, this commits at once and overwrites the key that
	 * saveStoreInfo wrote.
	 */
	public void setOrderNum(int orderNum) {
		editor = prefs.edit();
		editor.putInt("order_num", orderNum);
		editor.commit();
	}

	public String getStoreAddress()
	{
		return prefs.getString("store_address", "");
	}

	public int getOrderNum()
	{
		return prefs.getInt("order_num", 0);
	}

	public void setSumScore(int sumScore) {
		editor = prefs.edit();
		editor.putInt("sum_score", sumScore);
		editor.commit();
	}
	public int getSumScore()
	{
		return prefs.getInt("sum_score", 0);
	}
	/**
	 * Generic writes to the same file; a key that saveStoreInfo also writes, such as store_name,
	 * gets overwritten.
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
	 * Missing keys read as "" here and as 0 in getInt.
	 */
	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public void setPresentNum(int presentNum) {
		editor = prefs.edit();
		editor.putInt("present_num", presentNum);
		editor.commit();
	}

	public int getPresentNum()
	{
		return prefs.getInt("present_num", 0);
	}

	public String getExchangeRule()
	{
		return prefs.getString("exchange_rule", "");
	}

	public int getPrizeNumtimes()
	{
		return prefs.getInt("prize_numtimes", 0);
	}
	public int getPrizePeople()
	{
		return prefs.getInt("prize_people", 0);
	}
	/**
	 * Defaults to 1, the same default loadStoreInfo uses.
	 */
	public int getStoreGrade()
	{
		return prefs.getInt("store_grade", 1);
	}
	public void setStoreGrade(int storeGrade)
	{
		editor = prefs.edit();
		editor.putInt("store_grade", storeGrade);
		editor.commit();
	}

	/**
	 * Returns "-1" until setNoticeVersion has stored a value.
	 */
	public String getNoticeVersion()
	{
		return prefs.getString("notice_version", "-1");
	}
	
	public void setNoticeVersion(String version)
	{
		editor = prefs.edit();
		editor.putString("notice_version", version);
		editor.commit();
	}
	public String getStoreOwner()
	{
		return prefs.getString("store_owner", "");
	}
	public void setStoreOwner(String oenerName)
	{
		editor = prefs.edit();
		editor.putString("store_owner", oenerName);
		editor.commit();
	}

	/**
	 * Builds a new Store on each call from the saved keys with per-key defaults, so before any
	 * save it holds empty strings, zeros, grade 1 and channel values of -1. level0 comes from
	 * UserSession rather than from this file. A stored longitude or latitude string that is not a
	 * number makes Double.valueOf throw.
	 */
	public Store loadStoreInfo() {
		Store storeObj = new Store();
		storeObj.storeId = prefs.getInt("store_id", 0);
		storeObj.storeName = prefs.getString("store_name", "");
		storeObj.companyName = prefs.getString("store_company_name", "");
		storeObj.storeAddress = prefs.getString("store_address", "");
		storeObj.storeTel = prefs.getString("store_tel", "");
		storeObj.label = prefs.getString("store_label", "");
		storeObj.alias = prefs.getString("local_label", "");
		storeObj.description = prefs.getString("description", "");
		storeObj.workingTime = prefs.getString("store_workingtime", "");
		storeObj.sendTime = prefs.getString("store_sendtime", "");
		storeObj.position = prefs.getString("position", "");
		storeObj.longitude = Double.valueOf(prefs.getString("longitude", "0"));
		storeObj.latitude = Double.valueOf(prefs.getString("latitude", "0"));
		storeObj.storeImage = prefs.getString("store_img", "");

		storeObj.level0 = UserSession.getInstance().getUserId();	
		storeObj.sumScore = prefs.getInt("sum_score", 0);
		storeObj.presentNum = prefs.getInt("present_num", 0);
		storeObj.orderNum = prefs.getInt("order_num", 0);
		storeObj.prizeTimes = prefs.getInt("prize_numtimes", 0);
		storeObj.prizePeople = prefs.getInt("prize_people", 0);
		storeObj.exchangeRule = prefs.getString("exchange_rule", "");
		String sendMoney = prefs.getString("sendmoney", "0");
		// Maps the empty string written by clearSendMoney to "0", so Double.valueOf yields 0.0
		// instead of throwing.
		storeObj.sendMoney = Double.valueOf(sendMoney.isEmpty() ? "0" : sendMoney);
		
		storeObj.storeGrade = prefs.getInt("store_grade", 1);
		storeObj.memberNum = prefs.getInt("member_num", 0);
		storeObj.goodsNum = prefs.getInt("goods_num", 0);
		storeObj.shake = prefs.getInt("shake", 0);
		storeObj.notice = prefs.getInt("notice", 0);
		storeObj.advertiseNum = prefs.getInt("advertise_num", 0);
		storeObj.memberMap = prefs.getInt("member_map", 0);
		storeObj.sellerNum = prefs.getInt("seller_num", 0);
		storeObj.zhuanquNum = prefs.getInt("zhuanqu_num", 0);
		storeObj.goodscodeNum = prefs.getInt("goodscode_num", 0);
		storeObj.price = prefs.getInt("price", 0);
		storeObj.extraMemberNum = prefs.getInt("extra_membernum", 0);
		storeObj.extraGoodsNum = prefs.getInt("extra_goodsnum", 0);
		storeObj.extraAdvertiseNum = prefs.getInt("extra_advertisenum", 0);
		storeObj.extraSellerNum = prefs.getInt("extra_sellernum", 0);
		storeObj.extraGoodsCode = prefs.getInt("extra_goodscode", 0);
		
		storeObj.memberName = prefs.getString("store_owner", "");

		storeObj.cashPay = prefs.getInt("cashpay", 0);
		storeObj.wxPay = prefs.getInt("wxpay", 0);
		storeObj.aliPay = prefs.getInt("alipay", 0);
		
		storeObj.channelId = prefs.getInt("channel_id", -1);
		storeObj.channelType = prefs.getInt("channel_type", -1);

		storeObj.level = prefs.getInt("level", 0);
		// A missing discount reads as "0" here.
		storeObj.discount = prefs.getString("discount", "0");
		return storeObj;
	}

}
