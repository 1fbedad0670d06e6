/*
 * Click handler that calls startLoadMore on the given XListView whenever the clicked view is
 * tapped.
 */
package com.obnovia.xunxin.cnt.view;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final XListView listView;

    FooterClickListener(XListView listView) {
        this.listView = listView;
    }

    public void onClick(View v) {

        listView.startLoadMore();
    }
}
