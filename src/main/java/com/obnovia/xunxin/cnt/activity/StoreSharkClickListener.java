/*
 * Click handler that opens StoreSharkActivity with the store-scoped intent from newStoreIntent.
 * The activity starts it directly, with no extras.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

// 摇一摇
class StoreSharkClickListener implements View.OnClickListener {
    final MallMainActivity activity;

    StoreSharkClickListener(MallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = activity.newStoreIntent(activity.context,
                StoreSharkActivity.class);
        activity.startActivity(intent2);
    }
}
