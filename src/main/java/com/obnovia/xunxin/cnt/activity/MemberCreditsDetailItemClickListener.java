/*
 * Item click listener for the credits detail list; its onItemClick body is empty, so tapping a row
 * has no effect.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MemberCreditsDetailItemClickListener implements OnItemClickListener {

	final MemberCreditsDetailActivity activity;

	MemberCreditsDetailItemClickListener(MemberCreditsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
