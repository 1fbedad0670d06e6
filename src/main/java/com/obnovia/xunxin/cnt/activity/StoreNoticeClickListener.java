/*
 * Click handler that opens StoreNoticeListActivity with the store-scoped intent from
 * newStoreIntent. It is started through the activity's context, with no extras.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

// 店铺公告
class StoreNoticeClickListener implements View.OnClickListener {
    final MallMainActivity activity;

    StoreNoticeClickListener(MallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.newStoreIntent(activity.context,
                StoreNoticeListActivity.class);
        activity.context.startActivity(intent);
    }
}
