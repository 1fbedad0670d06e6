/*
 * Opens CaptureActivity from the category fragment with the fragment's default store intent and
 * request code 1, so the result is delivered back to the fragment.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.xunxin.capture.camera.CaptureActivity;

class  CaptureClickListener implements OnClickListener {
	final MainTypeFragment fragment;

	CaptureClickListener(MainTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = fragment.createDefaultStoreIntent();
		intent.setClass(fragment.context, CaptureActivity.class);    
		fragment.startActivityForResult(intent, 1);
	}
}
