/*
 * Plain holder for a menu entry's label, detail text and icon, with public fields and no
 * behaviour.
 */
package com.obnovia.xunxin.cnt.view;

import android.graphics.drawable.Drawable;

public class MenuItem {
	public String label;
	public String detail;
	public Drawable icon;
}
