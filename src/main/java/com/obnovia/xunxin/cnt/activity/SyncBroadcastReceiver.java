/*
 * Routes the fragment's sync broadcasts by action. A class refresh rebuilds the tree, and a goods
 * refresh reloads goods and then the tree. A sync failure offers a retry dialog or reports a
 * missing network. An immediate refresh starts a goods sync from the stored version, and a local
 * refresh reloads goods for the selected class.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.api.GoodsHttpInterface;
import com.obnovia.lib.xxcnt.dao.VersionDao;

class SyncBroadcastReceiver extends BroadcastReceiver {
	final MainTypeFragment fragment;

	SyncBroadcastReceiver(MainTypeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshClass")) {
			fragment.resetTree();
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshGoods")) {
			fragment.refreshGoods();
			fragment.resetTree();
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshGoodsfail")) {
			// enabled lets only the first failure show the dialog. It is cleared before showing,
			// so later failures go straight to the network check below.
			if (fragment.enabled) {
				fragment.enabled = false;
				CommonDialog dialog = new CommonDialog(fragment.context, fragment.tag, 2);
				dialog.setTitle("同步商品失败，是否重新同步？");
				dialog.setMessage("");
				dialog.setConfirmButton(new RetrySyncConfirmListener(this, dialog), "确定");
				dialog.setCancelButton(new SyncCancelListener(this), "取消");
				dialog.showNextDialog();
			} else {
				ConnectivityManager connectivityManager = (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
				// When a network is available, a later failure leaves the loading and refresh
				// state as they are.
				if (netInfo == null || !netInfo.isAvailable()) {
					fragment.loadingLayout.setVisibility(View.GONE);
					fragment.swipeContainer.setRefreshing(false);
					Toast.makeText(fragment.context, "请检查网络状况~", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshNowGoods")) {
			fragment.swipeContainer.setRefreshing(true);
			// The stored "goodsexp" version for this store is sent with the sync request, and
			// results return through the fragment's handler.
			String currentVersion = VersionDao.getInstance().getVersion(fragment.getStoreId(), "goodsexp");
			GoodsHttpInterface goodsHttpInterface = new GoodsHttpInterface(fragment.context, fragment.handler, 1, fragment.getStoreId());
			goodsHttpInterface.syncGoodsExp(currentVersion);
		} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshLocalGoods")) {
			// selectedClass 0 picks LocalGoodsLoadTask, -3 (set by AllClassItemClickListener)
			// picks AllGoodsLoadTask, and any other value is a category id for GoodsByClassTask.
			if (fragment.selectedClass == 0) {
				fragment.new LocalGoodsLoadTask().execute(new String[] { "" });
			} else if(fragment.selectedClass == -3) {
				fragment.new AllGoodsLoadTask().execute(new String[] {});
			} else {
				fragment.new GoodsByClassTask().execute(new String[] { fragment.selectedClass+"" });
			}
			// The spinner and loading text are hidden as soon as the task is started, without
			// waiting for it to finish.
			fragment.swipeContainer.setRefreshing(false);
			fragment.loadingTv.setVisibility(View.GONE);
		}
	}
}
