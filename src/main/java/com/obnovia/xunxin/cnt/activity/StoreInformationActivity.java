/*
 * Shows the member store's profile: logo, name, phone and address, read once from StorePrefs2
 * store info in initViews. The logo is loaded with Universal Image Loader, using the app's goods
 * image options, only when store info exists and its image URL is not empty. Tapping the address
 * icon is handled by StoreInformationEmptyListener.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

/**
 * 会员店铺资料页
 *
 */
public class StoreInformationActivity extends SearchActivity
{
	private ImageView logoImage;
	private TextView titleText;
	private TextView telText;
	private TextView addressText;
	private ImageView addressIcon;
	private DisplayImageOptions imageOptions;
	private Store store = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_information_activity);
		
		// The image options must be set before initViews, which passes them to the image loader.
		imageOptions = XunXinApplication.getGoodsImageOptions();
		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("门店资料", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new StoreInformationBackListener(this));

		initViews();
	}

	private void initViews()
	{
		store = StorePrefs2.getInstance().getStoreInfo();
		
		logoImage = (ImageView) findViewById(R.id.store_logo_iv);
		titleText = (TextView) findViewById(R.id.store_title_tv);
		telText = (TextView) findViewById(R.id.store_tel_tv);
		addressText = (TextView) findViewById(R.id.store_address_tv);
		addressIcon = (ImageView) findViewById(R.id.store_address);

		// An empty image URL skips loading, so the logo view keeps the image set in the layout.
		if(store!=null && !store.storeImage.isEmpty())
		{
			ImageLoader.getInstance().displayImage(store.storeImage, logoImage, imageOptions);
		}
		titleText.setText(store.storeName);
		addressText.setText(store.storeAddress);
		telText.setText(store.storeTel);
		addressIcon.setOnClickListener(new StoreInformationEmptyListener(this));

	}
}
