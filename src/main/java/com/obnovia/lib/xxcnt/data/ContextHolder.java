/*
 * Keeps one Android Context in a static field, replaced each time the class is constructed.
 */
package com.obnovia.lib.xxcnt.data;

import android.content.Context;

public class ContextHolder {
	public static Context context;
	
	public ContextHolder(Context context) {
		ContextHolder.context = context;
	}
}
