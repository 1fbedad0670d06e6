/*
 * Callback that receives a view's new horizontal and vertical scroll positions along with the
 * previous ones.
 */
package com.obnovia.xunxin.cnt.view;

public interface OnScrollChangedListener
{
    public void onScrollChanged(int l, int t, int oldl, int oldt);
}
