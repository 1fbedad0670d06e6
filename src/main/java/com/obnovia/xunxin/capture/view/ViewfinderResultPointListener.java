package com.obnovia.xunxin.capture.view;

import com.a.a.t;
import com.a.a.u;

/**
 * Passes every value given to a() into the view's pending point set.
 */
public final class ViewfinderResultPointListener implements u {

  private final ViewfinderView viewfinderView;

  public ViewfinderResultPointListener(ViewfinderView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  @Override
  public void a(t dot) {
    viewfinderView.addPossibleResultPoint(dot);
  }
}
