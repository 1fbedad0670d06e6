/*
 * Scroll listener that calls the list's startLoadMore when scrolling comes to rest with the final
 * position on screen; per-frame scroll events are ignored.
 */
package com.obnovia.xunxin.cnt.view;

import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {
    final XListView listView;

    ScrollLoadListener(XListView listView) {
        this.listView = listView;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes any header and footer views, so the check passes when the very last
        // row is visible.
        if ( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1)
        {
            listView.startLoadMore();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
