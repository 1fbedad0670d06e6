package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface;

/**
 * A tap on a nearby store joins it; the reply arrives as what 102 with the row kept in
 * pendingAroundCount.
 */
class AroundStoreItemClickListener implements AdapterView.OnItemClickListener {
	final AroundStoreListActivity activity;

	AroundStoreItemClickListener(AroundStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.pendingAroundCount = position;
		activity.loadingView.setVisibility(View.VISIBLE);
		new StoreMemberHttpInterface(activity.context, activity.handler, 102,
				String.valueOf(activity.aroundStores.get(position).storeId)).addStoreMember();
	}
}
