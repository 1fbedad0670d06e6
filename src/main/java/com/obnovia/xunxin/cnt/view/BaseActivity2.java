/*
 * Base activity that hides the window title, adds each screen to the application's activity list
 * on creation and removes it on destruction, and reports pause and resume to the Umeng analytics
 * agent. Subclasses get a TitleBar built lazily over the first child of the content view, a lookup
 * for the loading layout, and Intent builders that delegate to StoreIntents. Most of those
 * builders are stamped with the store id read from the launching Intent's "store_id" extra.
 */
package com.obnovia.xunxin.cnt.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

public class BaseActivity2 extends Activity {

	private TitleBar helper = null;
	public PreferenceStore sessionManager = PreferenceStore.getInstance();
	public StorePrefs2 userManager = StorePrefs2.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        // A window feature must be requested before any content is attached, so a subclass has to
        // call super.onCreate before setContentView or this call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		XunXinApplication.getInstance().addActivity(this);
        CommonDialog.removeActivity(this.getLocalClassName());
        XunXinApplication.getInstance().initSdks();
    }        
    
    /**
     * The TitleBar is built on the first call and then cached. The first call must come after
     * setContentView, because child 0 of android.R.id.content is null until a layout is set.
     */
    public TitleBar getHelper() {
        if(helper == null) {
            helper = new TitleBar(this, ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
        }
        return helper;
    }  
    
	/**
	 * This returns null when the current layout has no xunxin_waiting view.
	 */
	public LinearLayout getLoadingView() {
		LinearLayout v = (LinearLayout) findViewById(R.id.xunxin_waiting);
		return v;
	}
	
	public Intent createDefaultStoreIntent() {
		return StoreIntents.createIntent(getStoreId());
	}
	
	public Intent createIntent(String action) {
		return StoreIntents.createIntent(action);
	}
	
	public Intent createClassIntent(Context context, Class<?> cls) {
		return StoreIntents.createIntentForClass(context, cls, getStoreId());
	}
	
	public Intent createStoreClassIntent(Context context, Class<?> cls, String storeId) {
		return StoreIntents.createIntentForClass(context, cls, storeId);
	}
	
	public Intent createStoreIntent(String action) {
		return StoreIntents.createActionIntent(action, getStoreId());
	}	
	
	public Intent createPairIntent(String action, String storeId) {
		return StoreIntents.createActionIntent(action, storeId);
	}
		
	/**
	 * A missing extra and an empty extra both give "", so callers never receive null.
	 */
	public String getStoreId() {
		String storeId = getIntent().getStringExtra("store_id");
		return TextUtils.isEmpty(storeId) ? "" : storeId;
	}
	
	@Override  
	protected void onPause() {
		super.onPause();  
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();  
		MobclickAgent.onResume(this);
	}  
	
	@Override  
	protected void onStop() {
	    super.onStop();  	    
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with addActivity in onCreate, so the application list does not keep finished
		// activities.
		XunXinApplication.getInstance().removeActivity(this);
	}
	
	// Hook for subclasses; does nothing by default.
	public void onCartRefresh(){}

}
