/*
 * Checks the account form and sends the login with the MD5 of the password and the session's
 * longitude and latitude. The other way is a third-party OAuth flow, which carries on in
 * QqAuthListener or WeixinAuthListener with the same MemberHttpInterface. The location client
 * started in onCreate reports to LoginLocationListener and is stopped in onDestroy. The static
 * instance lets other classes reach the live screen and is cleared on destroy. goHome picks the
 * home screen from the stored channel and store type.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.utils.Md5Util;
import com.obnovia.lib.utils.NetworkUtils;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.BaseActivity2;

/**
 * Login with account and password, or through QQ / WeChat. Every way ends in LoginResultHandler
 * (what R.id.login), which fills the session and opens the next screen.
 */
public class LoginActivity extends BaseActivity2 implements View.OnClickListener {
	/**
	 * Set in onCreate and nulled in onDestroy, so callers of getInstance must handle null.
	 */
	public static LoginActivity instance = null;
	LocationClient locationClient = null;
	ProgressDialog progressDialog;
	/** 登录方式 0-账号 1-微信 2-QQ */
	int loginStatus = 0;
	UMSocialService socialService;
	private MemberHttpInterface memberHttp;
	private EditText accountEt;
	private EditText passwordEt;

	static LoginActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		instance = this;
		// Every login route shares this one interface, so all replies arrive at LoginResultHandler
		// under what R.id.login.
		memberHttp = new MemberHttpInterface(this, new LoginResultHandler(this), R.id.login, "");
		socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
		// The theme wrapper styles the dialog with AppBaseTheme. The dialog is cancelable, so it
		// can be dismissed while a request is still out.
		progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.AppBaseTheme));
		progressDialog.setMessage("正在登录，请稍候...");
		progressDialog.setCancelable(true);

		accountEt = (EditText) findViewById(R.id.account);
		passwordEt = (EditText) findViewById(R.id.password);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_wangji).setOnClickListener(this);
		findViewById(R.id.qq).setOnClickListener(this);
		findViewById(R.id.wechat).setOnClickListener(this);

		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// GPS is allowed as a source and the coordinate type is bd09ll; updates go to
		// LoginLocationListener.
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new LoginLocationListener(this));
		locationClient.start();
		locationClient.requestLocation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			String name = accountEt.getText().toString().trim();
			// Only the account is trimmed; the password is hashed exactly as typed.
			String pwd = passwordEt.getText().toString();
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
				Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
			} else if (!NetworkUtils.isNetworkAvailable(this)) {
				NetworkUtils.handleNoNetwork(this);
			} else {
				FileUtils.hideSoftInput(this);
				// Reset to 0, the account way, in case an earlier tap chose another way.
				loginStatus = 0;
				progressDialog.show();
				// Only the MD5 of the password is sent, and the position is whatever the session
				// holds at tap time, turned into strings.
				memberHttp.requestLogin(name, Md5Util.md5(pwd), String.valueOf(sessionManager.getLongitude()),
						String.valueOf(sessionManager.getLatitude()));
			}
			break;
		case R.id.login_register:
			startActivity(new Intent(this, LoginRegisterActivity.class));
			break;
		case R.id.login_wangji:
			startActivity(new Intent(this, LoginPassForgetActivity.class));
			break;
		case R.id.qq:
			// Unlike the WeChat route, the QQ route does not show the progress dialog here; its
			// listener gets a themed context of its own.
			socialService.doOauthVerify(this, SHARE_MEDIA.QQ,
					new QqAuthListener(this, new ContextThemeWrapper(this, R.style.AppBaseTheme), memberHttp));
			break;
		case R.id.wechat:
			progressDialog.show();
			socialService.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this, memberHttp));
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the store's home: the mall screen for a channel mall (channel type 2, store type 0),
	 * otherwise the store screen.
	 */
	void goHome(String storeId) {
		Intent i = createIntent(storeId);
		// Both conditions must hold for MallMainActivity; any other combination goes to
		// MainActivity.
		if (StorePrefs2.getInstance().getChannelType() == 2 && StorePrefs2.getInstance().getStoreType() == 0) {
			i.setClass(this, MallMainActivity.class);
		} else {
			i.setClass(this, MainActivity.class);
		}
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		// The client is stopped and nulled so it stops reporting once the screen is gone. instance
		// is cleared before super.onDestroy.
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
		instance = null;
		super.onDestroy();
	}
}
