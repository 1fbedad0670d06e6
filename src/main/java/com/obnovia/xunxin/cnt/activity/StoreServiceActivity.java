/*
 * Store service center with four rows: store info, address, telephone and feedback. The address
 * and telephone text come from StorePrefs2 when the screen is created. A click on a row opens the
 * store info screen, the store map, a call confirmation dialog or the feedback screen. The dialog
 * passes the number to StoreServiceCallListener on confirm.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

public class StoreServiceActivity extends SearchActivity implements View.OnClickListener {
	private String tag = "StoreServiceActivity";
	private RelativeLayout aboutLayout, addressLayout, telLayout, feedbackLayout;
	private TextView addressText, telText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_service_activity);

		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("服务中心", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new StoreServiceBackListener(this));
		initViews();
		// Runs after initViews because it writes into addressText and telText.
		loadStoreInfo();
	}

	private void initViews(){
		aboutLayout = (RelativeLayout)findViewById(R.id.about_store_info_ll);
		addressLayout = (RelativeLayout)findViewById(R.id.store_service_address);
		telLayout = (RelativeLayout)findViewById(R.id.store_service_tel);
		feedbackLayout = (RelativeLayout)findViewById(R.id.store_yijian_rl);
		addressText = (TextView)findViewById(R.id.service_address_tv2);
		telText = (TextView)findViewById(R.id.service_tel_tv2);

		aboutLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		telLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
	}

	private void loadStoreInfo(){
		addressText.setText(StorePrefs2.getInstance().getStoreAddress());
		telText.setText(String.valueOf(StorePrefs2.getInstance().getStoreTel()));
	}

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.about_store_info_ll:
        	// The store info and feedback screens start from createStoreIntent, while the map
        	// screen uses createIntentTo.
        	intent = createStoreIntent();
            intent.setClass(StoreServiceActivity.this, StoreXunxinLookInfoActivity.class);
            startActivity(intent);
            break;
        case R.id.store_service_address:
        	intent = createIntentTo(this, StoreMapActivity.class );
        	startActivity(intent);
            break;
        case R.id.store_service_tel:
        	// The number is read again from StorePrefs2 at click time rather than taken from
        	// telText.
        	callPhone(StorePrefs2.getInstance().getStoreTel());
           break;
        case R.id.store_yijian_rl:
            intent = createStoreIntent();
            intent.setClass(StoreServiceActivity.this, StoreyijianActivity.class);
            // The feedback screen receives the extra "xunxin" set to 1.
            intent.putExtra("xunxin", 1);
            startActivity(intent);
            break;
        }
    }

    /**
     * Builds a themed confirmation dialog whose text embeds the number; confirming hands tel to
     * StoreServiceCallListener.
     */
    private void callPhone(String tel){
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(StoreServiceActivity.this, R.style.AppBaseTheme));
        View layout = LayoutInflater.from(this).inflate(R.layout.dialogview, null);
        ((TextView)layout.findViewById(R.id.dialog_context)).setText("拨打"+tel+"?");
        mAlertDialog.setView(layout);
        mAlertDialog.setPositiveButton("确定", new StoreServiceCallListener(this, tel));
        mAlertDialog.setNegativeButton("取消", new StoreServiceDismissListener(this));

        AlertDialog dialog = mAlertDialog.create();
        // A tap outside does not close the dialog; it closes only through one of its two buttons
        // or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
