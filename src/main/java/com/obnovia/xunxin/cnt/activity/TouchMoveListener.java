/*
 * Touch listener that sets the activity's skipNextSlide flag on any move event. It returns false,
 * so the view still handles the touch itself.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class TouchMoveListener implements OnTouchListener
{
  final GoodsDetailActivity activity;

  TouchMoveListener(GoodsDetailActivity activity)
  {
    this.activity=activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    if(event.getAction()==MotionEvent.ACTION_MOVE)
    {
      activity.skipNextSlide=true;
    }
    return false;
  }
}
