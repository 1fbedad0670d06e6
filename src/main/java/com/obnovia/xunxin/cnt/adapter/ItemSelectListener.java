/*
 * Click handler for one row of an AddressAdapter. It stores that row's addressId as the current
 * user's chosen address and redraws the list. selectedIndex 1 also closes the screen, so
 * owner.context must be an Activity in that mode. Any selectedIndex other than 0 or 1 ignores the
 * click.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.app.Activity;
import android.view.View;

import com.obnovia.lib.xxcnt.model.AddressBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.intent.AddressPreference;

class ItemSelectListener implements View.OnClickListener {

	final AddressAdapter owner;
	
	private final int position;
	
	ItemSelectListener(AddressAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.selectedIndex == 0) {
			AddressPreference.getInstance(PreferenceStore.getInstance().getUsername()).
			setPosition(((AddressBean) owner.setItems.get(position)).addressId);
			owner.notifyDataSetChanged();
		} else if (owner.selectedIndex == 1) {
			AddressPreference.getInstance(PreferenceStore.getInstance().getUsername()).
			setPosition(((AddressBean) owner.setItems.get(position)).addressId);
			owner.notifyDataSetChanged();
			// 关闭当前页面
			Activity activity = (Activity) owner.context;
			activity.finish();
		}
	}

}
