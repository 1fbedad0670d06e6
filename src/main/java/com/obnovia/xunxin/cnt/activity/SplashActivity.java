/*
 * Launch screen that plays a logo animation and routes the user. With no logged-in session it goes
 * straight to login; otherwise it starts a location client and posts a delayed MSG_JUMP to the
 * handler. loadConfig sends one login request with the stored credentials and coordinates.
 * handleResponse then either opens the nearby-store list, when no last store id is stored, or
 * saves the first returned store and opens the main screen for it. onDestroy stops location and
 * drops pending messages.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.BaseActivity2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 *
 */
public class SplashActivity extends BaseActivity2 {
	/**
	 * The codes 1 to 3 are the ones onDestroy removes from the handler.
	 */
	private static final int MSG_START = 1;
	private static final int MSG_JUMP = 2;
	private static final int MSG_TIMEOUT = 3;
	
	/**
	 * Guards loadConfig so the login request goes out once.
	 */
	private boolean loaded;
	/**
	 * Set just before handleResponse jumps to the main screen.
	 */
	boolean jumped = false;
	
	/**
	 * Screen density, used to convert the animation distances from dp to pixels.
	 */
	private float density;
	private static final String TAG = "SplashActivity";
	
	LocationClient locationClient = null;
	
	ImageView logoPoint;
	private ImageView logoView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		
		loaded = false;
		
		density = getResources().getDisplayMetrics().density;
		
		logoView = (ImageView) findViewById(R.id.logo);
		// Channel ids 1 and 6 swap in their own logo; any other id keeps the layout's image.
		if(PrefUtils.getString(this, "channel_id").equalsIgnoreCase("1"))
			logoView.setImageResource(R.drawable.splash_icon_yi);
		else if(PrefUtils.getString(this, "channel_id").equalsIgnoreCase("6"))
		   logoView.setImageResource(R.drawable.splash_icon_jtjc);
		
		logoPoint = (ImageView) findViewById(R.id.logo_point);
		playLogoAnimation(logoPoint);
		
		if (sessionManager.isLoggedIn()) {
			locationClient = new LocationClient(this);
			LocationClientOption option = new LocationClientOption();
	        option.setOpenGps(true);
	        option.setCoorType("");
	        option.setScanSpan(3000);
	        option.setProdName("");
		 
			locationClient.setLocOption(option);
			locationClient.registerLocationListener(new SplashLocationListener(this));
			locationClient.start();
			locationClient.requestLocation();
			// Posts MSG_JUMP to SplashLoginHandler two seconds later.
			handler.sendEmptyMessageDelayed(MSG_JUMP, 2*1000);
		} else {
			gotoLogin();
		}
	}	

	/**
	 * Sends the login with the session's username and password and its longitude and latitude as
	 * strings; the loaded flag makes later calls no-ops.
	 */
	final void loadConfig() {
		if (!loaded) {
			MemberHttpInterface intf = new MemberHttpInterface(this.getBaseContext(), handler, 1, PreferenceStore.getInstance().getLastStoreId());
			// begin try login
			intf.requestLogin(sessionManager.getUsername(),  
	                sessionManager.getPassword(), String.valueOf(sessionManager.getLongitude()), String.valueOf(sessionManager.getLatitude()));
			
			loaded = true;
		}
	}
	
	/**
	 * Initialized at construction, so it is ready when onCreate posts the delayed message.
	 */
	Handler handler = new SplashLoginHandler(this);
	
	
	
	void handleResponse(JSONObject result) {
		String lastStoreId = sessionManager.getLastStoreId();
		// With no last store the user must pick one, so the nearby-store list opens with
		// comein_type 0 and the splash finishes.
		if(TextUtils.isEmpty(sessionManager.getLastStoreId())){
			Intent intent = new Intent();
			intent.setClass(this, AroundStoreListActivity.class);
    		intent.putExtra("comein_type", 0); //表示从闪现页过来 
			startActivity(intent);
			finish();
		}else{
			try {
				// Only the first element of a non-empty store array is saved; a missing or empty
				// array saves nothing but still leads to the main screen.
				if(!result.isNull("store")){
					JSONArray storeArray =   result.getJSONArray("store");
					JSONObject storeObj = null;
					int templastStoreId = Integer.valueOf(sessionManager.getLastStoreId());
    				if(storeArray.length()>0)
    					storeObj = (JSONObject) storeArray.get(0);
    				if(storeObj!=null){
    					Store store = new Store(storeObj);
        				StorePrefs2.getInstance().saveStoreInfo(store);
    				}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			jumped = true;
			gotoMain(sessionManager.getLastStoreId());
		}
	}
	
	
	/**
	 * 辅助计算距离的方法
	 * @param lat1
	 * @param lng1
	 * @param lat2
	 * @param lng2
	 * @return 两位置点的距离
	 */
	 public static  double calcDistance(double lat1,double lng1,double lat2,double lng2){
	   double cos = Math.cos(Math.PI * lat1);
	   return Math.sqrt(cos * cos * ((lat1 - lat2) * (lat1 - lat2)) + (lng2 - lng1) * (lng2 - lng1)) / 32.87 * 3.6E06;
	 } 
	 
	public void gotoMain(String storeId){
		logoPoint.clearAnimation();
    	
    	// Channel type 2 with store type 0 opens MallMainActivity; every other combination opens
    	// MainActivity, both with an intent from createIntent for the store id.
    	if(StorePrefs2.getInstance().getChannelType()==2 && StorePrefs2.getInstance().getStoreType()== 0){
    		Intent intent = createIntent(storeId);
        	intent.setClass(this, MallMainActivity.class);
        	startActivity(intent);
    	}else{
    		Intent intent = createIntent(storeId);
    		intent.setClass(this, MainActivity.class);
    		startActivity(intent);
    	}
    	
    	// Finishing removes the splash from the back stack, so back from the next screen does not
    	// return here.
    	finish();
	}
	
    /**
     * Stops the logo animation, opens LoginActivity and finishes the splash.
     */
    public void gotoLogin() {
    	logoPoint.clearAnimation();
    	
    	Intent intent = new Intent();
    	intent.setClass(this, LoginActivity.class);
    	startActivity(intent);
    	
    	finish();
    }
	
    
    //闪现页logo动画
	void  playLogoAnimation(View view){
		int start  = 38 ; 
        // Converts dp to pixels with rounding: at density 2.0, 38 * 2 + 0.5 = 76.5, which the cast
        // truncates to 76.
        int distance = (int) (start * density + 0.5f);  
        
        TranslateAnimation translateAnimation = new TranslateAnimation(0, distance, 0, 0);  
        translateAnimation.setFillAfter(false); 
        translateAnimation.setDuration(380);  
        
        
        // Passing false means the children do not share an interpolator, so only the upward hop
        // uses the cycle interpolator.
        AnimationSet m_AnimationSet = new AnimationSet(false);  
        m_AnimationSet.setFillAfter(false); 
        m_AnimationSet.addAnimation(translateAnimation); 
        
        
        start  = 39 ; 
        distance = (int) (start * density + 0.5f);  
        
        // Negative, so the hop moves up: at density 2.0, 19.5 * 2 + 0.5 = 39.5, cast to 39, giving
        // -39 pixels.
        int distance_2 = -(int) (19.5 * density + 0.5f); 
        
        TranslateAnimation translateAnimation_2 = new TranslateAnimation(0, distance, 0, 0);  
        translateAnimation_2.setFillAfter(false); 
        translateAnimation_2.setDuration(386);  
        // The second slide starts at 380 ms, when the first slide ends, and runs alongside the
        // upward hop.
        translateAnimation_2.setStartOffset(380);
        
        //先往上再回来
        TranslateAnimation translateAnimation_up = new TranslateAnimation(  
        															0,0, 
        															0,distance_2
                                                                  ); 
        
        // A cycle count of 0.5 runs half a sine wave, rising to the full offset and back to zero,
        // so the logo hops up and returns within 386 ms.
        translateAnimation_up.setInterpolator(new CycleInterpolator(0.5f));  
        translateAnimation_up.setFillAfter(false); 
        translateAnimation_up.setDuration(386);  
        translateAnimation_up.setStartOffset(380); 
        
        //结束
        m_AnimationSet.addAnimation(translateAnimation_up);  
        m_AnimationSet.addAnimation(translateAnimation_2);  
        
        start  = 127 ; 
        distance = (int) (start * density + 0.5f);  
        
        TranslateAnimation translateAnimation_3 = new TranslateAnimation(0, distance, 0, 0);  
        translateAnimation_3.setFillAfter(false); 
        translateAnimation_3.setDuration(1270);  
        // The last slide of 127 dp starts at 766 ms, after the first two steps, and ends at 2036
        // ms.
        translateAnimation_3.setStartOffset(380 + 386);
        
        m_AnimationSet.addAnimation(translateAnimation_3);  
        
        view.startAnimation(m_AnimationSet); 
        m_AnimationSet.setAnimationListener(new SplashAnimationListener(this, view));
        
	}
	
	@Override
	public void onDestroy() {
		// The client exists only when a logged-in session started location updates.
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
		
		// Removes MSG_START, MSG_JUMP and MSG_TIMEOUT so a pending delayed jump cannot run after
		// the activity is gone.
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		
		super.onDestroy();
	}

}
