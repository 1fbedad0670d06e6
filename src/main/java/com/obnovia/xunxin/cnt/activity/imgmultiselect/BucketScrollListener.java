/*
 * Throttles thumbnail loading in the bucket list. Flinging pauses the activity's image loader,
 * idling resumes it and redraws the adapter, and onScroll sets shouldLoadImages from the estimated
 * scroll speed. The time and first visible item of the last change are kept between calls.
 */
package com.obnovia.xunxin.cnt.activity.imgmultiselect;

import android.widget.AbsListView;

import com.obnovia.lib.utils.LogUtil;

class BucketScrollListener implements android.widget.AbsListView.OnScrollListener {
    final MultiBucketChooserActivity activity;

    private long lastScrollTimeMillis;
    private int lastFirstVisibleItem;

    BucketScrollListener(MultiBucketChooserActivity multibucketchooseractivity) {
        activity = multibucketchooseractivity;
        lastFirstVisibleItem = 0;
        lastScrollTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE and 2 is SCROLL_STATE_FLING; touch scrolling (1) keeps the
        // loader running.
        if (scrollState == 0) {
            LogUtil.debug("MultiImageChooserActivity IDLE - Reload!");
            activity.shouldLoadImages = true;
            activity.imageLoader.resume();
            activity.bucketAdapter.notifyDataSetChanged();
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
        // Only a change of the first visible item counts, so the timer spans the whole wait
        // between changes. For example, 250 ms gives d = 4, which is below 6 visible items, so
        // loading stays on; an elapsed 0 ms gives infinity and turns it off.
        if (firstVisibleItem != lastFirstVisibleItem) {
            // items passed per second since the last change of the first visible item
            double d = 1.0F / f * 1000.0F;
            lastFirstVisibleItem = firstVisibleItem;
            lastScrollTimeMillis = System.currentTimeMillis();
            LogUtil.debug("MultiImageChooserActivity Speed: " + d
                    + " elements/second");
            activity.shouldLoadImages = d < (double) visibleItemCount;
        }
    }
}
