/*
 * Base activity that passes itself to the application's addActivity when created and to
 * removeActivity when destroyed. It builds a TitleBar helper the first time one is requested. It
 * creates intents through StoreIntents, using either the "store_id" extra of the intent that
 * launched this activity or a store id the caller passes in.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

public class BaseFragmentActivity extends FragmentActivity {
	private TitleBar titleBarHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XunXinApplication.getInstance().addActivity(this);
		CommonDialog.removeActivity(getLocalClassName());
		XunXinApplication.getInstance().initSdks();
	}

	public TitleBar getTitleBarHelper() {
		if (titleBarHelper == null) {
			// The root is the first child of the content frame, which is the layout given to
			// setContentView, so call this only after that. The helper is cached and stays tied to
			// that first root.
			View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
			titleBarHelper = new TitleBar(this, root);
		}
		return titleBarHelper;
	}
	
	public LinearLayout getWaitingView(){
		return (LinearLayout) findViewById(R.id.xunxin_waiting);
	}
	
	public Intent getStoreIntent() {
		return StoreIntents.createIntent(getStoreId());
	}

	public Intent newIntent(String storeId) {
		return StoreIntents.createIntent(storeId);
	}

	public Intent newStoreIntent(Context context, Class<?> cls) {
		return StoreIntents.createIntentForClass(context, cls, getStoreId());
	}

	public Intent newIntentWithStore(Context context, Class<?> cls, String storeId) {
		return StoreIntents.createIntentForClass(context, cls, storeId);
	}

	public Intent newIntentForStore(String action) {
		return StoreIntents.createActionIntent(action, getStoreId());
	}
	
	/**
	 * This makes the same call as newIntentForStore, but the caller's string replaces this
	 * activity's store id.
	 */
	public Intent newIntentWithExtra(String action, String extra) {
		return StoreIntents.createActionIntent(action, extra);
	}
	
	public String getStoreId() {
		// A missing extra and an empty extra both become "", so every intent builder above passes
		// "" rather than null.
		String storeId = getIntent().getStringExtra("store_id");
		if (TextUtils.isEmpty(storeId)) {
			return "";
		}
		return storeId;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		XunXinApplication.getInstance().removeActivity(this);
	}
}
