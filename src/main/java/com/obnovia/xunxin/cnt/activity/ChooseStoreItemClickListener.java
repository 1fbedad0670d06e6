/*
 * Saves the tapped row and shows the title layout, which LoginStoreHandler hides again when the
 * reply comes. It then asks the server to add the member to that row's store.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface;

/**
 * Joins the tapped nearby store; the reply arrives as what 2.
 */
class ChooseStoreItemClickListener implements AdapterView.OnItemClickListener {
	final LoginStoreListActivity activity;

	ChooseStoreItemClickListener(LoginStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The reply carries no row, so case 2 of LoginStoreHandler reads this index to find the
		// store to open.
		activity.aroundStoreCount = position;
		activity.titleLayout.setVisibility(View.VISIBLE);
		new StoreMemberHttpInterface(activity, activity.handler, 2,
				String.valueOf(activity.aroundStoreData.get(position).storeId)).addStoreMember();
	}
}
