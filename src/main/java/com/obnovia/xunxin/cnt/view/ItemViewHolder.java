/*
 * Public fields for the views of one list row: time, title and subtitle text, left and right
 * icons, and the row container.
 */
package com.obnovia.xunxin.cnt.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {
    public TextView timeView;
    public ImageView rightIcon;
    public TextView titleView;
    public View container;
    public TextView subtitleView;
    public ImageView leftIcon;
}
