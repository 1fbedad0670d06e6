/*
 * Switches the search screen's result list to goods results, unless the goods count text shows
 * none.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.utils.FileUtils;

class SearchTreasureTabClickListener implements View.OnClickListener {
	final MallSearchActivity activity;

	SearchTreasureTabClickListener(MallSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A match on 约0条结果 means no goods were found, so only a toast is shown and the adapter
		// stays as it was.
		if (activity.goodsResultNum.getText().toString()
				.equalsIgnoreCase("约0条结果")) {
			Toast.makeText(activity.context, "找不到相关宝贝", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		FileUtils.hideSoftInput(activity);
		activity.resultNumLayout.setVisibility(View.GONE);
		activity.suggestList.setVisibility(View.VISIBLE);
		activity.suggestList.setAdapter(activity.goodsAdapter);
		activity.hintText.setVisibility(View.GONE);
		activity.goodsAdapter.setGoods(activity.storeResults);
		activity.goodsAdapter.notifyDataSetChanged();
		// true tells SearchResultItemClickListener to treat the rows as ActiveBean goods.
		activity.firstLaunch = true;
	}
}
