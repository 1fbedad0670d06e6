package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * Opens the left side menu of mainController when tapped.
 */
class ScrollToTopClickListener implements View.OnClickListener {
    final MainSalesFragment fragment;

    ScrollToTopClickListener(MainSalesFragment mainSalesFragment) {
        this.fragment = mainSalesFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mainController.openMenu(0);
    }
}
