/*
 * Shows the sign-in page for the current store. On create it paints the two backgrounds, then
 * either starts a location client with a SignLocationListener or, when the intent turns location
 * off, requests the sign state at once with a sign type of 1. requestState and submitSign both go
 * through SignCenterService with the shared handler, passing 1 for a refresh and 2 for a submit.
 * submitSign derives the streak it sends from signType and continuousDays.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obnovia.lib.xxcnt.model.Sign;
import com.obnovia.lib.xxcnt.service.SignCenterService;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.io.InputStream;

/**
 * 签到页
 */
public class SignActivity extends SearchActivity {
	TextView dayView, tagView, timeView;
	ImageView stateView;
	LinearLayout signTextLayout;
	int signType = 0;
	int streak = 0;
	int continuousDays = 0;	//连续签到天数
	int signIndex = 0;
	double latitude;
	
	LocationClient locationClient = null;
	/**
	 * Copied into the request's signType by submitSign.
	 */
	int locType = 1;		//签到类型，默认值为1 
	
	private RelativeLayout bgLayout, lowerLayout;
	private static final int MSG_LOCATE = 1;
	private static final int MSG_SIGN = 2;
	
	/**
	 * Reused across submissions; submitSign overwrites each field it sends.
	 */
	private Sign signRequest = new Sign();
	
	/**
	 * Set by the first requestState call so later calls do nothing.
	 */
	private boolean requested = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_activity);
		
		SecondTitleBar titleBar = this.getTitleBar();
		titleBar.setAppNameColor("", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new SignCloseListener(this));
		titleBar.showRightButton(R.drawable.duihuan_title, new SignCreditStoreListener(this));
		
		bgLayout = (RelativeLayout)this.findViewById(R.id.sign_bg_rl);
		lowerLayout = (RelativeLayout)this.findViewById(R.id.rl1);
		
		// Both backgrounds are decoded from raw resources with purgeable, shareable options; any
		// exception falls back to solid background colors.
		try {
	        BitmapFactory.Options opts = new BitmapFactory.Options();  
	        opts.inPurgeable = true;  
	        opts.inInputShareable = true;  
	         
	        // 读取本地资源文件  
	        InputStream is = this.getResources().openRawResource(R.drawable.sign_bg);  
	        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);  
	        is.close(); 
			
	        InputStream is_ = this.getResources().openRawResource(R.drawable.sign_mbg);  
	        Bitmap mbp = BitmapFactory.decodeStream(is_, null, opts);  
	        is_.close(); 
	        
	        // setBackground exists from API 16; older versions use setBackgroundDrawable.
	        if (Build.VERSION.SDK_INT >= 16) {
				bgLayout.setBackground(new BitmapDrawable(this.getResources(), bitmap));
				lowerLayout.setBackground(new BitmapDrawable(this.getResources(), mbp));
	        } else  {
	        	bgLayout.setBackgroundDrawable(new BitmapDrawable(this.getResources(), bitmap));
	        	lowerLayout.setBackgroundDrawable(new BitmapDrawable(this.getResources(), mbp));
	        }
		} catch (Exception err) {
			err.printStackTrace();
			bgLayout.setBackgroundColor(Color.rgb(104, 1, 1));
			lowerLayout.setBackgroundColor(Color.rgb(239, 239, 239));
		}
		
		signTextLayout = (LinearLayout)this.findViewById(R.id.sign_tv);
		dayView = (TextView) this.findViewById(R.id.sign_day);
		tagView = (TextView) this.findViewById(R.id.sign_tag);
		
		stateView = (ImageView) this.findViewById(R.id.sign_state);
		timeView = (TextView) this.findViewById(R.id.sign_time);
		
		boolean isNeedLocation = true;
		// Without extras the default of true is kept, so location runs unless the caller passes
		// location as false.
		if (getIntent() != null && getIntent().getExtras() != null) {
			isNeedLocation = getIntent().getBooleanExtra("location", true);
		}
		
		//首先地位自己的位置，然后再去提交
		if (isNeedLocation) {
			locationClient = new LocationClient(this);
			LocationClientOption option = new LocationClientOption();
	        option.setOpenGps(true);
	        option.setCoorType("");
	        // A scan span of 3000 ms asks for a fresh fix every three seconds rather than a single
	        // one.
	        option.setScanSpan(3000);
	        option.setProdName("");
		 
			locationClient.setLocOption(option);
			locationClient.registerLocationListener(new SignLocationListener(this));
			locationClient.start();
			locationClient.requestLocation();
		} else {
			locType = 1;
			//request sign state
			requestState();
		}
	}
	
	/**
	 * Sends one refresh of the store's sign state; the requested flag makes any later call a
	 * no-op.
	 */
	final void requestState() {
		if (!requested) {
			requested = true;
			new SignCenterService(this, handler, 1).refresh(this.getStoreId());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Stops location updates; the client is null when the intent turned location off.
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
	}

	/**
	 * 签到
	 */
	final void submitSign() {
		// signType 1 extends the streak and any other value restarts it. Example: continuousDays 4
		// with signType 1 sends signDay 5; with signType 0 it sends 1.
		if (signType == 1) {
			continuousDays++;
		}
		else {
			continuousDays = 1;
		}
		
		signRequest.signDay = continuousDays;
		signRequest.memberId = PreferenceStore.getInstance().getUserId();
		signRequest.memberName = PreferenceStore.getInstance().getUsername();
		// Integer.valueOf requires the store id string to be numeric; otherwise it throws
		// NumberFormatException.
		signRequest.storeId = Integer.valueOf(this.getStoreId());
		
		signRequest.signType = locType;
		
		new SignCenterService(this, handler, 2).submitSign(this.getStoreId(), signRequest);
	}

	/**
	 * Field initializers run at construction, so this handler exists before onCreate even though
	 * it is declared last.
	 */
	private Handler handler = new SignResultHandler(this);
	
	
}
