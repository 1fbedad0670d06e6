/*
 * Click handler that opens MallGoodStoreListActivity with the store-scoped intent from
 * newStoreIntent. The activity starts it directly, with no extras and no result expected.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class MallGoodStoreClickListener implements View.OnClickListener {
    final MallMainActivity activity;

    MallGoodStoreClickListener(MallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 优质店铺
        Intent intent = activity.newStoreIntent(activity.context,
                MallGoodStoreListActivity.class);
        activity.startActivity(intent);

    }
}
