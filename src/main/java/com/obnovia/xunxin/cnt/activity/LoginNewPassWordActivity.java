/*
 * Screen where a user sets a new password for the account whose username arrives in the launching
 * intent's "username" extra. onCreate sets up the title bar, stores that username and wires the
 * save button. A click runs submit, which validates both fields, checks connectivity, shows the
 * waiting view and calls MemberHttpInterface.updatePassword. It passes this activity's handler and
 * R.id.save as the request id. startMainActivity opens MainActivity and finishes this screen.
 */
package com.obnovia.xunxin.cnt.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.utils.NetworkUtils;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

public class LoginNewPassWordActivity extends SearchActivity implements View.OnClickListener {
	private static final String TAG = "PassForgetActivity";
	private SecondTitleBar titleBar3 = null;
	private EditText newPasswordEt;
	private EditText confirmPasswordEt;
	private Button saveButton;
	LinearLayout loadingLayout;
	private ProgressDialog progressDialog;
	private String confirmPassword;
	private String password;
	private String username;

	/**
	 * Created when the activity object is built, so it exists before any request; submit passes
	 * this same instance to every MemberHttpInterface it constructs.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new NewPasswordSaveHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newpassword_activity);
		titleBar3 = getTitleBar();
		titleBar3.setAppNameColor("", Color.rgb(255, 255, 255));
		titleBar3.showBackButton(R.drawable.back_btn, new NewPasswordCloseListener(this));
		// Read once here and reused by every submit; if the extra is absent the username stays
		// null and is passed to updatePassword as it is.
		username = getIntent().getStringExtra("username");
		initViews();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	
	
	private void initViews() {
		loadingLayout = getWaitingView();
		newPasswordEt = (EditText) findViewById(R.id.new_password);
		confirmPasswordEt = (EditText) findViewById(R.id.comfirm_new_password);
		saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(this);
		
		
	}

	
	/**
	 * No request is sent unless validateInput returns true; without network only
	 * NetworkUtils.handleNoNetwork runs and the waiting view stays hidden.
	 */
	private void submit() {
		if (validateInput()) {
			
			if (!NetworkUtils.isNetworkAvailable(this)) {
				NetworkUtils.handleNoNetwork(this);
			} else {
				// The keyboard is hidden and the waiting view shown before the request is made, so
				// the user sees progress while the call is outstanding.
				FileUtils.hideSoftInput(this);
				loadingLayout.setVisibility(View.VISIBLE);
				confirmPassword = confirmPasswordEt.getText().toString();
				password = newPasswordEt.getText().toString();
				Log.d(TAG, "updatePassword request");
				// R.id.save is given as the request identifier together with the handler, so the
				// reply can be matched to the save action.
				MemberHttpInterface api = new MemberHttpInterface(this, handler,
						R.id.save, "");
				api.updatePassword(username, password);
			}
		}
	}
	
	 /**
	  * The intent comes from the inherited createIntent for the account and is retargeted to
	  * MainActivity; finish removes this screen so Back does not return to it.
	  */
	 private void startMainActivity(String account) {
	        Intent intent = createIntent(account);
	        intent.setClass(this, MainActivity.class);
	        startActivity(intent);
	        finish();
	        progressDialog.dismiss();
	 }




	/**
	 * Stores the new password in the password field, then compares the confirmation with exact
	 * String.equals, so any difference in spacing or case fails. Each failing check shows a short
	 * toast and leaves valid false.
	 */
	private boolean validateInput() {
		boolean valid = false;
			password = newPasswordEt.getText().toString();
			if(!password.matches("")){
				Toast.makeText(this, getResources().getString(R.string.registerpass_error), Toast.LENGTH_SHORT).show();
			}else{
				confirmPassword = confirmPasswordEt.getText().toString();
				
				 if(!confirmPassword.equals(password)){
					 Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				 }else{
					 valid = true;
				 }
			}



		return valid;
	}

	

	/**
	 * Only the save button's id triggers work; clicks from any other view fall through to default
	 * and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			submit();
			break;
		default:
			break;
		}
	}

}
