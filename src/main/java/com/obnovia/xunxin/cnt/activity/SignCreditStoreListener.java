/*
 * Click listener that opens the credit store screen from the sign-in activity, building the intent
 * through that activity's createIntentTo helper.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class SignCreditStoreListener implements View.OnClickListener {
    final SignActivity activity;

    SignCreditStoreListener(SignActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        Intent intent = activity.createIntentTo(activity, CreditstoreActivity.class);
        activity.startActivity(intent);
    }
}
