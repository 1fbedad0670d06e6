/*
 * Drives registration by phone number. The fragment checks phone and password, requests an SMS
 * verification code, then submits phone, password and code through MemberHttpInterface. Both
 * requests report to resultHandler, told apart by the id passed in: R.id.save for registration and
 * 2 for the code. validateInput must run first in each path, because it fills the number and
 * password fields that the requests send. startCountdown and resetCountdown share countdownTimer,
 * and they lock or unlock the code button while a CountdownTask2 ticks once a second.
 */
package com.obnovia.xunxin.cnt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.utils.NetworkUtils;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.intent.StoreIntents;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.Timer;

public class LoginRegisterFragment extends Fragment implements View.OnClickListener{
	private View view = null;
	private static final String LOG_TAG = "LoginRegisterActivity";
	TextView yanzhenma;
	private EditText editText_phone, editText_pwd, editText_code;
	private Timer countdownTimer;
	private String number, password, code;
	
	LinearLayout waitingLayout;
	private Button registerButton;
	
	private SecondTitleBar progressDialog = null;
	



	@SuppressLint("HandlerLeak")
	private Handler resultHandler = new LoginHandler(this);
	/**
	 * Set to 1 when a code request is sent; while it stays 1, further taps on the code button send
	 * nothing.
	 */
	int codeSending = 0;
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new CountdownHandler2(this);
	int countdownSeconds = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Cancelling stops any countdown ticks once the fragment is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and wired only once, then reused whenever the fragment's view is
		// created again.
		if(view == null) {
			view = LayoutInflater.from(this.getActivity()).inflate(R.layout.telregister, null);
			initViews();
		}

		return view;
	}

	private TextView agreement_tv;
	private void initViews(){
		editText_phone = (EditText) view.findViewById(R.id.register_username);
		editText_pwd = (EditText) view.findViewById(R.id.register_password);
		editText_code = (EditText) view.findViewById(R.id.register_code);
		yanzhenma = (TextView) view.findViewById(R.id.yanzhenma);
		yanzhenma.setOnClickListener(this);
		// Shares the host activity's waiting overlay, so LoginRegisterActivity.getInstance() must
		// already be set when the views are built.
		waitingLayout = LoginRegisterActivity.getInstance().waitingLayout;

		registerButton = (Button) view.findViewById(R.id.save);
		registerButton.setOnClickListener(this);


		agreement_tv = (TextView) view.findViewById(R.id.xieyi_tv);
		CharSequence string = "用户服务协议";
		SpannableString msp = new SpannableString(string);
		// The span range 0 to 6 covers all six characters of the agreement text.
		msp.setSpan(new UnderlineSpan(), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.rgb(0, 145, 36)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		agreement_tv.setText(msp);  
		agreement_tv.setMovementMethod(LinkMovementMethod.getInstance());  
		agreement_tv.setOnClickListener(new UserAgreementClickListener2(this));
	}

	private void submitRegistration() {
		// check edittext content
		if (!validateInput()) {
			return;
		}
		// do register action
		if (!NetworkUtils.isNetworkAvailable(this.getActivity())) {
			NetworkUtils.handleNoNetwork(this.getActivity());
			Toast.makeText(getActivity(), "请检查网络，连接失败", Toast.LENGTH_SHORT).show();
			return;
		}
		FileUtils.hideSoftInput(this.getActivity());
		if(TextUtils.isEmpty(editText_code.getText().toString().trim())){
			Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
		}else if(!TextUtils.isEmpty(editText_code.getText().toString().trim())){
			waitingLayout.setVisibility(View.VISIBLE);
			MemberHttpInterface api = new MemberHttpInterface(
					getActivity(), resultHandler, R.id.save, "");
			api.registerByTel(number, password, editText_code.getText().toString().trim());
		}else{
			Toast.makeText(getActivity(), "输入验证码有误!", Toast.LENGTH_SHORT).show();
		}
		
	}

	/**
	 * Returns true only when both checks pass. It stores the trimmed phone and password as a side
	 * effect, and it reads the password only once the phone is valid.
	 */
	private boolean validateInput() {
		boolean result = false;

		number = editText_phone.getText().toString().trim();
		if(TextUtils.isEmpty(number)) {
			Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
		}else if(! number.matches("[1][34578]\\d{9}")){
			Toast.makeText(getActivity(), "手机号码格式不对！", Toast.LENGTH_SHORT).show();
		}else {
			password = editText_pwd.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
			} else if(!password.matches("[a-zA-Z0-9]{6,15}$")){
				Toast.makeText(getActivity(), getResources().getString(R.string.registerpass_error),
						Toast.LENGTH_SHORT).show();
			} else {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			submitRegistration();
			break;
		case R.id.yanzhenma:
			// validateInput fills number before the SMS request uses it.
			if(validateInput() && codeSending != 1){
				codeSending = 1;
				//获取验证码到服务器，发验证码到手机上
				MemberHttpInterface api = new MemberHttpInterface(
						getActivity(), resultHandler, 2, "");
				api.requestSmsCode(number,PrefUtils.getString(getActivity(), "channel_id"));

			}
			break;
		
		}
	}

	public Intent createIntent(String s) {
		return StoreIntents.createIntent(s);
	}

	public void startCountdown(int seconds) {
		// resetCountdown cancels and clears any running timer first, so a new Timer is created
		// below; a cancelled Timer cannot be reused.
		countdownSeconds = 0;
		resetCountdown();
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		// The button stays disabled until resetCountdown enables it again.
		yanzhenma.setClickable(false);
		yanzhenma.setTextColor(Color.parseColor("#6f6f6f"));
		// The first tick runs at once, then one follows every 1000 ms.
		countdownTimer.scheduleAtFixedRate(new CountdownTask2(this,
				seconds), 0, 1000);
	}

	public void resetCountdown() {
		yanzhenma.setClickable(true);
		yanzhenma.setTextColor(Color.parseColor("#4f4f4f"));
		yanzhenma.setText("获取验证码");
		// Setting it to null after cancel lets the next startCountdown build a fresh Timer.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
	

}
