package com.obnovia.xunxin.cnt.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one goods cell on the store home page: image, name, price, old price and the
 * divider.
 */
public class DynamicGoodState {
	public ImageView goodsimg;
	public TextView tv1;
	public TextView numTV;
	public TextView tv2;
	public View breakview;
}
