/*
 * Click handler that opens menu 0 of the cart fragment's shopHost and does nothing else.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class ResetSortClickListener implements View.OnClickListener {
    final MainGouWuFragment fragment;

    ResetSortClickListener(MainGouWuFragment mainGouWuFragment) {
        fragment = mainGouWuFragment;
    }

    @Override
    public void onClick(View view) {
        fragment. shopHost.openMenu(0);
    }
}
