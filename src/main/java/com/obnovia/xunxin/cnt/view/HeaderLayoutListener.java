/*
 * After the first global layout, copies the header content's measured height into the list's
 * headerHeight, then unregisters itself so this runs only once.
 */
package com.obnovia.xunxin.cnt.view;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    HeaderLayoutListener(XListView listView) {
        this.listView = listView;
    }

    public void onGlobalLayout() {
        listView.headerHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
