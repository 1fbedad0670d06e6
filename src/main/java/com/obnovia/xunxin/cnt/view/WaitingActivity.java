/*
 * Gives a screen the same lifecycle bookkeeping and store-scoped Intent helpers as BaseActivity,
 * plus access to a LinearLayout with id xunxin_waiting. onCreate registers the activity with the
 * application object, removes dialogs registered under its local class name, and asks the
 * application to init its SDKs. onDestroy unregisters the activity. Helpers without a storeId
 * argument take the id from the launching Intent's "store_id" extra.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

public class WaitingActivity extends FragmentActivity {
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
     * after setContentView; later calls reuse the cached bar.
     */
    public SecondTitleBar getTitleBar(){
        if (titleBar == null) {
            titleBar = new SecondTitleBar(this, ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
        }
        return titleBar;

    }

    /**
     * Returns null when the current layout has no view with this id, and the cast requires that
     * view to be a LinearLayout.
     */
    public LinearLayout getWaitingLayout() {
        return (LinearLayout) findViewById(R.id.xunxin_waiting);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        XunXinApplication.getInstance().removeActivity(this);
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
     * A missing or empty extra yields "" rather than null, so the store helpers always receive a
     * non-null id.
     */
    public String getStoreId() {
        String storeId = getIntent().getStringExtra("store_id");
        return TextUtils.isEmpty(storeId) ? "" : storeId;
    }
}
