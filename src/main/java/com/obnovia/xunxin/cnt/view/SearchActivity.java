package com.obnovia.xunxin.cnt.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

/**
 * Adds a search box to the title bar and builds intents that carry a store ID.
 */
public class SearchActivity extends Activity {
    
    // The views
    private View searchView;
    private EditText searchEdit;
    
    private SecondTitleBar titleBar = null;

    public PreferenceStore imManager = PreferenceStore.getInstance();
    public StorePrefs2 storeService = StorePrefs2.getInstance();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before any content is set, so it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registered with the application here and removed in onDestroy; keep the two calls
        // paired.
        XunXinApplication.getInstance().addActivity(this);
        CommonDialog.removeActivity(getLocalClassName());
        XunXinApplication.getInstance().initSdks();
    }
    
    /**
     * 
     * @Description: 获取标题栏
     * @return
     */
    public SecondTitleBar getTitleBar() {
        // Created once, on first use. It wraps the first child of the content view, so a layout
        // must already be set.
        if (titleBar == null)
            titleBar = new SecondTitleBar(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        return titleBar;
    }
    
    public void initSearchBar() {
        SecondTitleBar titleBar = getTitleBar();
        searchView = LayoutInflater.from(this).inflate(R.layout.search_top_view, null);
        titleBar.showBackButton(R.drawable.back_btn, new BackClickListener2(this));
        titleBar.addCenterView(searchView);
        
        searchEdit = (EditText) searchView.findViewById(R.id.search_et);
        
        // initSearchBar must run before getSearchText, since searchEdit is only set here.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }
    
    public String getSearchText() {
        return searchEdit.getText().toString();
    }
    
    /**
     * Does nothing in this class; subclasses can override it.
     */
    public void onSearchTextChanged(Editable edit) {
        
    }
    
    public LinearLayout getWaitingView() {
        // Returns null if the current layout has no xunxin_waiting view.
        return (LinearLayout) findViewById(R.id.xunxin_waiting);
    }
    
    
    /**
     * Method used to create a new intent with store ID
     *
     * @return the intent
     */
    public Intent createStoreIntent() {
        // Uses the store_id extra of the intent that started this activity.
        return StoreIntents.createIntent(getStoreId());
    }
    
    /**
     * Method used to create a new intent with given store ID
     *
     * @return the intent
     */
    public Intent createIntent(String storeId) {
        return StoreIntents.createIntent(storeId);
    }

    /**
     * Method used to create a new intent with store ID
     *
     * @param fromClass source context
     * @param toClass destination activity class
     * @return the intent
     */
    public Intent createIntentTo(Context fromClass, Class<?> toClass) {
    	return StoreIntents.createIntentForClass(fromClass, toClass, getStoreId());
    }
    
    /**
     * Method used to create a new intent with given store ID
     *
     * @param fromClass source context
     * @param toClass destination activity class
     * @param storeid store id
     * @return the intent
     */
    public Intent createIntentTo(Context fromClass, Class<?> toClass, String storeid) {
    	return StoreIntents.createIntentForClass(fromClass, toClass, storeid);
    }
    
    /**
     * Method used to create a new intent with store ID
     *
     * @param action the action
     * @return the intent
     */
    public Intent createStoreIntent(String action) {
        return StoreIntents.createActionIntent(action, getStoreId());
    }

    /**
     * Method used to create a new intent with given action and store ID
     *
     * @param action the action
     * @param storeId the store ID
     * @return the intent
     */
    public Intent createIntentWithIds(String action, String storeId) {
        return StoreIntents.createActionIntent(action, storeId);
    }
    
    /**
     * Method used to get the store ID extra from the current intent
     *
     * @return the store ID
     */
    public String getStoreId() {
        String studentId = getIntent().getStringExtra("store_id");
        // A missing or empty extra becomes "", so callers never get null.
        return TextUtils.isEmpty(studentId) ? "" : studentId;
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
}
