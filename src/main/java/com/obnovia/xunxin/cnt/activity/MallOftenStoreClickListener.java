/*
 * Click handler that opens MallOftenStoreListActivity with the store-scoped intent from
 * newStoreIntent. It starts it through the activity's context, with no extras.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

// 常逛商店
class MallOftenStoreClickListener implements View.OnClickListener {
    final MallMainActivity activity;

    MallOftenStoreClickListener(MallMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = activity.newStoreIntent(activity.context,
                MallOftenStoreListActivity.class);
        activity.context.startActivity(intent);
    }
}
