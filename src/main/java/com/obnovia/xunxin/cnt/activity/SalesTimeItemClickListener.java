/*
 * Opens GoodsDetailActivity for the tapped row. It takes the Goods at the clicked position from
 * the activity's adapter, stores it under "goodsBean", and starts the detail screen through the
 * activity's context using an intent from createStoreIntent.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.model.Goods;

class SalesTimeItemClickListener implements AdapterView.OnItemClickListener {
    final SalesTimeActivity activity;

    SalesTimeItemClickListener(SalesTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        Goods goods = (Goods) activity.adapter.getItem(position);
        bundle.putSerializable("goodsBean", goods);
        Intent intent = activity.createStoreIntent();
        intent.putExtras(bundle);
        intent.setClass(activity.context, GoodsDetailActivity.class);
        activity.context.startActivity(intent);
    }
}
