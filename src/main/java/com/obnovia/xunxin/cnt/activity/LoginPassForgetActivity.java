/*
 * Password-recovery screen where the user enters an account, a phone number and a verification
 * code. Tapping the code button runs validatePhone, then calls
 * MemberHttpInterface.requestChangeMobile, but only while requestingCode is not 1. Tapping next
 * runs validateInput and then resetPasswordByTel with the account, the phone and the trimmed code.
 * Both calls share the handler field and are told apart by the id passed in: 2 for the code
 * request and R.id.next for the reset. startCountdown and resetCodeButton drive a Timer that keeps
 * the code button disabled while a CountdownTask runs once a second.
 */
package com.obnovia.xunxin.cnt.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.utils.NetworkUtils;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.Timer;

public class LoginPassForgetActivity extends SearchActivity implements View.OnClickListener {
	private static final String TAG = "PassForgetActivity";
	private SecondTitleBar titleBar4 = null;
	private EditText accountEt;
	private EditText telEt;
	TextView codeButton;
	private EditText codeEt;
	private Button nextButton;
	LinearLayout loadingLayout;
	private String phone;
	private String email;
	String username;
	private ProgressDialog progressDialog;

	@SuppressLint("HandlerLeak")
	private Handler handler = new PassForgetHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passforget_activity);
		titleBar4 = getTitleBar();
		titleBar4.setAppNameColor("", Color.rgb(255, 255, 255));
		titleBar4.showBackButton(R.drawable.back_btn, new PassForgetCloseListener(this));
	
		initViews();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	
	
	private void initViews() {
		loadingLayout = getWaitingView();
		accountEt = (EditText) findViewById(R.id.passforget_account);
		telEt = (EditText) findViewById(R.id.passforget_tel);
		codeButton = (TextView) findViewById(R.id.yanzhenma);
		codeButton.setOnClickListener(this);
		codeEt = (EditText) findViewById(R.id.register_code);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		
	}

	
	private void submit() {
		if (validateInput()) {
			
			// Without network, handleNoNetwork and a toast run and no request is built.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				NetworkUtils.handleNoNetwork(this);
				Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			} else {
				FileUtils.hideSoftInput(this);
				loadingLayout.setVisibility(View.VISIBLE);
				// Username and phone are read again after validation; validateInput kept a trimmed
				// username, but this reassignment stores the untrimmed text.
				username = accountEt.getText().toString();
				phone = telEt.getText().toString();
				Log.d(TAG, "strforget_email:" + email + ", strforget_tel:" + phone);
				MemberHttpInterface api = new MemberHttpInterface(this, handler,
						R.id.next, "");
				// Only the code is trimmed here; the username and phone go to the server exactly
				// as typed.
				api.resetPasswordByTel(username,phone,codeEt.getText().toString().trim());
			}
		}
	}




	/**
	 * Checks run in a fixed order: raw account, trimmed account, phone, then code. The first
	 * failure shows its toast and returns false, so each tap shows at most one message. Checking
	 * the trimmed account rejects an account made only of spaces even though the raw text is not
	 * empty.
	 */
	private boolean validateInput() {
		boolean valid = false;
		username = accountEt.getText().toString();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		} else {
			username = accountEt.getText().toString().trim();
			if(TextUtils.isEmpty(username)){
				Toast.makeText(this, "", Toast.LENGTH_SHORT)
						.show();

			}else{
				phone = telEt.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(this, "请输手机号码", Toast.LENGTH_SHORT).show();
				} else if (!phone.matches("")) {
					Toast.makeText(this, "手机号码格式不对！", Toast.LENGTH_SHORT).show();
				} else {
					if(TextUtils.isEmpty(codeEt.getText().toString().trim())){
						Toast.makeText(this, "验证码不能为空!", Toast.LENGTH_SHORT).show();
					}else{
						valid = true;
					}

				}
			}
		}



		return valid;
	}

	/**
	 * Applies the same account and phone checks as validateInput but skips the code, because it
	 * guards the request that obtains a code.
	 */
	private boolean validatePhone() {
		boolean valid = false;
		username = accountEt.getText().toString().trim();
		if(TextUtils.isEmpty(username)){
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();

		}else {
			phone = telEt.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输手机号码", Toast.LENGTH_SHORT).show();
			} else if (!phone.matches("")) {
				Toast.makeText(this, "手机号码格式不对！", Toast.LENGTH_SHORT).show();
			} else {

				valid = true;


			}
		}



		return valid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yanzhenma:
			if (validatePhone()) {
				// Setting the flag before building the request means later taps send nothing while
				// it stays 1.
				if (requestingCode != 1) {
					requestingCode = 1;
					MemberHttpInterface api = new MemberHttpInterface(this,
							handler, 2, "");
					// Unlike submit, both the account and the phone are trimmed before sending.
					api.requestChangeMobile(accountEt.getText().toString().trim(), telEt
							.getText().toString().trim());
				}
			}
			break;
		case R.id.next:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * 0 until the first code request; 1 marks a request already sent, and onClick sends no further
	 * code request while it holds.
	 */
	int requestingCode = 0;
	@SuppressLint("HandlerLeak")
	Handler timerHandler = new CountdownHandler(this);
	int elapsedSeconds = 0;
	private Timer timer;

	/**
	 * resetCodeButton runs first and cancels and nulls any running timer, so the null check always
	 * creates a fresh Timer, because a cancelled java.util.Timer cannot be scheduled again. The
	 * task is scheduled with delay 0 and a period of 1000 ms and receives duration; elapsedSeconds
	 * restarts at 0 for each countdown.
	 */
	public void startCountdown(int duration) {
		elapsedSeconds = 0;
		resetCodeButton();
		if (timer == null)
			timer = new Timer();
		// The button is made unclickable for the countdown, so no second code request can be
		// started from it.
		codeButton.setClickable(false);
		codeButton.setTextColor(Color.parseColor(""));
		timer.scheduleAtFixedRate(new CountdownTask(this, duration), 0, 1 * 1000);
	}

	/**
	 * Re-enables the button and stops the countdown. Timer.cancel also discards tasks still
	 * scheduled, and nulling the field lets the next startCountdown create a usable Timer.
	 */
	public void resetCodeButton() {
		codeButton.setClickable(true);
		codeButton.setTextColor(Color.parseColor(""));
		codeButton.setText("");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

}
