/*
 * Keeps the guide screen's page indicators in step with the pager. When a page is selected, its
 * indicator gets the focused background and every other indicator gets the plain one.
 */
package com.obnovia.xunxin.cnt.activity;

import android.support.v4.view.ViewPager;

import com.obnovia.xunxin.cnt.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener
{
  final GuidePageActivity activity;

  GuidePageChangeListener(GuidePageActivity activity)
  {
    this.activity=activity;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    activity.indicators[position].setBackgroundResource(R.drawable.page_indicator_focused);
    // Position must be a valid index into indicators, so the pager must not report more pages than
    // there are indicators.
    for(int i=0;i<activity.indicators.length;i++)
    {
      if(position!=i)
      {
        activity.indicators[i].setBackgroundResource(R.drawable.page_indicator);
      }
    }
  }
}
