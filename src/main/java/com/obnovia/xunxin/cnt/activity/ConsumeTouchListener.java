/*
 * Touch listener that reports every touch as handled by returning true, so the view it is set on
 * gets no touch events of its own.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ConsumeTouchListener implements OnTouchListener
{
  final GuideStartClickListener listener;

  ConsumeTouchListener(GuideStartClickListener listener)
  {
    this.listener=listener;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    return true;
  }
}
