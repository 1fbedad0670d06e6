package com.obnovia.xunxin.cnt.activity;

import com.obnovia.xunxin.cnt.view.menu.header.HeaderController;

/**
 * Keeps mainPageShowing in step with the side menu: closed sets false, opened sets true.
 */
class SyncStateListener implements HeaderController.SideMenuListener {
    final MainActivity activity;

    SyncStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSideMenuClosed() {
        activity.mainPageShowing = false;
        // Every close of the menu starts a new SyncTask with argument 0.
        activity.new SyncTask().execute(new Integer[]{Integer.valueOf(0)});
    }

    @Override
    public void onSideMenuOpened() {
        activity.mainPageShowing = true;
    }
}
