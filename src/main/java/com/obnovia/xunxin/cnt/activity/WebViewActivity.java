/*
 * Loads the "weburl" extra in a WebView with JavaScript enabled, and handles link navigation
 * inside that same view. When no "title" extra is given, the title bar starts empty and takes the
 * page's title after every page finishes loading.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

/**
 * 网页：shows the page of the "weburl" extra, titled by the "title" extra or else by the page.
 */
public class WebViewActivity extends SearchActivity {

	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_gongneng_activity);
		title = getIntent().getStringExtra("title");
		final SecondTitleBar titleBar = getTitleBar();
		// A missing title becomes "" until onPageFinished can supply the page's title.
		titleBar.setAppNameColor(TextUtils.isEmpty(title) ? "" : title, Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new WebViewCloseClickListener(this));

		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps followed links inside this WebView
				// rather than handing them to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The extra always wins. Otherwise the title follows each finished page, including
				// pages reached through links.
				if (TextUtils.isEmpty(title) && view.getTitle() != null) {
					titleBar.setAppNameColor(view.getTitle(), Color.rgb(255, 255, 255));
				}
			}
		});
		webView.loadUrl(getIntent().getStringExtra("weburl"));
	}
}
