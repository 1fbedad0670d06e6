/*
 * Pager adapter for the guide screen that adds and removes the activity's prebuilt page views by
 * position. Each view also serves as its own item key.
 */
package com.obnovia.xunxin.cnt.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter
{
  final GuidePageActivity activity;

  GuidePagerAdapter(GuidePageActivity activity)
  {
    this.activity=activity;
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view==object;
  }

  @Override
  public void destroyItem(View container, int position, Object object)
  {
    ((ViewPager) container).removeView(activity.pages.get(position));

  }

  @Override
  public Object instantiateItem(View container, int position)
  {
    ((ViewPager) container).addView(activity.pages.get(position));

    return activity.pages.get(position);
  }

  @Override
  public int getCount()
  {
    // The pager has one fewer page than there are page images. With four images it shows three
    // pages, so pages must hold at least that many views.
    return activity.pageImages.length-1;
  }
}
