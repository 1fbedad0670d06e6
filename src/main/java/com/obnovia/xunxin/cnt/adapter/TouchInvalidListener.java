/*
 * Absorbs taps on a row's touch_invalid view: registering a click listener makes the view
 * clickable, so it consumes the taps and does nothing with them.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.View;

class TouchInvalidListener implements View.OnClickListener {

    final GoodsListAdapter3 adapter;

    TouchInvalidListener(GoodsListAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
