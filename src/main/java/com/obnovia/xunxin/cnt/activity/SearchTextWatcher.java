/*
 * Runs a search on every edit of the search box. It starts a goods search request whose reply goes
 * to activity.handler. In the same call it queries StoreDao for matching stores in the current
 * channel, which fills goodsResults and the store tab's label and count.
 */
package com.obnovia.xunxin.cnt.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.obnovia.lib.xxcnt.api.ActiveHttpInterface;
import com.obnovia.lib.xxcnt.dao.StoreDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;

class SearchTextWatcher implements TextWatcher {
	final MallSearchActivity activity;

	SearchTextWatcher(MallSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if ((editable != null) && (editable.length() > 0)) {
			String keyword = editable.toString().trim();
			// Input made only of whitespace passes the first check but fails this one, so neither
			// the search nor the hint runs.
			if (keyword.length() > 0) {
				activity.loadingLayout.setVisibility(View.VISIBLE);
				new ActiveHttpInterface(activity.context, activity.handler, 0,
						activity.getStoreId()).searchGoods(keyword);
				activity.goodsResults = StoreDao.getInstance()
						.searchStoresInChannel(activity.getStoreId(),
								StorePrefs2.getInstance().getChannelId(),
								keyword);
				activity.storeSearchText.setText("搜索 “" + keyword + "” 的店铺");
				// With 3 matching stores the count reads 约3条结果, and SearchStoreTabClickListener
				// compares this text against 约0条结果.
				activity.storeResultNum.setText("约"
						+ activity.goodsResults.size() + "条结果");
			}
		} else {
			activity.hintText.setVisibility(View.VISIBLE);
			activity.hintText
					.setText("您可以搜索到所有商家和商品");
		}
	}
}
