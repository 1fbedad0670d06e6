/*
 * Login/register host built on a ViewPager. The pager always shows LoginRegisterFragment and adds
 * a RegisterFragment unless the stored channel_id equals "1" ignoring case. onCreate reads
 * channel_id before bindViews and setupPager because both branch on it. An indicator image half
 * the screen wide slides under the two tabs as PageChangeListener follows scrolling, and tab
 * clicks switch pages through TabClickListener. A static instance refers to the running activity
 * between onCreate and onDestroy.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.FragmentListAdapter;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;
import com.obnovia.xunxin.cnt.view.WaitingActivity;

import java.util.ArrayList;
import java.util.List;

public class LoginRegisterActivity extends WaitingActivity implements View.OnClickListener {
	private static final String TAG = "LoginRegisterActivity";
	private SecondTitleBar titleBar5 = null;
	private RelativeLayout telRegisterTab;
	private RelativeLayout commonTab;
	private ImageView indicatorImage;
	private ViewPager viewPager;
	public LinearLayout waitingLayout;
	private LinearLayout topTab;
	private Point screenSize;
	private FragmentListAdapter pagerAdapter;
	private List<Fragment> fragments;
	/**
	 * Half the screen width in pixels, set in setupPager. For example, a 1080-px-wide screen gives
	 * 540, which is both the indicator width and the offset of the second tab.
	 */
	private static int tabWidth;
	private static LoginRegisterActivity instance;
	/**
	 * Returns the instance stored in onCreate; when it is null, creates an object directly with
	 * new and stores it.
	 */
	public static LoginRegisterActivity getInstance() {
		if (instance == null) {
			instance = new LoginRegisterActivity();
		}
		return instance;
	}
	private String channelId="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginregister_activity);
		instance = this;
		titleBar5 = getTitleBar();
		titleBar5.setAppNameColor("", Color.rgb(255, 255, 255));
		titleBar5.showBackButton(R.drawable.back_btn, new RegisterCloseListener(this));
		channelId = PrefUtils.getString(this,"channel_id");
		bindViews();
		setupPager();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	
	
	private void bindViews() {
		
		telRegisterTab = (RelativeLayout) findViewById(R.id.telregister_rl);
		commonTab = (RelativeLayout) findViewById(R.id.common_rl);
		indicatorImage = (ImageView) findViewById(R.id.credit_top_line);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);
		// For channel "1" the pager holds only the first fragment, so the tab strip and the
		// indicator are hidden.
		if(channelId.equalsIgnoreCase("1")){
			topTab = (LinearLayout) findViewById(R.id.top_tab);
			topTab.setVisibility(View.GONE);
			indicatorImage.setVisibility(View.GONE);
		}
		
	}
	
	private void setupPager() {
		screenSize = PrefUtils.getScreenSize(this);
		tabWidth = screenSize.x / 2;
		
		fragments = new ArrayList<Fragment>();
		fragments.add(new LoginRegisterFragment());
		if(!channelId.equalsIgnoreCase("1")){
			fragments.add(new RegisterFragment());
		}
		
		
		// The indicator is cropped from the left of bottom_line to tabWidth wide at full height.
		// Bitmap.createBitmap throws if the source is narrower than tabWidth.
		Bitmap origImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.bottom_line);
		Bitmap indicatorImageMap = Bitmap.createBitmap(origImage, 0, 0,
				(tabWidth),
				(origImage.getHeight()));
		indicatorImage.setImageBitmap(indicatorImageMap);
		
		// Each TabClickListener constructor also calls selectTab. Building commonTab's listener
		// first and telRegisterTab's second leaves tab 0 selected, and the explicit
		// setSelected(true) below repeats that.
		commonTab.setOnClickListener(new TabClickListener(1));
		telRegisterTab.setOnClickListener(new TabClickListener(0));
		

		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		telRegisterTab.setSelected(true);
		
		
	}

	
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int position, float offset, int arg2) {
			
			// Builds a new translation on every call: a base of 0 for page 0 or tabWidth for page
			// 1, plus tabWidth times the scroll fraction. For example, with tabWidth 540, position
			// 0 and offset 0.5, x = 270, halfway between the tabs. Any other position keeps a base
			// of 0.
			Matrix offsetImageMatrix = new Matrix();
			switch (position) {
			case 0:
				offsetImageMatrix.setTranslate(0, 0);
				break;
			case 1:
				offsetImageMatrix.setTranslate(tabWidth, 0);
				break;
			}
			offsetImageMatrix.postTranslate(tabWidth * offset, 0);
			indicatorImage.setImageMatrix(offsetImageMatrix);

		}

		@Override
		public void onPageSelected(int position) {
			
			// Selection state is updated by building a new TabClickListener, whose constructor
			// calls selectTab; the listener it installs jumps to the same page as the one set in
			// setupPager.
			if (position == 0) {
				telRegisterTab.setOnClickListener(new TabClickListener(0));
			} else if (position == 1) {
				commonTab.setOnClickListener(new TabClickListener(1));
			}

		}
		
	}
	
	private class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int tab) {
			tabIndex = tab;
			selectTab(tabIndex);
		}

		@Override
		public void onClick(View v) {
			// Passing false switches pages immediately instead of with a smooth scroll.
			viewPager.setCurrentItem(tabIndex, false);
		}
	}
	/**
	 * Both tabs are cleared before one is set, so exactly one is selected for index 0 or 1; any
	 * other index leaves the selection unchanged.
	 */
	private void selectTab(int position) {
		if (position == 0) {
			clearTabSelection();
			telRegisterTab.setSelected(true);
		} 
		else if (position == 1) {
			clearTabSelection();
			commonTab.setSelected(true);
		}
	}
	
	public void clearTabSelection() {
		// 清除Tab的选中态
		telRegisterTab.setSelected(false);
		commonTab.setSelected(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
		}
	}


	/**
	 * Clearing the static reference after super.onDestroy stops getInstance from returning this
	 * destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	

}
