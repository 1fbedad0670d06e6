/*
 * Prize-menu button handler. It builds a two-row list: sharing first, then a row to view prizes or
 * coupons, chosen by currentPrize.type. It shows the list in an AlertDialog whose taps go to
 * StoreSharkMenuItemListener.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.SimpleAdapter;

import com.obnovia.xunxin.cnt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StoreSharkMenuListener implements View.OnClickListener {
	final StoreSharkActivity activity;

	StoreSharkMenuListener(StoreSharkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List list = new ArrayList();

		Map map = new HashMap();

		map.put("text", "分享这个好消息");
		list.add(map);

		Map map2 = new HashMap();
		if (this.activity.currentPrize.type == 1) {
			map2.put("text", "查看我的奖品");
		} else {
			map2.put("text", "查看我的优惠券");
		}
		// The row order must match the which values 0 and 1 that StoreSharkMenuItemListener tests.
		list.add(map2);

		AlertDialog.Builder menuDialog = new AlertDialog.Builder(this.activity);

		menuDialog.setAdapter(new SimpleAdapter(this.activity, list, R.layout.select_row, new String[] { "text" }, new int[] { R.id.tv_row }), new StoreSharkMenuItemListener(this));

		menuDialog.show();
	}
}
