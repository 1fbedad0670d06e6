/*
 * Closes itself at once: finish() runs right after BaseActivity2's onCreate.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Bundle;

import com.obnovia.xunxin.cnt.view.BaseActivity2;

public class TransitionActivity extends BaseActivity2{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//直接关闭
		finish();
	}
}
