/*
 * Runnable that holds a CategoryLoadTask and scrolls that task's fragment ScrollView to its top
 * when run.
 */
package com.obnovia.xunxin.cnt.activity;

import android.widget.ScrollView;

class  ScrollUpRunnable implements Runnable {
	final MainTypeFragment.CategoryLoadTask task;

	ScrollUpRunnable(MainTypeFragment.CategoryLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
	 task.fragment.scrollLayout.fullScroll(ScrollView.FOCUS_UP);
	}
}
