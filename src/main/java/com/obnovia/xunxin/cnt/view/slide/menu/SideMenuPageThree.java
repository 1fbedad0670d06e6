package com.obnovia.xunxin.cnt.view.slide.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obnovia.xunxin.cnt.R;

/**
 * A block of the side menu: store settings, update, exit. The activity finds its views by id.
 */
public class SideMenuPageThree extends LinearLayout {

	public SideMenuPageThree(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.residemenu_set, this);
	}
}
