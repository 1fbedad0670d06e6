/*
 * Click handler that opens MallGoodsListActivity through newStoreIntent with the string extra
 * "active_type" set to "1". The sibling listeners differ only in this value.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class MallActiveTypeOneListener implements View.OnClickListener {
    final MallMainActivity activity;

    MallActiveTypeOneListener (MallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent1 = activity.newStoreIntent(activity.context,
                MallGoodsListActivity.class);
        intent1.putExtra("active_type", "1");
        activity.startActivity(intent1);

    }
}
