/*
 * Runnable that the plus button posts with a delay for goods whose storage is -1. It calls the
 * activity's removeFromCart with the position captured at click time and the cart total read when
 * it runs.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.xunxin.cnt.CartCounter;

class DefaultDelayedFlyRunnable implements Runnable
{
  final IncreaseCountClickListener listener;
  private final int[] location;

  DefaultDelayedFlyRunnable(IncreaseCountClickListener listener, int[] location)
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
