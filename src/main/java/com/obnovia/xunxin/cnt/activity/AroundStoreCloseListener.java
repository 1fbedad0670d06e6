/*
 * Click listener that closes the store list screen it was built with by finishing that activity on
 * any click.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class AroundStoreCloseListener implements View.OnClickListener {
    final AroundStoreListActivity activity;

    AroundStoreCloseListener(AroundStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
