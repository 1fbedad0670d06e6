/*
 * Click listener that finishes the store about screen it holds, closing it on any click.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StoreCloseListener implements View.OnClickListener {
    final StoreAboutOurActivity activity;

    StoreCloseListener(StoreAboutOurActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
