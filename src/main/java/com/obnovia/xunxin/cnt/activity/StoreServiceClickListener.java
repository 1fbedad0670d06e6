/*
 * Click handler that opens StoreServiceActivity with the store-scoped intent from newStoreIntent.
 * It is started through the activity's context, with no extras.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

// 我的客服
class StoreServiceClickListener implements View.OnClickListener {
    final MallMainActivity activity;

    StoreServiceClickListener(MallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent serviceIntent = activity.newStoreIntent(activity.context,
                StoreServiceActivity.class);
        activity.context.startActivity(serviceIntent);
    }
}
