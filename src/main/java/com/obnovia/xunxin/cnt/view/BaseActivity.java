/*
 * Base for the app's FragmentActivity screens. onCreate registers the activity with the
 * application object, removes dialogs registered under this activity's local class name, and asks
 * the application to init its SDKs. onDestroy unregisters the activity again. The remaining
 * methods build Intents through StoreIntents, most of them carrying the store id read from the
 * launching Intent.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

public class BaseActivity extends FragmentActivity {
    private SecondTitleBar titleBar = null;
    protected PreferenceStore imService = PreferenceStore.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        XunXinApplication.getInstance().addActivity(this);
        //查看并删除注册过的Dialog
        CommonDialog.removeActivity(getLocalClassName());
        XunXinApplication.getInstance().initSdks();
    }
    
    /**
     * The bar is built lazily around the first child of the content frame, so this must be called
     * after setContentView; later calls return the cached instance.
     */
    public SecondTitleBar getTitleBar(){
        if (titleBar == null) {
            titleBar = new SecondTitleBar(this, ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
        }
        return titleBar;

    }
    
    public Intent getStoreIntent() {
        return StoreIntents.createIntent(getStoreId());
    }

    public Intent createIntent(String action){
        return StoreIntents.createIntent(action);
    }

    public Intent createStoreIntent(Context context, Class<?> whichClass) {
        return StoreIntents.createIntentForClass(context, whichClass, getStoreId());
    }

    public Intent createStoreIntent(Context context, Class<?> whichClass, String storeId) {
        return StoreIntents.createIntentForClass(context, whichClass, storeId);
    }

    public Intent createStoreIntent(String action){
        return StoreIntents.createActionIntent(action, getStoreId());
    }

    public Intent createIntent(String action, String storeId){
        return StoreIntents.createActionIntent(action, storeId);
    }

    /**
     * Never returns null: a missing or empty "store_id" extra becomes "", which the store Intent
     * helpers above then pass on.
     */
    public String getStoreId() {
        String storeId = getIntent().getStringExtra("store_id");
        return TextUtils.isEmpty(storeId) ? "" : storeId;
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
