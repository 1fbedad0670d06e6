/*
 * Handles taps on the search screen's result list, and the tap's meaning depends on
 * activity.firstLaunch. When it is true, goods are shown and the tap opens GoodsDetailActivity for
 * that ActiveBean. When it is false, stores are shown and the tap switches the app to that store.
 * The two tab listeners set this flag when they swap adapters.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.xxcnt.model.ActiveBean;
import com.obnovia.lib.xxcnt.model.Store;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final MallSearchActivity activity;

	SearchResultItemClickListener(MallSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FileUtils.hideSoftInput(activity);
		if (activity.firstLaunch) {
			Bundle data = new Bundle();
			data.putSerializable("ActiveBean", (ActiveBean) activity.goodsAdapter.getItem(position));
			Intent intent = activity.createStoreIntent();
			intent.putExtras(data);
			intent.setClass(activity.context, GoodsDetailActivity.class);
			activity.context.startActivity(intent);
		} else {
			// The store comes from goodsResults, the same list SearchStoreTabClickListener gives
			// to storeAdapter, so position matches the row shown.
			Store store = activity.goodsResults.get(position);
			activity.storeService.saveStoreInfo(store);
			activity.imManager.setLastStoreId(String.valueOf(store.storeId));
			activity.imManager.saveAll();
			activity.imManager.refresh();
			Intent intent = activity.createIntent(String
					.valueOf(store.storeId));
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			MallMainActivity.finishMainActivity();
		}
	}
}
