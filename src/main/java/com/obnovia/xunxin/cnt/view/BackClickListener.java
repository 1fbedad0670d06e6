/*
 * Click handler that finishes the activity stored in the given TitleBar when its view is tapped.
 */
package com.obnovia.xunxin.cnt.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TitleBar titleBar;

    BackClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public void onClick(View v) {
        titleBar.activity.finish();
    }
}
