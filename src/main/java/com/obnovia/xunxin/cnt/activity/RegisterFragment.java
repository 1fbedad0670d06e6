/*
 * Registration form of the login/register screen: it checks the username, password and
 * confirmation locally, then sends the register request through MemberHttpInterface. The reply
 * goes to RegisterResultHandler under request code R.id.save, and that handler reads the username
 * and password fields kept here, so checkInput must fill them before the request. The loading
 * layout belongs to LoginRegisterActivity; it is shown here and hidden by the handler.
 */
package com.obnovia.xunxin.cnt.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

public class RegisterFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = "LoginRegisterActivity";

	/**
	 * Inflated once and returned again on later onCreateView calls, so initViews runs a single
	 * time.
	 */
	private View rootView;// 缓存Fragment view

	private EditText usernameInput;
	private EditText passwordInput;
	private EditText confirmInput;
	private Button registerButton;
	private TextView agreementText;
	/**
	 * Package-private so RegisterResultHandler can store them once the server accepts the account.
	 */
	String username;
	String password;
	private String confirmPassword;
	private SecondTitleBar loadingDialog = null;
	
	/**
	 * Shared with LoginRegisterActivity; shown before the request and hidden by
	 * RegisterResultHandler.
	 */
	LinearLayout loadingLayout;
	@SuppressLint("HandlerLeak")
	private Handler resultHandler = new RegisterResultHandler(this);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {// 如果缓存的rootView不为空，则不需要重新加载
		if (rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.commonregister, null);
			initViews();
		}
		return rootView;
	}

	private void initViews() {
		usernameInput = (EditText) rootView.findViewById(R.id.register_username);
		passwordInput = (EditText) rootView.findViewById(R.id.register_password);
		confirmInput = (EditText) rootView
				.findViewById(R.id.register_comfirmpassword);
		// LoginRegisterActivity.getInstance() must already be set when the view is first created.
		loadingLayout = LoginRegisterActivity.getInstance().waitingLayout;
		registerButton = (Button) rootView.findViewById(R.id.save);
		registerButton.setOnClickListener(this);
/** 服务条款  **/
		agreementText = (TextView) rootView.findViewById(R.id.xieyi_tv);
		SpannableString sp = new SpannableString("用户服务协议");
		// Both spans cover indices 0 to 6, the whole six-character text, underlining and colouring
		// all of it.
		sp.setSpan(new UnderlineSpan(), 0, 6,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(Color.rgb(0, 145, 36)), 0, 6,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementText.setText(sp);
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		agreementText.setOnClickListener(new UserAgreementClickListener(this));
	}

	private void submitRegister() {
		if (!checkInput()) return;

		// With no network the request is not sent and the loading layout stays hidden.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			NetworkUtils.handleNoNetwork(getActivity());
			Toast.makeText(getActivity(), "请检查网络，连接失败", Toast.LENGTH_SHORT)
					.show();
		} else {
			FileUtils.hideSoftInput(getActivity());
			loadingLayout.setVisibility(View.VISIBLE);
			// R.id.save doubles as the request code, matching the case RegisterResultHandler
			// handles.
			MemberHttpInterface moHttpInterface = new MemberHttpInterface(getActivity(),
					resultHandler, R.id.save, "");
			moHttpInterface.register(username, password);
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast, so the user sees one error
	 * at a time.
	 */
	private boolean checkInput() {
		username = usernameInput.getText().toString();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(getActivity(), "请输入帐号", Toast.LENGTH_SHORT).show();
			return false;
		}

		password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
			return false;
		}

		// The username must be 6 to 18 letters, digits, '@' or '.', and not all digits: "abc123"
		// passes, while "123456" and "ab.c" fail.
		if (!username.matches("[a-zA-Z0-9@\\.]{6,18}$") || TextUtils.isDigitsOnly(username)) {
			Toast.makeText(getActivity(),
						getResources().getString(R.string.registername_error),
						Toast.LENGTH_SHORT)
						.show();
			return false;
		}

		confirmPassword = confirmInput.getText().toString();
		// The confirmation is compared before the password format is checked, so a mismatch is
		// reported first.
		if (!confirmPassword.equals(password)) {
			Toast.makeText(getActivity(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
			return false;
		}

		// Passwords must be 6 to 15 letters or digits: "pass12" passes, and "pa ss1" fails on the
		// space.
		if (!password.matches("[a-zA-Z0-9]{6,15}$")) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.registerpass_error),
					Toast.LENGTH_SHORT)
					.show();
			return false;
		}

		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.save:
			submitRegister();
			break;

		default:
			break;
		}
	}
}
