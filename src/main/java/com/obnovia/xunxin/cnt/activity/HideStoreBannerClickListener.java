/*
 * Click handler for AroundStoreListActivity that sets its emptyLayout to GONE; nothing in this
 * listener makes it visible again.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class HideStoreBannerClickListener implements View.OnClickListener {
    final AroundStoreListActivity activity;

    HideStoreBannerClickListener(AroundStoreListActivity aroundStoreListActivity) {
        this.activity=aroundStoreListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.emptyLayout.setVisibility(View.GONE);
    }
}
