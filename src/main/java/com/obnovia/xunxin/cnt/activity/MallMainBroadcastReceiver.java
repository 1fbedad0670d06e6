/*
 * Broadcast receiver bound to MallMainActivity that branches on the exact action string. Its
 * branches reload data through LoadDataTask, refresh badges and user info, resync goods for the
 * current store, relay follow-up broadcasts, and report counts through
 * XunXinApplication.sendCount. It also shows dialogs for block notices, remote logouts and app
 * updates, handing itself to their button callbacks so they can reach the activity. It reads and
 * writes the activity's package-visible fields and its static flags sActive and sCountdownHours.
 * Actions that match no branch, or the branches left empty, have no effect.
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
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.intent.AddressPreference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MallMainBroadcastReceiver extends BroadcastReceiver {

	final MallMainActivity activity;

	MallMainBroadcastReceiver(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The three sync actions each start a new LoadDataTask on the activity, with arguments 1,
		// 2 and 3 in turn.
		if (action.equals("com.obnovia.xunxin.cnt.intent.action.syncadvertiseover")) {
			// 广告
			activity.new LoadDataTask(1).execute("");
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.syncareaover")) {
			activity.new LoadDataTask(2).execute("");
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.DownActive")) {
			activity.new LoadDataTask(3).execute("");
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.signsuccess")) {
            activity.signView.setImageResource(R.drawable.store_sign_over);
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.DownNoticeData")) {
			activity.setupNotices();
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshGoodsfailtwo")) {
            // Sets sActive to true and re-sends the event under the action "refreshGoodsfail".
            // This receiver has no branch for that action.
            MallMainActivity.sActive = true;
            Intent intent1 = new Intent();
            intent1.setAction("com.obnovia.xunxin.cnt.intent.action.refreshGoodsfail");
            activity.sendBroadcast(intent1);
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshMember")) {
			activity.refreshUserInfo();
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshClass")) {
            MallMainActivity.sCountdownHours = 1;
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshGoodsFrist")) {
            // Runs only when a store is selected. sActive is cleared, goods are synced from the
            // stored "goodsexp" version, and collects are requested; both report to timerHandler
            // with the codes 2 and 3. Cart and shop-list refreshes then go out on store-scoped
            // intents, and the cart one matches this receiver's own empty branch.
            if (!TextUtils.isEmpty(activity.getStoreId())) {
                MallMainActivity.sActive = false;
                String exp = VersionDao.getInstance().getVersion(activity.getStoreId(), "goodsexp");
                GoodsHttpInterface gh2 = new GoodsHttpInterface(MallMainActivity.sInstance, activity.timerHandler, 2, activity.getStoreId());
                gh2.syncGoodsExp(exp);
                GoodsCollectHttpInterface gh = new GoodsCollectHttpInterface(MallMainActivity.sInstance, activity.timerHandler, 3, activity.getStoreId());
                gh.requestCollects();
                Intent intent2 = activity.getStoreIntent();
                intent2.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopCart");
                activity.sendBroadcast(intent2);
                Intent allshopIntent = activity.getStoreIntent();
                allshopIntent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopList");
                activity.sendBroadcast(allshopIntent);
            }
		} else if (action.equals("action.creditsrefresh")) {
			// nothing to do for this action
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.notice.arrive")
				|| action.equals("com.obnovia.xunxin.cnt.intent.action.notice.read")) {
			// nothing to do for these actions
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.order.arrive")) {
			// Reports code 1 for the store id carried in the "store_id" extra, but only when a
			// network is available.
			if (NetworkUtils.isNetworkAvailable(activity)) {
				XunXinApplication.sendCount(intent.getStringExtra("store_id"), 1);
			}
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshShopCart")) {
			// nothing to do for this action
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.DownOrderData") || action.equals("com.obnovia.xunxin.cnt.intent.action.refreshOrders")) {
			// Counts unfinished orders for the current store, saves the number in StorePrefs2 and
			// shows it in the order badge.
			int orderNum = OrderDao.getInstance().countUnfinishedOrders(activity.getStoreId());
			StorePrefs2.getInstance().setOrderNum(orderNum);
			activity.orderCountText.setText(String.valueOf(orderNum));
		} else if(action.equals("action.DownAddressData")){
			// The empty list is replaced by the DAO result. If the user has addresses and the
			// saved position is still 0, the first address's id becomes the position, so addresses
			// with ids 15 and 20 give position 15. A non-zero saved position is kept.
			List<AddressBean> mDatas = new ArrayList<AddressBean>();
			mDatas = AddressDao.getInstance().getAddresses(
					String.valueOf(PreferenceStore.getInstance().getUserId()));
			if(mDatas.size()>0){
				if(AddressPreference.getInstance(PreferenceStore.getInstance().getUsername()).getPosition() == 0){
					AddressPreference.getInstance(PreferenceStore.getInstance().getUsername()).setPosition(mDatas.get(0).addressId);
				}
			}
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.imbroadcast")) {
			// IM broadcasts are ignored when the "data" parcel is missing or belongs to another
			// store than the current one.
			BroadcastBean broadcastBean = intent.getParcelableExtra("data");
			if (broadcastBean != null) {
				String strStoreId = broadcastBean.getStoreId();
				if (strStoreId.equals(activity.getStoreId())) {
					// With a network available, each type sends fixed codes: 101 and 102 send 3,
					// 103 sends 5, 104 sends 9, 105 sends 7, 106 sends 6, 107 sends 8, 109 sends 6
					// then 11, and 200 sends 10. Unlisted types do nothing.
					switch (broadcastBean.getBroadcastType()) {
					case 101:
					case 102: {
						if (NetworkUtils.isNetworkAvailable(activity)) {
							XunXinApplication.sendCount(strStoreId, 3);
						}
						break;
					}
					case 103: {
						if (NetworkUtils.isNetworkAvailable(activity)) {
							XunXinApplication.sendCount(strStoreId, 5);
						}
						break;
					}
					case 104: {
						if (NetworkUtils.isNetworkAvailable(activity)) {
							XunXinApplication.sendCount(strStoreId, 9);
						}
						break;
					}
					case 105: {
						if (NetworkUtils.isNetworkAvailable(activity)) {
							XunXinApplication.sendCount(strStoreId, 7);
						}
						break;
					}
					case 106: {
						if (NetworkUtils.isNetworkAvailable(activity)) {
							XunXinApplication.sendCount(strStoreId, 6);
						}
						break;
					}
					case 107: {
						if (NetworkUtils.isNetworkAvailable(activity)) {
							XunXinApplication.sendCount(strStoreId, 8);
							broadcastBean.getExternalData().equals("删除公告");
						}
						break;
					}
					case 109: {
						if (NetworkUtils.isNetworkAvailable(activity)) {
							XunXinApplication.sendCount(strStoreId, 6);
							XunXinApplication.sendCount(strStoreId,
									11);
						}
						break;
					}
					case 200: {
						if (NetworkUtils.isNetworkAvailable(activity)) {
							XunXinApplication.sendCount(strStoreId,
									10);
						}
						break;
					}
					case 201: {
						// Non-cancelable dialog given only a confirm button, wired to
						// BlockedConfirmListener.
						CommonDialog dialog = new CommonDialog(activity, "被屏蔽通知", 1);
						dialog.setTitle("即将退出该商城，有疑问请联系商家");
						dialog.setMessage("");
						dialog.setConfirmButton(new BlockedConfirmListener(this), "确定");
						dialog.setCancelable(false);
						dialog.showNextDialog();
						break;
					}
					case 202: {
                        // Re-fetches the store, with the result going to timerHandler under code
                        // 4. Note that it uses the broadcast's context rather than the activity.
                        StoreClient cli =  new StoreClient(context, activity.timerHandler, 4, activity.getStoreId());
                        cli.fetchStore();
						break;
					}
					}
				}
			}
		} else if(action.equals("com.obnovia.xunxin.cnt.intent.action.logout")) {
			CommonDialog dialog = new CommonDialog(activity, "下线通知", 1);
			String msg = intent.getStringExtra("data");
			// The "data" extra goes into the title, and an empty string is used when it is absent.
			// Confirming leads to exitApp through LogoutConfirmListener2.
			dialog.setTitle("您的账号在另一台手机" + (msg == null ? "" : msg) + "上登陆.");
			dialog.setMessage("");
			dialog.setConfirmButton(new LogoutConfirmListener2(this), "确定");
			dialog.setCancelable(false);
			dialog.showNextDialog();
		} else if(action.equals("action.DownGengXin")) {
			JSONObject obj;
			try {
				// The "update" field picks the path. "3" shows the update badge, stores the URL
				// and opens a non-cancelable dialog. "2" does the same but with a cancel button
				// and the optional download handler. "1" only shows the badge and stores the URL.
				// "0" hides the badge. Any other value changes nothing.
				obj = new JSONObject(intent.getStringExtra("response"));
				String caozuo = obj.getString("update");
				String updatacontent = obj.getString("features");
				if (caozuo.equals("3")) {
					activity.updateText.setVisibility(View.VISIBLE);
					activity.updateIconView.setVisibility(View.VISIBLE);
					// If a later getString throws JSONException, it is only logged, and the badge
					// and updateUrl already set stay as they are.
					activity.updateUrl = obj.getString("url");
					CommonDialog dialog = new CommonDialog(activity, "MainActivity", 1);
					dialog.setTitle("发现新版本" + obj.getString("version") + ",是否更新? ");
					if(TextUtils.isEmpty(updatacontent)) {
						dialog.setMessage("");
					}else {
						dialog.setMessage(updatacontent);
					}
					dialog.setConfirmButton(new AppUpdateDownloadListener(this, dialog), "确定");

					dialog.setCancelable(false);
					dialog.showNextDialog();
				} else if (caozuo.equals("2")) {
					activity.updateText.setVisibility(View.VISIBLE);
					activity.updateIconView.setVisibility(View.VISIBLE);
					activity.updateUrl = obj.getString("url");
					CommonDialog dialog = new CommonDialog(activity, "MainActivity", 1);
					dialog.setTitle("发现新版本" + obj.getString("version") + ",是否更新? ");
					if(TextUtils.isEmpty(updatacontent)) {
						dialog.setMessage("");
					}else {
						dialog.setMessage(updatacontent);
					}
					dialog.setConfirmButton(new AppUpdateOptionalDownloadListener(this, dialog), "确定");
					// The cancel callback only dismisses the dialog, so updateUrl and the visible
					// badge remain for a later update.
					dialog.setCancelButton(new CommonDialog.ButtonCallback() {
						@Override
						public void onClick() {
							dialog.dismiss();
						}
					}, "取消");
					dialog.showNextDialog();
				} else if (caozuo.equals("1")) {
					activity.updateText.setVisibility(View.VISIBLE);
					activity.updateIconView.setVisibility(View.VISIBLE);
					activity.updateUrl = obj.getString("url");
				} else if (caozuo.equals("0")) {
					activity.updateText.setVisibility(View.GONE);
					activity.updateIconView.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
