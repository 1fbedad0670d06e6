/*
 * Long-pressing a present row passes its position to confirmDelete on the activity; returning
 * false reports the press as not consumed.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

class MyPresentItemLongClickListener implements OnItemLongClickListener {

	final MyPresentActivity activity;

	MyPresentItemLongClickListener(MyPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.confirmDelete(position);
		return false;
	}

}
