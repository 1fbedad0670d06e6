/*
 * Runnable that scrolls the type fragment's scroll layout to its bottom, reaching the fragment
 * through the click listener that posted it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.widget.ScrollView;

class ScrollTopRunnable implements Runnable {

	final TypeFirstClickListener listener;

	ScrollTopRunnable(TypeFirstClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.scrollLayout.fullScroll(ScrollView.FOCUS_DOWN);
	}

}
