/*
 * Handles every asynchronous reply for the order detail screen, keyed by the request code that was
 * passed along with the handler. Codes 101, 102, 103, 105 and 100 answer the return, delete,
 * submit, refund and repeat-purchase requests. Codes 104 and 11 are the two WeChat steps: building
 * the payment request, then polling the payment result. Code 106 loads another store, and code 107
 * is a delayed local message that only hides the loading view. Successful cases broadcast the
 * refreshOrders action so that order lists reload, and most of them redraw the screen through
 * updateView.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.api.WxPayHttpInterface;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailHandler extends Handler {
	final OrderDetailActivity activity;

	OrderDetailHandler(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The reply object is read from the message bundle under "result". For code 107, which is
		// sent with no data, this is null, so that case must not touch result.
		final HttpResponse2 result = (HttpResponse2) msg.getData().getSerializable("result");
		switch (msg.what) {
		// 退单的结果
		case 101:
			if (result.isSuccess()) {
				JSONObject json = result.getJson();
				// These defaults mean a parse failure skips updateView, and all three refund
				// toasts are skipped because pay_isfinish stays at -2.
				int orderid = -1;
				int pay_isfinish = -2;
				int pay_type = -1;
				try {
					JSONObject datas = json.getJSONObject("datas");
					orderid = datas.getInt("order_id");
					pay_isfinish = datas.getInt("pay_isfinish");
					pay_type = datas.getInt("pay_type");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					// 刷新我的订单列表
					Intent intent = activity.createStoreIntent();
					intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
					activity.sendBroadcast(intent);

					// 刷新详情页面
					if (orderid > -1) {
						// A parsed order id redraws the screen using the second argument 2, while
						// submit and payment use 1.
						activity.updateView(orderid, 2);
					}
					// pay_isfinish 0 reports a successful refund. A value of -1 with a positive
					// pay_type reports a failed refund. A value of -1 with pay_type 0 gives only
					// the return message.
					if (pay_isfinish == 0) {
						activity.showToast("恭喜您退单成功！退款成功!");
					} else if (pay_isfinish == -1 && pay_type > 0) {
						activity.showToast("恭喜您退单成功！退款失败，网络繁忙，请稍后重试。");
					} else if (pay_isfinish == -1 && pay_type == 0) {
						activity.showToast("恭喜您退单成功！");
					}
					activity.loadingView.setVisibility(View.GONE);
					Toast.makeText(activity, "退单成功", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
 					e.printStackTrace();
					activity.loadingView.setVisibility(View.GONE);
					Toast.makeText(activity, "插入本地数据库异常", Toast.LENGTH_SHORT).show();
				}

			} else {
				activity.loadingView.setVisibility(View.GONE);
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();

			}
			break;

		// 删除订单的结果
		case 102:
			if (result.isSuccess()) {
				result.getJson();
				try {
					// 刷新我的订单列表
					Intent intent = activity.createStoreIntent();
					intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
					activity.sendBroadcast(intent);

					activity.showToast("删除订单成功！");
					activity.loadingView.setVisibility(View.GONE);
					Toast.makeText(activity, "删除订单成功", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					activity.loadingView.setVisibility(View.GONE);
					Toast.makeText(activity, "插入本地数据库异常", Toast.LENGTH_SHORT).show();
				}

			} else {
				activity.loadingView.setVisibility(View.GONE);
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();

			}
			break;

		// 提交订单的结果
		case 103:
			if (result.isSuccess()) {
				result.getJson();
				try {
					 
					// This case builds its broadcast intent from StoreIntents and the store id,
					// unlike cases 101 and 102, which use createStoreIntent.
					Intent intent = StoreIntents.createIntent(activity.getStoreId());
					intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
					activity.sendBroadcast(intent);
					
					activity.showToast("提交订单成功！");
					activity.loadingView.setVisibility(View.GONE);
					//刷新详情页面
					activity.updateView(activity.order.orderId, 1);
				} catch (Exception e) {
					e.printStackTrace();
					activity.loadingView.setVisibility(View.GONE);
					Toast.makeText(activity, "本地操作异常", Toast.LENGTH_SHORT).show();
				}

			} else {
				activity.loadingView.setVisibility(View.GONE);
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}

			break;

		case 104:// 统一下单的结果
			if (result.isSuccess()) {
				JSONObject json = result.getJson();
				try {
					JSONObject datas = json.getJSONObject("datas");

					// Every PayReq field is copied by name from the server's datas object. A
					// missing key throws, and the JSON error toast is shown.
					PayReq req = new PayReq();
					req.appId = datas.getString("appid");
					req.partnerId = datas.getString("partnerid");
					req.prepayId = datas.getString("prepayid");
					req.nonceStr = datas.getString("noncestr");
					req.timeStamp = datas.getString("timestamp");
					req.packageValue = datas.getString("package");
					req.sign = datas.getString("sign");

					// The payment outcome does not come back here. It arrives later as a broadcast
					// to WechatPayResultReceiver, so code 107 is scheduled 5 seconds later only to
					// hide the loading view.
					activity.wxApi.sendReq(req);

					// 5秒后隐藏加载框
					activity.handler.sendEmptyMessageDelayed(107, 5 * 1000);

				} catch (Exception e) {
					Toast.makeText(activity, "JSON解析错误", Toast.LENGTH_SHORT).show();
					activity.loadingView.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(activity, "返回错误" + result.message, Toast.LENGTH_SHORT).show();
				activity.loadingView.setVisibility(View.GONE);
			}
			break;

		case 107:
			// Code 107 may arrive after the screen has changed, so the loading view is checked for
			// null first.
			if(activity.loadingView != null) {
				activity.loadingView.setVisibility(View.GONE);
			}

			break;
		
		case 11:// 微信支付后查询结果
			if (result.isSuccess()) {
				JSONObject json = result.getJson();
				try {
					JSONObject datas = json.getJSONObject("datas");
					// The value read from the "total_fee" key is compared against the order price
					// in cents. The value read from the "transaction_id" key is the one saved
					// locally below.
					String transaction_id = datas.getString("total_fee");
					String result_code = datas.getString("result_code");
					String total_fee = datas.getString("transaction_id");
					// Rounding guards against binary error. For example, 19.99 * 100 is slightly
					// below 1999, and rounding gives 1999, so the text compared is "1999".
					int temp = (int) Math.round(activity.order.totalPrice * 100);
					if (result_code.equals("SUCCESS") && transaction_id.equals(String.valueOf(temp))) {
						String storeName = StorePrefs2.getInstance().getStoreName();
						String cntAcountName = PreferenceStore.getInstance().getUsername();
						int cntAcountId = PreferenceStore.getInstance().getUserId();
						activity.wxPayRequest = new WxPayHttpInterface(activity, null, 0, activity.getStoreId());
						// The bind-trade request is sent with a null handler and code 0, so its
						// reply is not handled here.
						activity.wxPayRequest.requestBindTrade(String.valueOf(activity.order.orderId), activity.order.orderId, storeName, cntAcountId, cntAcountName);
						// 本地保存交易号
						OrderDao.getInstance().updateOrderPayment(activity.getStoreId(), activity.order.orderId, 0, total_fee);
						// The local payment record is written before the screen is redrawn, so
						// updateView sees the new state.
						activity.updateView(activity.order.orderId, 1);

						// 刷新订单列表
						final Intent intent = StoreIntents.createIntent(activity.getStoreId());
						intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
						activity.sendBroadcast(intent);
						
						 
						activity.showToast("支付成功，订单已提交！");
					} else {
						Toast.makeText(activity, "支付失败或金额不对", Toast.LENGTH_SHORT).show();
					}
					activity.loadingView.setVisibility(View.GONE);
				} catch (Exception e) {
					Toast.makeText(activity, "JSON解析错误", Toast.LENGTH_SHORT).show();
					activity.loadingView.setVisibility(View.GONE);
				}
			} else {
				// 支付后5分钟内继续查询结果
				long time = (System.currentTimeMillis() - activity.lastPayTime) / 60000;
				// A failed query is retried as long as fewer than 5 whole minutes have passed
				// since lastPayTime. Integer division makes 4.9 minutes count as 4, and each retry
				// reports back to this same case.
				if (time < 5) {
					activity.wxPayRequest = new WxPayHttpInterface(activity, activity.handler, 11, activity.getStoreId());
					activity.wxPayRequest.queryPay(String.valueOf(activity.order.orderId));
				} else {
					Toast.makeText(activity, result.message, Toast.LENGTH_LONG).show();
				}
			}
			break;

		//再次购买生成新的订单
		case 100:
			if (result.isSuccess()) {
				JSONObject json = result.getJson();
				try {

					JSONObject datas = json.getJSONObject("datas");
					// Only an isok of 1 saves the new order and refreshes the screen.
					int isok = datas.getInt("isok");
					if (isok == 1) {
						JSONObject mylist = datas.getJSONObject("mylist");
						Order order = new Order(mylist);
						List<Order> newList = new ArrayList<Order>();
						newList.add(order);
						// The new order is saved locally before the screen is redrawn with its id.
						OrderDao.getInstance().saveOrders(activity.getStoreId(), newList);

						// 刷新订单列表
						Intent intent = activity.createStoreIntent();
						intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
						activity.sendBroadcast(intent);

						//刷新详情页面
						activity.updateView(order.orderId, 1);
						
						
						activity.showToast("再次购买成功！");
						activity.loadingView.setVisibility(View.GONE);
						Toast.makeText(activity, "发送订单成功", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					activity.loadingView.setVisibility(View.GONE);
					Toast.makeText(activity, "插入本地数据库异常", Toast.LENGTH_SHORT).show();
				}
			} else {
				activity.loadingView.setVisibility(View.GONE);
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
				
			}
			break;

		case 105:// 申请退款的结果
			if (result.isSuccess()) {
				JSONObject json = result.getJson();

				try {
					JSONObject jsonObject = json.getJSONObject("datas");
					int payFinished = jsonObject.getInt("pay_isfinish");
					int order_id = jsonObject.getInt("order_id");
					
					// The refund state is updated in the local order store. The broadcast below is
					// sent even if parsing failed.
					OrderDao.getInstance().updatePayFinish(activity.getStoreId(), order_id, payFinished);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				//刷新订单列表
				Intent intent = StoreIntents.createIntent(activity.getStoreId());
				intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
				activity.sendBroadcast(intent);
				
				activity.showToast("申请退款成功！");
				activity.loadingView.setVisibility(View.GONE);
			} else {
				Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show();
				activity.loadingView.setVisibility(View.GONE);
			}
			break;
		case 106:
			if (result.isSuccess()) {
				JSONObject json = result.getJson();
				Store store = null;
				try {
					// The store comes from the first element of the datas array. An empty array
					// throws, the exception is caught, store stays null and no navigation happens.
					JSONArray datas = json.getJSONArray("datas");
					try {
						store = new Store((JSONObject) datas.get(0));
						// The fetched store is saved as the current store and as the last store id
						// before navigating, so the next screen reads it from preferences.
						StorePrefs2.getInstance().saveStoreInfo(store);
						PreferenceStore.getInstance().setLastStoreId(String.valueOf(store.storeId));
						PreferenceStore.getInstance().saveAll();
					} catch (JSONException e1) {

						e1.printStackTrace();
					}

				} catch (JSONException e) {

					e.printStackTrace();
				}
				if (store != null) {
					activity.gotoStore(String.valueOf(store.storeId));
				}
			}
			break;
		default:
			break;
		}

	}
}
