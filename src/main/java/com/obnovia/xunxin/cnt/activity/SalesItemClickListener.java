package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Opens goods detail for a tapped sales item.
 */
class SalesItemClickListener implements AdapterView.OnItemClickListener {
    final MainSalesFragment fragment;

    SalesItemClickListener(MainSalesFragment mainSalesFragment) {
        this.fragment = mainSalesFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = fragment.createDefaultStoreIntent();
        // The item is taken from the list's adapter, so it is the row shown under the current filter.
        intent.putExtra("goodsBean", (Serializable)adapterView.getItemAtPosition(position));
        intent.setClass(fragment.getActivity(), GoodsDetailActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
