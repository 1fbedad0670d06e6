/*
 * Read-only profile screen that fills text views from the inherited imManager and loads the avatar
 * with Universal Image Loader using the seller image options. onCreate sets up the title bar,
 * binds the views, registers refreshReceiver for the refreshMember action and then calls
 * refreshProfile. Registration happens in initViews and unregistration in onDestroy, so the two
 * must stay paired. The right-hand title text is wired to EditMemberClickListener.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

/**
 * 查看个人资料页面.
 */
 
public class LookMemberActivity extends SearchActivity {


	private DisplayImageOptions displayOptions;


	/** 头像. */
	private ImageView avatarView;
	private TextView nickView;
	private TextView nameView;
	private TextView birthdayView;
	private TextView telView;
	private TextView sexView;
	private TextView gdTelView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookmember_activity);

		// Options are loaded before refreshProfile, which passes them to displayImage; initViews
		// must also run first so the views it fills exist.
		displayOptions = XunXinApplication.getSellerImageOptions();
		initTitleBar();
		initViews();
		refreshProfile();

	}



	/**
	 * Each text field treats the literal string "null" from imManager as absent and shows a
	 * placeholder instead. Sex 0 and every other value take separate branches.
	 */
	final void refreshProfile() {
		 ImageLoader.getInstance().displayImage(imManager.getHandIcon(), avatarView, displayOptions);
		
		if(imManager.getNickname().equals("null")){
			nickView.setText("");
		}else{
		   nickView.setText(imManager.getNickname());
		}
		if(imManager.getTrueName().equals("null")){
			nameView.setText("");
		}else{
		   nameView.setText(imManager.getTrueName());
		}
		if(imManager.getBirthday().equals("null")){
			birthdayView.setText("");
		}else{
		   birthdayView.setText(imManager.getBirthday());
		}
		if(imManager.getGdTel().equals("null")){
			gdTelView.setText("");
		}else{
		  gdTelView.setText(imManager.getGdTel());
		}
		if(imManager.getMemberTel().equals("null")){
			telView.setText("");
		}else{
		  telView.setText(imManager.getMemberTel());
		}
		if(imManager.getSex()==0){
			sexView.setText("");
		}else{
		  sexView.setText("");
		}
		
	}

	private void initViews() {
		
		avatarView = (ImageView) findViewById(R.id.seller_iv);
		
		nickView = (TextView) findViewById(R.id.seller_nick);
		nameView = (TextView) findViewById(R.id.seller_name);
		birthdayView = (TextView) findViewById(R.id.seller_birthday);
		gdTelView = (TextView) findViewById(R.id.seller_gdtel);
		telView = (TextView) findViewById(R.id.seller_tel);
		sexView = (TextView) findViewById(R.id.seller_sex);
		// 注册接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshMember");//刷新界面
		// The receiver is registered here and unregistered in onDestroy; calling initViews a
		// second time would register it twice.
		registerReceiver(refreshReceiver, filter);

	}

	private void initTitleBar() {
		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("查看个人资料", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new LookMemberBackClickListener(this));
		titleBar.showRightText("", new EditMemberClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly, and the key event is still passed on to super.
		if ( keyCode==KeyEvent.KEYCODE_BACK ) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}




	/**
	 * Created when the activity object is built, so it exists before initViews registers it; the
	 * same object must be given to unregisterReceiver.
	 */
	private BroadcastReceiver refreshReceiver = new LookMemberRefreshReceiver(this);

	/**
	 * 取消订阅接收器.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

}
