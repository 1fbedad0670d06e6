/*
 * Handles the confirm button of a common dialog on the around-store list. It drops the activity's
 * nearestStore from aroundStores by storeId, adds it to myStores and re-sorts that list. It then
 * hands both lists to their adapters and updates the two count titles, list heights, the loading
 * view and the empty view. All of this state lives on the activity passed in.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class AroundStoreListConfirmListener implements com.obnovia.lib.view.CommonDialog.ButtonCallback {

	final AroundStoreListActivity activity;
	
	AroundStoreListConfirmListener(AroundStoreListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick() {
		if (activity.aroundStores != null) {
			for (int i = 0; i < activity.aroundStores.size(); i++) {
				if (activity.aroundStores.get(i).storeId == activity.nearestStore.storeId) {
					activity.aroundStores.remove(i);
				}
			}
		}
		
		activity.myStores.add(activity.nearestStore);
		activity.sortStoreList(activity.myStores);
		activity.storeAdapter.setStores(activity.myStores);
		activity.storeAdapterTwo.setStores(activity.aroundStores);
		activity.storeNumText.setText(activity.myStoresTitle+"("+activity.myStores.size()+")");
		activity.aroundStoresText.setText(activity.aroundStoresTitle+"("+activity.aroundStores.size()+")");
		// Adapters get the new lists before notifyDataSetChanged, so each redraw shows the moved
		// store.
		activity.storeAdapter.notifyDataSetChanged();
		activity.storeAdapterTwo.notifyDataSetChanged();
		activity.adjustListHeight(activity.storeList);
		activity.adjustListHeight(activity.storeListTwo);
		activity.loadingView.setVisibility(View.GONE);
		activity.updateEmptyView();
		
	}
	
};
