/*
 * Click handler that starts CreditstoreActivity with the store-scoped intent from newStoreIntent.
 * It is launched through the activity's context, with no extras.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class CreditstoreClickListener implements View.OnClickListener {
    final MallMainActivity activity;

    CreditstoreClickListener(MallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent creditIntent = activity.newStoreIntent(activity.context,
                CreditstoreActivity.class);
        activity.context.startActivity(creditIntent);

    }
}
