/*
 * Takes the new account's user name from the intent and a phone number from the form. It checks
 * the number and sends it as the account's security phone through MemberHttpInterface, whose reply
 * goes to MibaoLoginHandler under R.id.finish. The back key and the title bar's back logo, which
 * has MibaoClickListener, lead to a confirm dialog. Confirming there runs ResendCodeCallback with
 * the same interface.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.utils.NetworkUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.BaseActivity2;
import com.obnovia.xunxin.cnt.view.TitleBar;

/**
 * After registering, binds a security phone to the new account (or skips it); MibaoLoginHandler
 * then opens the store or restarts through SplashActivity.
 */
public class LoginMibaoActivity extends BaseActivity2 implements View.OnClickListener {
	private static final String TAG = "LoginMibaoActivity";
	/**
	 * The empty default is replaced by the intent extra, which is null when the launcher did not
	 * set it.
	 */
	String username = "";
	/**
	 * Written on every tap before validation, so it holds the last typed value even when the
	 * checks fail.
	 */
	String phone = "";
	View progressLayout;
	private EditText phoneEt;
	private MemberHttpInterface memberHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mibao_activity);
		username = getIntent().getStringExtra("username");
		TitleBar titleBar = getHelper();
		titleBar.setAppNameColor("设置密保手机", Color.rgb(255, 255, 255));
		titleBar.setLogo(R.drawable.back_btn, new MibaoClickListener(this));
		// Made visible before the request; nothing in this class hides it again.
		progressLayout = getLoadingView();
		phoneEt = (EditText) findViewById(R.id.passforget_tel);
		findViewById(R.id.finish).setOnClickListener(this);
		memberHttp = new MemberHttpInterface(this, new MibaoLoginHandler(this), R.id.finish, "");
	}

	@Override
	public void onClick(View v) {
		phone = phoneEt.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "密保手机不能为空", Toast.LENGTH_SHORT).show();
		} else if (!phone.matches("[1][3-9]\\d{9}")) {
			Toast.makeText(this, "手机格式不对！", Toast.LENGTH_SHORT).show();
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.handleNoNetwork(this);
		} else {
			FileUtils.hideSoftInput(this);
			progressLayout.setVisibility(View.VISIBLE);
			// Reached only after all three checks pass; the soft keyboard is hidden first.
			memberHttp.setSecurityTel(username, phone);
		}
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; it always goes through the skip dialog.
		confirmExit();
	}

	/**
	 * Asks whether to skip the binding; skipping sends an empty phone.
	 */
	void confirmExit() {
		CommonDialog dialog = new CommonDialog(this, TAG, 2);
		dialog.setTitle("");
		dialog.setMessage("跳过密保手机设置？");
		dialog.setConfirmButton(new ResendCodeCallback(this, dialog, memberHttp), "确定");
		dialog.setCancelButton(new DismissDialogCallback(this, dialog), "取消");
		dialog.showNextDialog();
	}
}
