/*
 * Dispatches on each broadcast's action, mostly refreshing a count on the main screen from local
 * data, a background task or a request. IM store broadcasts are checked against the current store
 * id and mapped to count types for XunXinApplication.sendCount, which is skipped without network.
 * Block and remote-login notices open dialogs that cannot be cancelled. The update response is
 * parsed into a dialog whose buttons depend on the update level. Requests started here report to
 * activity.updateHandler as what 2, 3 and 4.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obnovia.lib.utils.NetworkUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.api.GoodsCollectHttpInterface;
import com.obnovia.lib.xxcnt.api.GoodsHttpInterface;
import com.obnovia.lib.xxcnt.api.StoreClient;
import com.obnovia.lib.xxcnt.dao.AddressDao;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.dao.VersionDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.AddressBean;
import com.obnovia.srv.cntim.BroadcastBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.intent.AddressPreference;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面广播：消息数、购物车、订单、礼品、用户信息、店铺广播、下线和版本更新
 */
class MainBroadcastReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Each branch compares the whole action string, so at most one branch runs per broadcast.
		if (action.equals("com.obnovia.xunxin.cnt.intent.action.notice.arrive")
				|| action.equals("com.obnovia.xunxin.cnt.intent.action.notice.read")) {
			activity.refreshMessageCount();
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.order.arrive")) {
			// A new order notice is reported as count type 1 for the store named in the intent.
			sendCount(intent.getStringExtra("store_id"), 1);
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.coupons.arrive")) {
			// A new task instance runs each time, since an AsyncTask can be executed only once.
			activity.new CountLoadTask().execute(new Integer[] { 0 });
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshMember")) {
			activity.refreshUserInfo();
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshShopCart")) {
			activity.new CartCountTask().execute(new String[] { "" });
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.DownOrderData")
				|| action.equals("com.obnovia.xunxin.cnt.intent.action.refreshOrders")) {
			// The unfinished-order count is read from the local database, then stored in the prefs
			// and shown, so the prefs and the label hold the same number.
			int orderNum = OrderDao.getInstance().countUnfinishedOrders(activity.getStoreId());
			StorePrefs2.getInstance().setOrderNum(orderNum);
			activity.ordersCountText.setText(String.valueOf(orderNum));
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshpresnet")) {
			activity.presentsCountText.setText(String.valueOf(StorePrefs2.getInstance().getPresentNum()));
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshGoodsfailtwo")) {
			// 商品同步失败
			MainActivity.exiting = true;
			// After MainActivity.exiting is set, the failure is passed on as a second broadcast
			// with the plain refreshGoodsfail action.
			Intent failIntent = new Intent();
			failIntent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshGoodsfail");
			activity.sendBroadcast(failIntent);
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshClass")) {
			MainActivity.notifyCount = 1;
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshGoodsFrist")) {
			// With no current store id nothing is synced. Otherwise goods are synced from the
			// stored goodsexp version and collects are requested, and the cart and shop list are
			// told to refresh through store-tagged broadcasts.
			if (!TextUtils.isEmpty(activity.getStoreId())) {
				MainActivity.exiting = false;
				String exp = VersionDao.getInstance().getVersion(activity.getStoreId(), "goodsexp");
				new GoodsHttpInterface(activity, activity.updateHandler, 2, activity.getStoreId()).syncGoodsExp(exp);
				new GoodsCollectHttpInterface(activity, activity.updateHandler, 3, activity.getStoreId()).requestCollects();
				Intent cartIntent = activity.getStoreIntent();
				cartIntent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopCart");
				activity.sendBroadcast(cartIntent);
				Intent listIntent = activity.getStoreIntent();
				listIntent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopList");
				activity.sendBroadcast(listIntent);
			}
		} else if (action.equals("action.DownAddressData")) {
			List<AddressBean> addresses = AddressDao.getInstance().getAddresses(
					String.valueOf(PreferenceStore.getInstance().getUserId()));
			AddressPreference pref = AddressPreference.getInstance(PreferenceStore.getInstance().getUsername());
			// The first address becomes the chosen one only when the stored position is 0; a saved
			// choice is kept.
			if (addresses.size() > 0 && pref.getPosition() == 0) {
				pref.setPosition(addresses.get(0).addressId);
			}
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.member.shield")) {
			showLogoutDialog();
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.imbroadcast")) {
			BroadcastBean broadcastBean = intent.getParcelableExtra("data");
			// Broadcasts without data, or for another store, are ignored, so the counts below only
			// change for the store on screen.
			if (broadcastBean == null || !activity.getStoreId().equals(broadcastBean.getStoreId())) {
				return;
			}
			String storeId = broadcastBean.getStoreId();
			// Each broadcast type maps to a count type: for example, 103 sends 5, and 109 sends
			// both 6 and 11. 201 shows the block dialog and 202 fetches the store again. Other
			// types match no case and do nothing.
			switch (broadcastBean.getBroadcastType()) {
			case 101:
			case 102:
				sendCount(storeId, 3);
				break;
			case 103:
				sendCount(storeId, 5);
				break;
			case 104:
				sendCount(storeId, 9);
				break;
			case 105:
				sendCount(storeId, 7);
				break;
			case 106:
				sendCount(storeId, 6);
				break;
			case 107:
				sendCount(storeId, 8);
				break;
			case 109:
				sendCount(storeId, 6);
				sendCount(storeId, 11);
				break;
			case 200:
				sendCount(storeId, 10);
				break;
			case 201:
				showLogoutDialog();
				break;
			case 202:
				new StoreClient(context, activity.updateHandler, 4, storeId).fetchStore();
				break;
			}
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.logout")) {
			CommonDialog dialog = new CommonDialog(activity, "下线通知", 1);
			String msg = intent.getStringExtra("data");
			// A null extra leaves only the fixed text. The dialog cannot be cancelled, so it
			// closes only through RetryListener.
			dialog.setTitle("您的账号在另一台手机" + (msg == null ? "" : msg) + "上登陆.");
			dialog.setMessage("");
			dialog.setConfirmButton(new RetryListener(this), "确定");
			dialog.setCancelable(false);
			dialog.showNextDialog();
		} else if (action.equals("action.DownGengXin")) {
			showUpdate(intent.getStringExtra("response"));
		}
	}

	private void sendCount(String storeId, int type) {
		// Without network the count is skipped, and nothing is kept to retry it later.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			XunXinApplication.sendCount(storeId, type);
		}
	}

	/**
	 * 被店铺屏蔽：退出该店铺
	 */
	private void showLogoutDialog() {
		CommonDialog dialog = new CommonDialog(activity, "被屏蔽通知", 1);
		dialog.setTitle("即将退出该店铺，有疑问请联系商家");
		dialog.setMessage("");
		// Cancel is disabled, so the dialog ends only through LogoutConfirmListener.
		dialog.setConfirmButton(new LogoutConfirmListener(this, dialog), "确定");
		dialog.setCancelable(false);
		dialog.showNextDialog();
	}

	/**
	 * 版本更新：3 强制更新，2 可选更新，1 有新版本，0 已是最新
	 */
	private void showUpdate(String response) {
		// getString throws JSONException on any missing key, so parsing stops there and whatever
		// was already set stays. For example, the label and icon stay shown if features is
		// missing.
		try {
			JSONObject obj = new JSONObject(response);
			String update = obj.getString("update");
			// Level 0 hides the label and icon and returns. Any other value shows them and stores
			// the apk url, so level 1 or an unknown value only shows the marker.
			if (update.equals("0")) {
				activity.storeUpdateText.setVisibility(View.GONE);
				activity.storeUpdateImage.setVisibility(View.GONE);
				return;
			}
			activity.storeUpdateText.setVisibility(View.VISIBLE);
			activity.storeUpdateImage.setVisibility(View.VISIBLE);
			activity.apkUrl = obj.getString("url");
			// Only levels 2 and 3 open a dialog. Level 3 has just a confirm button and cannot be
			// cancelled, while level 2 adds a cancel button.
			if (update.equals("3") || update.equals("2")) {
				String features = obj.getString("features");
				CommonDialog dialog = new CommonDialog(activity, "MainActivity", 1);
				dialog.setTitle("发现新版本" + obj.getString("version") + ",是否更新? ");
				dialog.setMessage(TextUtils.isEmpty(features) ? "" : features);
				if (update.equals("3")) {
					dialog.setConfirmButton(new ApkDownloadListener(this, dialog), "确定");
					dialog.setCancelable(false);
				} else {
					dialog.setConfirmButton(new ApkUpdateListener(this, dialog), "确定");
					dialog.setCancelButton(new DialogDismissListener2(this, dialog), "取消");
				}
				dialog.showNextDialog();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
