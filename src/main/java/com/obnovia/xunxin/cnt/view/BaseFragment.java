/*
 * Fragment counterpart of BaseActivity2. It initialises the SDKs through the application on
 * creation, builds a TitleBar lazily over the fragment's root view, finds the loading layout
 * inside a given view, and offers the same StoreIntents-based Intent builders. The store id comes
 * from the host activity's launch Intent; if that lookup throws, it falls back to the id saved in
 * StorePrefs2. The remaining lifecycle overrides only call through to super.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

public class BaseFragment extends Fragment {	
	
	private TitleBar helper = null;
	/**
	 * This class never assigns this field, so it stays null unless a subclass sets it.
	 */
	protected SharedPreferences preferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		XunXinApplication.getInstance().initSdks();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {	        
	    View ret = super.onCreateView(inflater, container, savedInstanceState);
	    return ret;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	}
	
	@Override  
	public void onDestroy() {
	    super.onDestroy();
	}
	
	@Override  
	public void onResume() {
	    super.onResume();  
	}
	
	@Override  
	public void onDestroyView() { 
	    super.onDestroyView(); 
	}	
	
    /**
     * The TitleBar is cached after the first call, so that call must come after onCreateView has
     * returned a view, because getView() is null before then.
     */
    public TitleBar getHelper() {
        if(helper == null) {
            helper = new TitleBar(getActivity(), this.getView());
        }
        return helper;
    }	
    
	/**
	 * The search runs in the view passed in rather than in getView(), so it also works inside
	 * onCreateView before the fragment's view is set.
	 */
	public LinearLayout findLoadingView(View view) {
		LinearLayout v = (LinearLayout) view.findViewById(R.id.xunxin_waiting);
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
	 * When the fragment is not attached, getActivity() is null and the chain throws. The catch
	 * then returns the saved store id as text. An extra that is present but empty returns ""
	 * without using that fallback.
	 */
	public String getStoreId() {
		try {
			String storeId = getActivity().getIntent().getStringExtra("store_id");
			return TextUtils.isEmpty(storeId) ? "" : storeId;
		} catch (Exception e) {
			return String.valueOf(StorePrefs2.getInstance().getStoreId());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
