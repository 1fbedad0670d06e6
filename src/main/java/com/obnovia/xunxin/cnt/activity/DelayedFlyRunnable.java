/*
 * Posted from the plus button's limited-storage branch. It calls removeFromCart with the position
 * captured at click time and the cart total read when it runs.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.xunxin.cnt.CartCounter;

class DelayedFlyRunnable implements Runnable
{
  final IncreaseCountClickListener listener;
  private final int[] location;

  DelayedFlyRunnable(IncreaseCountClickListener listener, int[] location)
  {
    this.listener=listener;
    this.location=location;
  }

  @Override
  public void run()
  {
    listener.activity.removeFromCart(listener.activity.flyImage, location, listener.activity.goodsBean, CartCounter.getInstance().getTotalPrice());
  }
}
