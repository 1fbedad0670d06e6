/*
 * Click handler for the third flash-sale slot. It opens GoodsDetailActivity with flashSaleList
 * item 2 as the Serializable "ActiveBean" extra.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class GoodsDetailThirdClickListener implements View.OnClickListener
{
    final MallMainActivity activity;

    GoodsDetailThirdClickListener(MallMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Index 2 needs three items. A list of two gives size 2, which is not above 2, so nothing
        // opens.
        if (activity.flashSaleList.size() > 2) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ActiveBean", (Serializable) activity.flashSaleList.get(2));
            Intent threeIntent = activity.newStoreIntent(activity.context,
                    GoodsDetailActivity.class);
            threeIntent.putExtras(bundle);
            activity.context.startActivity(threeIntent);
        }
    }
}
