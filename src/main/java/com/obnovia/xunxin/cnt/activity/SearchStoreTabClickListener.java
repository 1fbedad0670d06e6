/*
 * Switches the search screen's result list to store results, unless the store count text set by
 * SearchTextWatcher shows none.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.utils.FileUtils;

class SearchStoreTabClickListener implements View.OnClickListener {
	final MallSearchActivity activity;

	SearchStoreTabClickListener(MallSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The count text is built as 约N条结果, so an empty search reads 约0条结果, and the tab only shows
		// a toast and returns.
		if (activity.storeResultNum.getText().toString()
				.equalsIgnoreCase("约0条结果")) {
			Toast.makeText(activity.context, "找不到相关店铺", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		FileUtils.hideSoftInput(activity);
		activity.resultNumLayout.setVisibility(View.GONE);
		activity.suggestList.setVisibility(View.VISIBLE);
		activity.suggestList.setAdapter(activity.storeAdapter);
		activity.hintText.setVisibility(View.GONE);
		activity.storeAdapter.setItems(activity.goodsResults);
		activity.storeAdapter.notifyDataSetChanged();
		// false tells SearchResultItemClickListener that the rows are stores.
		activity.firstLaunch = false;
	}
}
