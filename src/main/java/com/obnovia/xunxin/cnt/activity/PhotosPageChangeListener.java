/*
 * Keeps ViewPhotosActivity.currentIndex in step with the pager and calls doPageSelected for each
 * newly selected page.
 */
package com.obnovia.xunxin.cnt.activity;

import android.support.v4.view.ViewPager;

/**
 * 页码切换监听器
 */
class PhotosPageChangeListener implements ViewPager.OnPageChangeListener
{
    final ViewPhotosActivity activity;

    PhotosPageChangeListener(ViewPhotosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageSelected(int arg0)
    {
    	// currentIndex is the value SavePhotoClickListener uses to choose which photo to save.
    	activity.currentIndex = activity.viewPager.getCurrentItem();
        activity.doPageSelected(activity.currentIndex);
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }

}
