/*
 * Handles messages for OrderAllFragment: message 2 widens the order list by one page, and message
 * 11 handles a payment-query reply. For 11, a successful reply with a matching result code and
 * amount finalizes the order: it binds the trade, marks the order paid, notifies sellers,
 * broadcasts a refresh and shows a dialog. A failed reply re-queries until five minutes after
 * lastPayTime. Every branch of 11 except the re-query hides MemberOrderActivity's waiting layout.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.api.WxPayHttpInterface;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

import org.json.JSONObject;

class OrderAllHandler extends Handler {
	final OrderAllFragment fragment;

	OrderAllHandler(OrderAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			fragment.updateListView(OrderAllFragment.page, fragment.orders, 2);
			break;
		case 11:
			// The reply arrives as a serialized HttpResponse2 under the "result" key of the
			// message data.
			HttpResponse2 httpResult = (HttpResponse2) msg.getData().getSerializable(
					"result");
			if (httpResult.isSuccess()) {
				JSONObject jsonObject1 = httpResult.getJson();
				try {
					JSONObject jsonObject = jsonObject1
							.getJSONObject("datas");
					String totalFee = jsonObject.getString("total_fee");
					String resultCode = jsonObject.getString("result_code");
					String transactionId = jsonObject
							.getString("transaction_id");

					// amount in cents
					int m = (int) Math.round(Double.valueOf(fragment.adapter.mode) * 100);
					// total_fee is compared in cents. An adapter.mode of "12.5" gives
					// Math.round(1250.0) = 1250, which must equal "1250" exactly; a mode that
					// cannot be parsed throws and lands in the catch.
					if (resultCode.equals("SUCCESS")
							&& totalFee.equals(String.valueOf(m))) {
						String storeName = StorePrefs2.getInstance().getStoreName()	;
						String userName = PreferenceStore
								.getInstance().getUsername();
						// get username userId
						int userId = PreferenceStore.getInstance().getUserId();
						fragment.requestTask = new WxPayHttpInterface(fragment.getActivity(),
								null, 0,fragment.ownerId);
						fragment.requestTask.requestBindTrade(fragment.adapter.title,
								Integer.valueOf(fragment.adapter.title), storeName, userId,
								userName);
						// Runs before notifySeller, which reads this order back from OrderDao.
						OrderDao.getInstance().updateOrderPayment(fragment.ownerId, Integer.valueOf(fragment.adapter.title), 0,
								transactionId);
						//send another message to seller.
						fragment.notifySeller(Integer.valueOf(fragment.adapter.title));
						// 发送广播:有订单更新
						Intent mIntent = StoreIntents.createIntent(fragment.ownerId);
						mIntent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
						fragment.getActivity().sendBroadcast(mIntent);
						fragment.showDialog("支付成功，订单已提交");

					} else {
						Toast.makeText(fragment.getActivity(), "支付失败或金额不对", Toast.LENGTH_SHORT)
								.show();

					}
					MemberOrderActivity.getInstance().waitingLayout.setVisibility(View.GONE);

				} catch (Exception e) {
					// Any JSON or number-parse failure ends up here, so the waiting layout is
					// hidden on this path as well.
					Toast.makeText(fragment.getActivity(), "JSON解析错误", Toast.LENGTH_SHORT).show();
					MemberOrderActivity.getInstance().waitingLayout.setVisibility(View.GONE);

				}

			} else {
				// keep querying the payment result for up to five minutes
				int minutes = (int) ((System.currentTimeMillis() - fragment.lastPayTime) / 60000);
				// Counts whole minutes since lastPayTime: 4 min 59 s gives 4 and queries again,
				// while 5 min gives 5 and stops with the server message.
				if (minutes >= 5) {
					Toast.makeText(fragment.getActivity(), httpResult.message, Toast.LENGTH_LONG).show();
					MemberOrderActivity.getInstance().waitingLayout.setVisibility(View.GONE);

				} else {
					// Hands the query this handler and code 11, the case handled here.
					fragment.requestTask = new WxPayHttpInterface(fragment.getActivity(),
							fragment.handler, 11,fragment.ownerId);
					fragment.requestTask.queryPay(fragment.adapter.title);

				}
			}

			break;
		default:
			break;
		}
	}

}
