/*
 * Handles the store fragment's timer ticks and network replies by message code. Codes 102 to 106
 * carry an HttpResponse2 under "result" from StoreClient calls. Code 104 can request 105, so the
 * VIP section is filled only after store info arrives. Codes 107 and 108 drive the rush-goods and
 * notice flippers: each run advances an index, animates to the next child and reposts itself. All
 * work writes the fragment's views and fields directly on the handler's thread.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.api.StoreClient;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StoreMessageHandler extends Handler {

	final MainStoreFragment fragment;

	StoreMessageHandler(MainStoreFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Overriding dispatchMessage replaces Handler's default, so Runnables posted to this handler
	 * and message callbacks are not run; only the switch below acts.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 101:
			fragment.tickCountdown();
			break;
		case 102:
			HttpResponse2 response2 = (HttpResponse2) msg.getData().getSerializable("result");
			// A failed response leaves the sign button unchanged; issign 1 shows the signed image
			// and any other value the unsigned one.
			if(response2.isSuccess()){
				try {
					JSONObject dataObject = response2.getJson().getJSONObject("datas");
					if(!dataObject.isNull("issign")){
						int issign = dataObject.getInt("issign");
						if(issign == 1){
							fragment.signButton.setImageResource(R.drawable.store_sign_over);
						}else{
							fragment.signButton.setImageResource(R.drawable.store_sign);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 103:
			HttpResponse2 response = (HttpResponse2) msg.getData().getSerializable("result");
			// Notices and sales are refreshed only when the reply succeeded.
			if(response.isSuccess())
				fragment.refreshNoticeAndSale();
			break;
		case 104:// 订单状态改变
			try {
				// This reply is used without an isSuccess check, and the service phone text comes
				// from the stored store tel, not from the reply.
				JSONObject json = ((HttpResponse2) msg.getData().getSerializable("result")).getJson();
				String tel = StorePrefs2.getInstance().getStoreTel();
				fragment.storeTelText.setText("服务电话：" + tel);
				if (!json.isNull("datas")) {
					// Only the first element of datas is read; an empty array throws
					// JSONException, which skips the two refresh calls below.
					JSONObject jo = json.getJSONArray("datas").getJSONObject(0);
					int memberVip = 0;
					if (!jo.isNull("member_vip")) {
						memberVip = jo.getInt("member_vip");
					}
					// A VIP member with a live context triggers the 105 fetch; otherwise the VIP
					// row is hidden.
					if (memberVip == 1 && fragment.context != null) {
						StoreClient storeApi = new StoreClient(fragment.context, fragment.handler, 105, fragment.getStoreId());
						storeApi.fetchVip();
					} else {
						fragment.vipItem.setVisibility(View.GONE);
					}
				}
				// These run whenever no JSON error occurred, including when datas is absent.
				fragment.refreshInfoTexts();
				fragment.refreshStoreInfo();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 105:// 查商家等级折扣
			HttpResponse2 response3 = (HttpResponse2) msg.getData().getSerializable("result");
			if (response3.isSuccess()) {
				try {
					// pageIndex and pageSize are reused to hold the current VIP level and its
					// discount from StorePrefs2.
					fragment.pageIndex = StorePrefs2.getInstance().getLevel();
					fragment.pageSize = StorePrefs2.getInstance().getDiscount();
					// lcost is the price of the current level, rcost that of the next level, and
					// value the spending total.
					double lcost = 0, rcost = 0;
					double value = 0;
					int level = 0;
					String discount = "10";
					boolean hasVip = false;
					JSONArray datas = response3.getJson().getJSONArray("datas");
					for (int i = 0; i < datas.length(); i++) {
						JSONObject item = datas.getJSONObject(i);
						// Spending is read from the first element only.
						if (i == 0 && !item.isNull("vip_values")) {
							value = item.getDouble("vip_values");// 消费额
						}
						// level is reset for each item, so an item without vip_level counts as
						// level 0.
						level = 0;
						if (!item.isNull("vip_level"))
							level = item.getInt("vip_level");
						if (level == fragment.pageIndex) {
							if (!item.isNull("vip_price")) {
								lcost = item.getDouble("vip_price");
							}
						} else if (level == fragment.pageIndex + 1) {
							// A next level counts only when it has both vip_price and discount;
							// missing either clears hasVip.
							hasVip = true;
							if (!item.isNull("vip_price")) {
								rcost = item.getDouble("vip_price");
							} else {
								hasVip = false;
							}
							if (!item.isNull("discount")) {
								discount = item.getString("discount");
							} else {
								hasVip = false;
							}
						}
					}
					fragment.vipItem.setVisibility(View.VISIBLE);
					fragment.vipLevelText.setText("VIP" + fragment.pageIndex);
					double interval;
					if (hasVip) {
						interval = rcost - lcost;
						// Example: lcost 100, rcost 500 and value 150 give interval 400, progress
						// (int) 37.5 = 37, and 250 left to spend.
						if (interval > 0 && interval > value) {
							fragment.vipProgressText.setText(MainStoreFragment.PRICE_FORMAT.format(value) + "/" + MainStoreFragment.PRICE_FORMAT.format(interval));
							fragment.vipProgressBar.setProgress((int) (value / interval * 100));
							if (fragment.pageIndex == 0) {
								fragment.vipValueText.setText("目前全店购物暂无享受打折，还需消费"
										+ MainStoreFragment.PRICE_FORMAT.format(interval - value) + "元升级为" + "VIP"
										+ (fragment.pageIndex + 1) + "享购物" + discount + "折");
							} else {
								fragment.vipValueText.setText("目前全店购物享受" + fragment.pageSize
										+ "折，还需消费" + MainStoreFragment.PRICE_FORMAT.format(interval - value)
										+ "元升级为" + "VIP" + (fragment.pageIndex + 1) + "享购物" + discount + "折");
							}
						} else {
							// A gap that is not positive, or already covered by spending, fills
							// the bar and shows a notice that the level discounts changed.
							fragment.vipProgressText.setText(MainStoreFragment.PRICE_FORMAT.format(value) + "/0.00");
							fragment.vipProgressBar.setProgress(100);
							fragment.vipValueText.setText("商家修改了会员等级折扣优惠，您之前消费累计将会在下一次消费升级后才有优惠。");
						}
					} else {
						// Without a usable next level the bar sits at 50; a current discount of
						// "10" hides the row, which the text treats as no discount.
						fragment.vipProgressText.setText(MainStoreFragment.PRICE_FORMAT.format(value) + "/0.00");
						fragment.vipProgressBar.setProgress(50);
						if (fragment.pageSize.equals("10")) {
							fragment.vipItem.setVisibility(View.GONE);
							fragment.vipValueText.setText("目前全店购物暂无打折优惠");
						} else {
							fragment.vipValueText.setText("目前全店购物享受" + fragment.pageSize
									+ "折,VIP" + (fragment.pageIndex + 1) + "暂未开放！");
						}
					}
				} catch (Exception e) {
					// Any failure while parsing or updating ends in a long toast; views already
					// changed before the error stay changed.
					Toast.makeText(fragment.context, "获取会员等级折扣失败！", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 106:
			HttpResponse2 response4 = (HttpResponse2) msg.getData().getSerializable("result");
			// The whole 106 reply, successful or not, is left to the fragment.
			fragment.handleStoreResponse(response4);
			break;
		case 107: // 抢购商品轮播
			// With zero or one rush item the loop stops and is not reposted.
			if (fragment.rushGoods.size() > 1) {
				fragment.rushIndex++;
				// The modulo wraps the index: with 3 items, index 2 becomes 3 and wraps to 0.
				fragment.rushIndex = fragment.rushIndex % fragment.rushGoods.size();
				Goods curRushGoods = (Goods) fragment.rushGoods.get(fragment.rushIndex);
				// Remaining time is the end time in epoch seconds minus now; 3725 seconds left
				// gives 1 h, 2 min and 5 s.
				fragment.rushTotalSeconds = curRushGoods.priceInfo.endTime
						- (int) (System.currentTimeMillis() / 1000);
				// An item that has already ended leaves the previous countdown fields as they
				// were.
				if (fragment.rushTotalSeconds > 0) {
					fragment.rushSeconds = fragment.rushTotalSeconds % 60;
					fragment.rushMinutes = (fragment.rushTotalSeconds / 60) % 60;
					fragment.rushHours = (fragment.rushTotalSeconds / 3600);
				}

				fragment.rushFlipper.setInAnimation(AnimationUtils.loadAnimation(fragment.context, R.anim.rushgoods_anim1));
				fragment.rushFlipper.setOutAnimation(AnimationUtils.loadAnimation(fragment.context, R.anim.rushgoods_anim2));
				fragment.rushFlipper.showNext();

				// Reposting keeps the rush carousel turning every five seconds.
				fragment.handler.sendEmptyMessageDelayed(107, 5000);
			}
			break;
		case 108: // 通知轮播
			if (fragment.noticeList.size() > 1) {
				fragment.noticeIndex++;
				// The notice index cycles over at most three entries: with 5 notices it goes 1, 2,
				// 0; with 2 it goes 1, 0.
				if (fragment.noticeList.size() < 3) {
					fragment.noticeIndex = fragment.noticeIndex % fragment.noticeList.size();
				} else {
					fragment.noticeIndex = fragment.noticeIndex % 3;
				}
				fragment.noticeFlipper.setInAnimation(AnimationUtils.loadAnimation(fragment.context, R.anim.rushgoods_anim1));
				fragment.noticeFlipper.setOutAnimation(AnimationUtils.loadAnimation(fragment.context, R.anim.rushgoods_anim2));
				fragment.noticeFlipper.showNext();

				// Notices advance every three seconds while more than one exists.
				fragment.handler.sendEmptyMessageDelayed(108, 3000);
			}
			break;
		default:
			break;
		}
	}

}
