/*
 * Click handler that opens MallGoodsListActivity through newStoreIntent with the string extra
 * "active_type" set to "2". The sibling listeners differ only in this value.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class MallActiveTypeTwoListener implements View.OnClickListener {
    final MallMainActivity activity;

    MallActiveTypeTwoListener (MallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = activity.newStoreIntent(
                activity.context, MallGoodsListActivity.class);
        intent2.putExtra("active_type", "2");
        activity.startActivity(intent2);
    }
}
