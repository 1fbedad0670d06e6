package com.obnovia.xunxin.capture.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Passes every point given to foundPossibleResultPoint into the view's pending point set.
 */
public final class ViewfinderResultPointListener implements ResultPointCallback {

  private final ViewfinderView viewfinderView;

  public ViewfinderResultPointListener(ViewfinderView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint dot) {
    viewfinderView.addPossibleResultPoint(dot);
  }
}
