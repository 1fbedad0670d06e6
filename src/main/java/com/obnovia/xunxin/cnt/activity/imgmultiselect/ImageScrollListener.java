/*
 * Throttles thumbnail loading in the image grid the same way BucketScrollListener does for
 * buckets, but against MultiImageChooserActivity's adapter. shouldLoadImages is set from scroll
 * speed, and the loader is paused only while flinging.
 */
package com.obnovia.xunxin.cnt.activity.imgmultiselect;

import android.widget.AbsListView;

import com.obnovia.lib.utils.LogUtil;

class ImageScrollListener implements android.widget.AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE and 2 is SCROLL_STATE_FLING. On idle, loading is re-enabled
        // and the adapter redraws, so visible items are bound again with loading on.
        if (scrollState == 0) {
            LogUtil.debug("MultiImageChooserActivity IDLE - Reload!");
            activity.imageLoader.resume();
            activity.shouldLoadImages = true;
            activity.adapter.notifyDataSetChanged();
        } else if (scrollState == 2) {
            LogUtil.debug("MultiBucketChooserActivity 列表正在滚动...");
            activity.imageLoader.pause();
        } else {
            activity.imageLoader.resume();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long l = System.currentTimeMillis();
        float f = (float) (l - lastScrollTimeMillis);
        // d estimates items per second from a single item step. After 100 ms d = 10, so with 8
        // visible items loading is turned off until a slower step or idle.
        if (firstVisibleItem != lastFirstVisibleItem) {
            // items passed per second since the last change of the first visible item
            double d = 1.0F / f * 1000.0F;
            lastFirstVisibleItem = firstVisibleItem;
            lastScrollTimeMillis = System.currentTimeMillis();
            LogUtil.debug((new StringBuilder()).append("MultiImageChooserActivity Speed: ").append(d).append(" elements/second").toString());
            activity.shouldLoadImages = d < (double) visibleItemCount;
        }
    }

    final MultiImageChooserActivity activity;
    /**
     * These hold the time and first visible item at the last change, starting at construction time
     * and item 0.
     */
    private long lastScrollTimeMillis;
    private int lastFirstVisibleItem;

    ImageScrollListener(
            MultiImageChooserActivity multiimagechooseractivity) {
         activity = multiimagechooseractivity;
        lastFirstVisibleItem = 0;
        lastScrollTimeMillis = System.currentTimeMillis();
    }
}
