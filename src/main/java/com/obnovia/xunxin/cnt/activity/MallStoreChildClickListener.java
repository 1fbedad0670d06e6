/*
 * Handles a tap on a store row in the mall store list. It finds the store through the adapter's
 * per-group map and registers the user as a member of that store over HTTP. It then saves the
 * store as current in the user and session managers and opens MainActivity for it. Last, it closes
 * both this list and the mall main screen.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface;
import com.obnovia.lib.xxcnt.model.Store;

class MallStoreChildClickListener implements OnChildClickListener {

	final MallStoreListActivity activity;

	MallStoreChildClickListener(MallStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		activity.waitingLayout.setVisibility(View.VISIBLE);
		// The group is found by position, and its storeTypeId then keys the map whose list is
		// indexed by the child position.
		Store store = activity.adapter.storesByGroup
				.get(activity.adapter.groups.get(groupPosition).storeTypeId)
				.get(childPosition);
		StoreMemberHttpInterface member = new StoreMemberHttpInterface(activity, activity.handler, 0, String.valueOf(store.storeId));
		member.addStoreMember();
		
		activity.userManager.saveStoreInfo(store);

		activity.sessionManager.setLastStoreId(String.valueOf(store.storeId));
		activity.sessionManager.saveAll();
		activity.sessionManager.refresh();
		Intent i = activity.createIntent(String.valueOf(store.storeId));
		i.setClass(activity, MainActivity.class);
		activity.startActivity(i);
		activity.finish();
		MallMainActivity.finishMainActivity();
		return false;
	}

}
