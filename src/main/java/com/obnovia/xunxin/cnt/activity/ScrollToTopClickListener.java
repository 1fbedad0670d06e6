package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * Moves mainController back to position 0 when tapped.
 */
class ScrollToTopClickListener implements View.OnClickListener {
    final MainSalesFragment fragment;

    ScrollToTopClickListener(MainSalesFragment mainSalesFragment) {
        this.fragment = mainSalesFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mainController.setCurrentPosition(0);
    }
}
