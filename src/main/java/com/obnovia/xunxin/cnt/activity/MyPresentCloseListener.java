/*
 * Finishes MyPresentActivity when the attached view is clicked, closing that screen.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MyPresentCloseListener implements OnClickListener {

	final MyPresentActivity activity;

	MyPresentCloseListener(MyPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
