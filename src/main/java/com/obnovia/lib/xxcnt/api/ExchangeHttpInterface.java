/*
 * Sends exchange requests (sync, delete, gift exchange, coupon exchange) and applies each reply to
 * the local tables. Each request method starts a StoreRequest with this object as callback.
 * onResult dispatches on the action string to saveExchanges, removeExchanges or
 * applyExchangeResult, and turns a local failure into a -1 response. It then recounts local
 * exchanges, stores the count in StorePrefs2, broadcasts a refresh and calls sendResult.
 * currentExchange links an add request to its reply: addExchange or addCoupons sets it, and
 * applyExchangeResult completes and stores whichever exchange was set last.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.CreditsDao;
import com.obnovia.lib.xxcnt.dao.ExchangeDao;
import com.obnovia.lib.xxcnt.dao.PresentDao;
import com.obnovia.lib.xxcnt.dao.VersionDao;
import com.obnovia.lib.xxcnt.data.StoreBroadcaster;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.CreditRecord;
import com.obnovia.lib.xxcnt.model.Present;
import com.obnovia.lib.xxcnt.model.SignExchange;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

public class ExchangeHttpInterface extends BaseHttpTask implements HttpCallback {
	/**
	 * Holds the exchange from the latest addExchange or addCoupons call. applyExchangeResult fills
	 * in the server-assigned id, code and time, then inserts it. While it is null, an add reply
	 * throws inside applyExchangeResult and yields false.
	 */
	private SignExchange currentExchange;

	public ExchangeHttpInterface(Context context, Handler uiHandler,
			int uiCallbackWhat, String method) {
		super(context, uiHandler, uiCallbackWhat, method);
	}

	@Override
	public void onResult(String action, Object method, HttpResponse2 response) {
		Bundle bundle = new Bundle();
		try {
			if (response.isSuccess()) {
				JSONObject jsonObject = response.getJson();
				if ("act=exchange&op=syn_exchange" == action) {
					if (!saveExchanges(jsonObject.getJSONObject("datas"))) {
						response = new HttpResponse2(-1, "本地数据库操作失败");
					} else {
						// Runs only when saveExchanges succeeded. A missing "version" throws and
						// turns the response into the JSON failure below.
						VersionDao.getInstance().saveVersion(getStoreId(), "exchange",
								jsonObject.getString("version"));
					}
				} else if ("act=exchange&op=del_exchange" == action) {
					// 返回一条兑换记录,ID为删除成功的ID
					if (!removeExchanges(jsonObject.getJSONObject("datas"))) {
						response = new HttpResponse2(-1, "本地数据库操作失败");
					}
				} else if ("act=exchange&op=add_exchange" == action) {
					if (!applyExchangeResult(jsonObject.getJSONObject("datas"))) {
						response = new HttpResponse2(-1, "本地数据库操作失败");
					}
				} else if ("act=exchange&op=add_coupons" == action) {
					if (!applyExchangeResult(jsonObject.getJSONObject("datas"))) {
						response = new HttpResponse2(-1, "本地数据库操作失败");
					}
				}
			}
		} catch (Exception e) {
			response = new HttpResponse2(-1, "JSON解析失败");
			e.printStackTrace();
		}

		// 根据本地兑换表的记录数，刷新兑换中心
		int num = ExchangeDao.getInstance().getExchangeCount(getStoreId());
		// 存储到全局变兑换记录条数变量中
		StorePrefs2.getInstance().setPresentNum(num);
		// 发出数据刷新广播
		StoreBroadcaster.getInstance().sendStoreBroadcast(
				"com.obnovia.xunxin.cnt.intent.action.refreshexchange", getStoreId());

		sendResult(bundle, response);
	}

	/**
	 * 到服务器获取兑换记录的更新
	 * 
	 * @param version
	 *            兑换记录版本号
	 */
	public void syncExchange(String version) {
		final String method = "act=exchange&op=syn_exchange";
		try {
			StoreRequest xRequest = new StoreRequest(method, this, null,
					getStoreId(), false, null);
			xRequest.addParam("version", version);
			System.out.println("syn_exchange  version==" + version);
			xRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存同步下来的兑换记录信息到本地
	 * 
	 * @param jsonObject
	 *            json数据，citems节点为兑换记录数组
	 * @return boolean值，true表示插入更新成功
	 */
	public boolean saveExchanges(JSONObject jsonObject) {
		boolean result = false;
		try {
			// A missing or non-array citems throws, and the catch turns that into false.
			JSONArray data_setone = jsonObject.getJSONArray("citems");
			if (data_setone != null) {
				JSONObject obj = null;
				ArrayList<SignExchange> lst = new ArrayList<SignExchange>();
				ExchangeDao dao = ExchangeDao.getInstance();
				for (int i = 0; i < data_setone.length(); i++) {
					obj = data_setone.getJSONObject(i);
					SignExchange item = new SignExchange(obj);
					lst.add(item);
				}
				// All parsed records go to the DAO in one call, and its result is the method's
				// result. An empty array still reaches the DAO.
				result = dao.insertOrUpdateExchanges(getStoreId(), lst);
			} else {
				result = false;
			}
		} catch (JSONException e) {
			result = false;
		}
		return result;
	}

	/**
	 * 删除一条兑换记录
	 * 
	 * @param exchangeId
	 *            兑换记录ID
	 */
	public void deleteExchange(int exchangeId) {
		String method = "act=exchange&op=del_exchange";
		try {
			StoreRequest xRequest = new StoreRequest(method, this, null,
					getStoreId(), false, null);
			xRequest.addParam("exchange_id", String.valueOf(exchangeId));
			System.out.println("delexchange  exchange_id==" + exchangeId);
			xRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从服务器端删除兑换记录后，同步删除本地兑换记录数据<BR>
	 * 
	 * @param result
	 *            json数据，<exchange>数据节点
	 * @return boolean值，true表示删除本地兑换记录成功
	 */
	public boolean removeExchanges(JSONObject result) {
		boolean b = false;
		try {
			// exchange_id must be present and non-null; otherwise nothing is deleted and false is
			// returned, which onResult reports as -1.
			if ((result != null) && (!result.isNull("exchange_id"))) {
				ExchangeDao dao = ExchangeDao.getInstance();
				int exid = result.getInt("exchange_id");
				b = dao.deleteExchange(getStoreId(), exid);
			}

		} catch (Exception e) {
			b = false;
		}
		return b;
	}

	/**
	 * 普通礼品兑换
	 * 
	 * @param exchange
	 *            兑换记录参数model
	 */
	public void addExchange(SignExchange exchange) {
		// Set before the request starts so that applyExchangeResult can complete this object when
		// the reply arrives.
		currentExchange = exchange;
		String method = "act=exchange&op=add_exchange";
		try {
			StoreRequest xRequest = new StoreRequest(method, this, null,
					getStoreId(), false, null);
			JSONObject params = new JSONObject();
			params.put("store_id", exchange.storeId);
			params.put("member_id", exchange.memberId);
			params.put("member_name", exchange.memberName);
			// presentId is sent as a string; the other fields are put as they are.
			params.put("present_id", String.valueOf(exchange.presentId));
			params.put("present_name", exchange.presentName);
			params.put("present_url", exchange.presentUrl);
			params.put("type", exchange.type);
			xRequest.addParam("exchange", params.toString());
			xRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 优惠券兑换
	 * 
	 * @param present
	 *            签到中心礼品model
	 * @param exchange
	 *            兑换记录参数model
	 */
	public void addCoupons(Present present, SignExchange exchange) {
		currentExchange = exchange;
		String method = "act=exchange&op=add_coupons";
		try {
			StoreRequest xRequest = new StoreRequest(method, this, null,
					getStoreId(), false, null);

			// The coupons parameter carries the present and coupon ids plus the user id from
			// PreferenceStore. The exchange parameter has the same shape as in addExchange.
			JSONObject cp = new JSONObject();
			cp.put("present_id", String.valueOf(present.presentId));
			cp.put("coupons_id", String.valueOf(present.couponId));
			cp.put("member_id",
					String.valueOf(PreferenceStore.getInstance().getUserId()));
			xRequest.addParam("coupons", cp.toString());

			JSONObject params = new JSONObject();
			params.put("store_id", exchange.storeId);
			params.put("member_id", exchange.memberId);
			params.put("member_name", exchange.memberName);
			params.put("present_id", String.valueOf(exchange.presentId));
			params.put("present_name", exchange.presentName);
			params.put("present_url", exchange.presentUrl);
			params.put("type", exchange.type);
			xRequest.addParam("exchange", params.toString());

			xRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 兑换申请提交成功后，将积分、礼品数量和兑换记录写入本地数据库<BR>
	 * 
	 * @param result
	 *            json数据，子节点有credits, exchange_id, exchange_code,
	 *            exchange_time, present_id, num
	 * @return boolean值，true表示兑换提交申请结果保存成功
	 */
	public boolean applyExchangeResult(JSONObject result) {
		boolean b = false;
		try {
			// credits is optional. When present, sum_score (if any) updates the stored score and
			// triggers a credits broadcast, and the whole credits object is inserted as a single
			// CreditRecord.
			if (!result.isNull("credits")) {
				JSONObject credits = result.getJSONObject("credits");
				if (!credits.isNull("sum_score")) {
					int score = credits.getInt("sum_score");
					StorePrefs2.getInstance().setSumScore(score);
					// 本地保存积分后发出积分刷新广播
					StoreBroadcaster.getInstance().sendStoreBroadcast(
							"action.creditsrefresh", getStoreId());
				}
				CreditsDao dao = CreditsDao.getInstance();
				List<CreditRecord> lst = new ArrayList<CreditRecord>();
				CreditRecord item = new CreditRecord(credits);
				lst.add(item);

				dao.insertAllCredits(getStoreId(), lst);
			}
			if (!result.isNull("exchange_id")) {
				currentExchange.exchangeId = result.getInt("exchange_id");
			}
			if (!result.isNull("exchange_code")) {
				currentExchange.exchangeCode = result.getString("exchange_code");
			}
			if (!result.isNull("exchange_time")) {
				currentExchange.exchangeTime = result.getInt("exchange_time");
			}
			// 0 and -1 mark an absent present_id and num. b stays false unless both are present,
			// so a reply without them counts as failure even if credits were already saved.
			int presentId = 0;
			if (!result.isNull("present_id")) {
				presentId = result.getInt("present_id");
			}
			int num = -1;
			if (!result.isNull("num")) {
				num = result.getInt("num");
			}
			if (presentId != 0 && num != -1) {
				b = PresentDao.getInstance().updatePresentNum(getStoreId(),
						presentId, num);

				// 把本次的操作更新记录记入本地数据库
				b &= ExchangeDao.getInstance().insertExchange(getStoreId(),
						currentExchange);
			}

		} catch (Exception e) {
			// Any exception returns false, but writes already made above, such as credits, are
			// kept.
			b = false;
		}
		return b;
	}
}
