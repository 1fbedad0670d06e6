package com.obnovia.xunxin.cnt.view.slide.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obnovia.xunxin.cnt.R;

/**
 * A block of the side menu: the head, the name and the coupon, order and present counts, sign-in. The activity finds its views by id.
 */
public class SideMenuPageOne extends LinearLayout {

	public SideMenuPageOne(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.residemenu_title, this);
	}
}
