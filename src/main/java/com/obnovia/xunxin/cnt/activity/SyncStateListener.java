package com.obnovia.xunxin.cnt.activity;

import com.obnovia.xunxin.cnt.view.menu.header.HeaderController;

/**
 * Keeps mainPageShowing in step with the side menu: closed sets true, opened sets false.
 */
class SyncStateListener implements HeaderController.SideMenuListener {
    final MainActivity activity;

    SyncStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClosed() {
        activity.mainPageShowing = true;
    }

    @Override
    public void onMenuOpened() {
        activity.mainPageShowing = false;
        // Every open of the menu starts a new CountLoadTask with argument 0.
        activity.new CountLoadTask().execute(new Integer[]{Integer.valueOf(0)});
    }
}
