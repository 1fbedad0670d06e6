package com.obnovia.xunxin.cnt.activity;

import android.util.Log;
import android.view.View;

class OrderConfirmLongClickListener implements View.OnLongClickListener {
	final OrderConfirmFragment fragment;

	OrderConfirmLongClickListener(OrderConfirmFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public boolean onLongClick(View v) {
		Log.v("", "");
		return false;
	}
	
	

}
