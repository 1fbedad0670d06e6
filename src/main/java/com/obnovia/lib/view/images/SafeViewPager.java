/*
 * A ViewPager whose touch interception catches any exception from the base class, prints it, and
 * reports the event as not intercepted.
 */
package com.obnovia.lib.view.images;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public class SafeViewPager extends ViewPager
{

	public SafeViewPager(Context context)
	{
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		try
		{
			return super.onInterceptTouchEvent(event);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

}
