/*
 * Runnable posted by ClassItemClickListener that scrolls the fragment's category ScrollView to its
 * bottom.
 */
package com.obnovia.xunxin.cnt.activity;

import android.widget.ScrollView;

class  ScrollDownRunnable implements Runnable {
	final ClassItemClickListener listener;

	ScrollDownRunnable(ClassItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	 public void run() {
		 listener.fragment.scrollLayout.fullScroll(ScrollView.FOCUS_DOWN);
	 }
}
