/*
 * Opens the nearby-store map screen for a result with request code 0. The activity's current
 * storeList goes in as a Serializable extra under "mStoreListBean".
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

// 附近的店铺 -> 显示地图
class AroundStoreMapClickListener implements View.OnClickListener {
    final MallMainActivity activity;

    AroundStoreMapClickListener(MallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.newStoreIntent(activity.context,
                AroundStoreMapActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs storeList's runtime class to be Serializable, otherwise the click throws
        // ClassCastException.
        bundle.putSerializable("mStoreListBean", (Serializable) activity.storeList);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }
}
