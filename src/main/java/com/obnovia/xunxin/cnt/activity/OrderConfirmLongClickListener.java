/*
 * Long-click listener on OrderConfirmFragment's root view; it returns false, so the long click is
 * not consumed.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class OrderConfirmLongClickListener implements View.OnLongClickListener {
	final OrderConfirmFragment fragment;

	OrderConfirmLongClickListener(OrderConfirmFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public boolean onLongClick(View v) {
		return false;
	}
	
	

}
