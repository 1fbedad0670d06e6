/*
 * Shows a feedback form with phone, email and content fields. The "xunxin" int extra chooses
 * between the help-and-feedback title with its content hint (value 0 or missing) and the complaint
 * title (any other value). SuggestionSubmitListener, SuggestionHandler, SuggestionCloseListener
 * and SuggestionDialogListener all receive this activity and can use its package-private fields,
 * its public progressDialog and showSuccessDialog.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

public class StoreyijianActivity  extends SearchActivity{
	private Button submitButton;
	EditText telEditText,emailEditText,contentEditText;
	LinearLayout inputLayout;
	private String tag="StoreyijianActivity";
	public AlertDialog progressDialog =null;
	private SecondTitleBar titleBar16 = null;
	/**
	 * Always overwritten in initViews, which uses 0 when the extra is missing.
	 */
	int feedbackType = 1;
	Handler handler = new SuggestionHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.store_yijian_activity);
	
		// Fetched before initViews, because initViews sets the title on it.
		titleBar16 = getTitleBar();
		titleBar16.showBackButton(R.drawable.back_btn,new SuggestionCloseListener(this));
		
		initViews();
		setListeners();
	}
	
	private void initViews(){
		feedbackType = getIntent().getIntExtra("xunxin", 0);
		if(feedbackType == 0){
			titleBar16.setAppNameColor("帮助与反馈", Color.rgb(255, 255, 255));
		}else{
			titleBar16.setAppNameColor("投诉反馈", Color.rgb(255, 255, 255));
		}
		this.submitButton = ((Button)findViewById(R.id.yijian_denglu_bt));
		this.telEditText = ((EditText)findViewById(R.id.yijian_tel_et));
		this.emailEditText = ((EditText)findViewById(R.id.yijian_email_et));
		this.contentEditText = ((EditText)findViewById(R.id.yijian_content_et));
		// The waiting view comes from SearchActivity and is kept in a package-private field.
		this.inputLayout  = getWaitingView();	 
		if(feedbackType == 0){
			contentEditText.setHint(getResources().getString(R.string.xunxin_yijian));
		}
	}
	
	private void setListeners(){
		submitButton.setOnClickListener(new SuggestionSubmitListener(this));
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void showProgressDialog() {
		// Theme wrapper for the dialog; touching outside does not close it, and it is kept in the
		// public progressDialog field.
		ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.AppBaseTheme);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setView(LayoutInflater.from(this).inflate(R.layout.dialogvprogressbar, null));
		progressDialog = builder.create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		
	}
	
	final void showSuccessDialog() {
		// Confirming runs SuggestionDialogListener, which is given both this activity and the
		// dialog.
		CommonDialog successDialog = new CommonDialog(this,tag,1);
		successDialog.setTitle("恭喜您提交成功!");
		successDialog.setMessage("");
		successDialog.setConfirmButton(new SuggestionDialogListener(this,successDialog), "确定");
		successDialog.showNextDialog();
	}
}
