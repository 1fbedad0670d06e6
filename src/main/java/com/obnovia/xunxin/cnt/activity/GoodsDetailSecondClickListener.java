/*
 * Click handler for the second flash-sale slot. It opens GoodsDetailActivity with flashSaleList
 * item 1 passed as the Serializable "ActiveBean" extra.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class GoodsDetailSecondClickListener implements View.OnClickListener
{
    final MallMainActivity activity;

    GoodsDetailSecondClickListener(MallMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Index 1 needs at least two items. With a single sale item, size 1 fails this test and
        // the tap is ignored.
        if (activity.flashSaleList.size() > 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ActiveBean", (Serializable) activity.flashSaleList.get(1));
            Intent threeIntent = activity.newStoreIntent(activity.context,
                    GoodsDetailActivity.class);
            threeIntent.putExtras(bundle);
            activity.context.startActivity(threeIntent);
        }

    }
}
