/*
 * Click handler that opens MallStoreListActivity through newStoreIntent. Unlike its siblings, it
 * passes the activity itself as the context, not activity.context.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class MallStoreListClickListener implements View.OnClickListener {
    final MallMainActivity activity;

    MallStoreListClickListener(MallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 更多周边店铺
        Intent intent = activity.newStoreIntent(activity,
                MallStoreListActivity.class);
        activity.startActivity(intent);
    }
}
