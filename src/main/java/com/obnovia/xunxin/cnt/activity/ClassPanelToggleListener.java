/*
 * Toggles the category panel: GONE becomes VISIBLE with the class_hide icon, and any other state
 * becomes GONE with class_show.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.xunxin.cnt.R;

class  ClassPanelToggleListener implements OnClickListener {
	final MainTypeFragment fragment;

	ClassPanelToggleListener(MainTypeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		// INVISIBLE counts as shown here and is switched to GONE.
		if (fragment.classLayout.getVisibility() == View.GONE) {
			fragment.classLayout.setVisibility(View.VISIBLE);
			fragment.classShowImg.setImageResource(R.drawable.class_hide);
		} else {
			fragment.classLayout.setVisibility(View.GONE);
			fragment.classShowImg.setImageResource(R.drawable.class_show);
		}
	}

}
