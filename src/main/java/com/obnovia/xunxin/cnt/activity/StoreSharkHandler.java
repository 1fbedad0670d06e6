/*
 * Applies the shake screen's server replies to StoreSharkActivity state: what 100 loads the draw
 * counts, and what 101 is the result of one shake. Both keep pendingShakes as allowed draws minus
 * used draws, with a floor of 0, and show it in restText. A winning shake builds Present and
 * SignExchange records and stores them through the DAOs. It then raises the present count,
 * broadcasts a refresh and sends a prize message.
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
import com.obnovia.lib.xxcnt.dao.CouponsDao;
import com.obnovia.lib.xxcnt.dao.ExchangeDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Coupon;
import com.obnovia.lib.xxcnt.model.Present;
import com.obnovia.lib.xxcnt.model.SignExchange;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

class StoreSharkHandler extends Handler {
	final StoreSharkActivity activity;

	StoreSharkHandler(StoreSharkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		// Each message is expected to carry an HttpResponse2 under "result"; what codes other than
		// 100 and 101 are ignored.
		HttpResponse2 response = (HttpResponse2) bundle.getSerializable("result");
		JSONObject jsonResponse;
		switch (msg.what) {
		case 100:
			if (response.isSuccess()) {
				jsonResponse = response.getJson();

				try {

					JSONObject jsonObject1 = jsonResponse.getJSONObject("datas");

					// Without rocknum the handler returns and leaves the counters and label
					// unchanged.
					if (jsonObject1 == null || jsonObject1.isNull("rocknum")) {
						return;
					} else {
						this.activity.shakeCount = jsonObject1.getInt("rocknum");
						// prize_numtimes is saved to preferences, then read back as exchangeCount,
						// the number of allowed draws.
						StorePrefs2.getInstance().getPrefs().edit().putInt("prize_numtimes", jsonObject1.getInt("prize_numtimes")).commit();// 保存兑奖次数
						this.activity.exchangeCount = StorePrefs2.getInstance().getPrizeNumTimes();

						// Remaining draws: prize_numtimes 5 and rocknum 2 give 3, while 2 and 5
						// give 0 instead of a negative count.
						if (this.activity.exchangeCount >= this.activity.shakeCount) {
							this.activity.pendingShakes = this.activity.exchangeCount - this.activity.shakeCount;
						} else {
							this.activity.pendingShakes = 0;
						}
						this.activity.restText.setText("您今日还可摇奖 " + this.activity.pendingShakes + " 次");

					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this.activity, "本地解析出错", Toast.LENGTH_SHORT).show();
				}

			} else {
				LogUtil.errorTagged("", "login error:" + response.getCode() + ", desc:" + response.getMessage());

				Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
			}

			break;
		case 101:

			// Setting selectedIndex back to 0 re-arms StoreSharkSpinListener, which ignores shakes
			// unless it is 0.
			this.activity.selectedIndex = 0;
			this.activity.playMatchSound();
			if (response.isSuccess()) {
				jsonResponse = response.getJson();

				try {
					JSONObject jsonObject = jsonResponse.getJSONObject("datas");

					// Used draws are counted up locally; the server's rocknum goes only to
					// PreferenceStore.
					this.activity.shakeCount++;

					PreferenceStore.getInstance().saveInt("rocknum", jsonObject.getInt("rocknum"));

					if (this.activity.exchangeCount >= this.activity.shakeCount) {
						this.activity.pendingShakes = this.activity.exchangeCount - this.activity.shakeCount;
					} else {
						this.activity.pendingShakes = 0;
					}
					Log.e("ce_rand+++++++++ ", jsonObject.getString("ce_rand"));
					this.activity.restText.setText("您今日还可摇奖 " + this.activity.pendingShakes + " 次");

					// The string "null" in either bean means no prize, and break then leaves the
					// switch.
					if (jsonObject.getString("prize_bean").equals("null") || jsonObject.getString("exchange_bean").toString().equals("null")) {
						this.activity.progressLayout.setVisibility(View.GONE);
						this.activity.playNoMatchSound();
						Toast.makeText(this.activity.getApplicationContext(), "哈哈，没中奖！", Toast.LENGTH_LONG).show();
						break;
					} else {
						String storeName = jsonObject.getString("store_name");
						String memberName = jsonObject.getString("member_name");
						this.activity.playLuckySound();
						JSONObject prizeJson = jsonObject.getJSONObject("prize_bean");
						JSONObject sign_exchange_bean = jsonObject.getJSONObject("exchange_bean");

						this.activity.prize = new Present(prizeJson);
						this.activity.showPrize(this.activity.prize);

						this.activity.exchangeItem = new SignExchange(sign_exchange_bean);// 生成的兑奖数据
						// Store details come from StorePrefs2, not from the reply, and are filled
						// in before the exchange is saved.
						this.activity.exchangeItem.storeName = StorePrefs2.getInstance().getStoreName();
						this.activity.exchangeItem.storeAddress = StorePrefs2.getInstance().getStoreAddress();
						this.activity.exchangeItem.storeTel = StorePrefs2.getInstance().getStoreTel();
						this.activity.exchangeItem.storeOwner = StorePrefs2.getInstance().getStoreOwner();

						ExchangeDao.getInstance().insertExchange(this.activity.getStoreId(), this.activity.exchangeItem);

						// Prizes of type 3 also carry a coupon, which is stored separately under
						// the same store id.
						if (this.activity.prize.type == 3) {
							JSONObject cou = jsonObject.getJSONObject("coupons_bean");
							this.activity.shakeResult = new Coupon(cou);
							CouponsDao.getInstance().insertCoupon(this.activity.getStoreId(), this.activity.shakeResult);
						}

						StorePrefs2.getInstance().setPresentNum(StorePrefs2.getInstance().getPresentNum() + 1);

						Intent intent2 = this.activity.createStoreIntent("com.obnovia.xunxin.cnt.intent.action.refreshexchange");
						this.activity.sendBroadcast(intent2);

						this.activity.sendPrizeMessage(this.activity.exchangeItem, storeName, memberName);
					}
				} catch (JSONException e1) {
					// A parse failure hides progressLayout, as the no-prize path does.
					e1.printStackTrace();
					this.activity.progressLayout.setVisibility(View.GONE);
					Toast.makeText(this.activity.getApplicationContext(), "本地解析出错", Toast.LENGTH_LONG).show();
				}

			} else {
				this.activity.progressLayout.setVisibility(View.GONE);
				Toast.makeText(this.activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
				// A failed shake leaves no draws, so onShake ignores further shakes until what 100
				// sets the counts again.
				this.activity.pendingShakes = 0;
				this.activity.restText.setText("您今日还可摇奖 " + this.activity.pendingShakes + " 次");
			}

			break;
		}
	}
}
