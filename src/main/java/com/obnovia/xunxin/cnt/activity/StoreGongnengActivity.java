/*
 * Shows the product feature introduction page in a WebView. The URL comes from the features_weburl
 * template filled with the app website, and the title bar's back and share buttons are delegated
 * to listener classes. Links open inside the same WebView. After each page loads with a non-null
 * title, that title is stored in pageTitle.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

/**
 * 产品功能
 */
public class StoreGongnengActivity extends SearchActivity
{
	private String logTag = "StoreGongnengActivity";
	String featuresUrl;
	private WebView webView = null;
	String pageTitle = "功能介绍";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_gongneng_activity);

		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("功能介绍",
	            Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new StoreGongnengBackListener(this));
		titleBar.showRightButton(R.drawable.goods_look_share, new StoreGongnengShareListener(this));
		featuresUrl = String.format(this.getResources().getString(
				R.string.features_weburl), AppConfig.getAppWebsite());

        initWebView();
		initState();
	}

	private void initWebView()
	{
		webView = (WebView) this.findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		// JavaScript and file access are turned on for the loaded page.
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		webView.loadUrl(featuresUrl);
		webView.setWebViewClient(new FeaturesWebViewClient());
	}

	private void initState()
	{

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
	}

	private class FeaturesWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Loading the URL here and returning true keeps link navigation inside this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			String title = view.getTitle();
			
			if (title != null)
			{	
			//根据网页标题设置标题栏
			if (TextUtils.isEmpty(pageTitle)) {
				SecondTitleBar titleBar = getTitleBar();
				titleBar.setAppNameColor(title,
		                Color.rgb(255, 255, 255));
			}
				pageTitle = title;
				// The superclass callback runs only when the page has a non-null title.
				super.onPageFinished(view, url);
			}
		}
	}

}
