/*
 * Tracks the selected page of the message photo pager and hands it to doPageSelected.
 */
package com.obnovia.xunxin.cnt.activity;

import android.support.v4.view.ViewPager;

import com.obnovia.lib.utils.LogUtil;

/**
 * 页码切换监听器
 */
class MessagePhotosPageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewMessagePhotosActivity activity;

    MessagePhotosPageChangeListener(ViewMessagePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The index is read from the pager rather than from arg0. The save listener then uses it
        // to pick the bean to save.
        activity.currentIndex = activity.viewPager.getCurrentItem();
        LogUtil.debugTagged("ViewPhotosActivity", "pageListener:onPageSelected:" + arg0 + "|" + activity.currentIndex);
        activity.doPageSelected(activity.currentIndex);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

}
