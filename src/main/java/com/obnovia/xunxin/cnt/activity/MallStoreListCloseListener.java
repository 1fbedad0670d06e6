/*
 * Closes the mall store list screen by finishing its activity when the attached view is clicked.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MallStoreListCloseListener implements OnClickListener {

	final MallStoreListActivity activity;

	MallStoreListCloseListener(MallStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
