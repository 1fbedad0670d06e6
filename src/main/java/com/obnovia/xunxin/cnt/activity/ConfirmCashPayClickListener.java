/*
 * Cash option of the pay dialog: it closes the dialog, shows the shared progress overlay and
 * places the order through locateAndPay with pay type 0 and an empty extra.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class ConfirmCashPayClickListener implements View.OnClickListener {
    final MainGouWuFragment fragment;

    ConfirmCashPayClickListener(MainGouWuFragment mainGouWuFragment) {
        this.fragment = mainGouWuFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.payDialog.dismiss();
        MainActivity.getInstance().progressLayout.setVisibility(View.VISIBLE);
        fragment.locateAndPay(0, "");
    }
}
