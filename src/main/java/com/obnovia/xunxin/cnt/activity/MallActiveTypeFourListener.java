/*
 * Click handler that opens MallGoodsListActivity through newStoreIntent with the string extra
 * "active_type" set to "4". The sibling listeners differ only in this value.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class MallActiveTypeFourListener implements View.OnClickListener {
    final MallMainActivity activity;

    MallActiveTypeFourListener (MallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent4 = activity.newStoreIntent(
                activity.context, MallGoodsListActivity.class);
        intent4.putExtra("active_type", "4");
        activity.startActivity(intent4);

    }
}
