/*
 * Opens AroundStoreMapActivity from the around-store list on click. Both of the activity's lists,
 * myStores and aroundStores, go into one Bundle as Serializable extras, and the map screen is
 * started for a result with request code 0.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class AroundStoreToMapListener implements View.OnClickListener {
    final AroundStoreListActivity activity;

    AroundStoreToMapListener(AroundStoreListActivity val) {
        activity = val;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.createClassIntent(activity.context, AroundStoreMapActivity.class);
        Bundle bundle = new Bundle();
        // This cast throws ClassCastException at click time if the list's implementation class is
        // not Serializable.
        bundle.putSerializable("mStoreListBean", (Serializable) activity.myStores);
        bundle.putSerializable("mAmStoreListBean", (Serializable) activity.aroundStores);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }
}
