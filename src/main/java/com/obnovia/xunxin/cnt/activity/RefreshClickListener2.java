/*
 * A click on this button opens the add-store dialog of AroundStoreListActivity.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * 刷新按钮事件处理
 */
class RefreshClickListener2 implements View.OnClickListener {
    final AroundStoreListActivity activity;

    RefreshClickListener2(AroundStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddStoreDialog();
    }
}
