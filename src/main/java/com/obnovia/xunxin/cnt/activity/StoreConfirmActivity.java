/*
 * Sends a request asking a store owner to approve the user as a member of the store. onCreate
 * reads the store name and owner account from the intent extras, shows the fixed prompt, wires the
 * clear button and starts a StoreClient fetch for the current store id. The title bar's back and
 * "发送" actions are delegated to listener classes that take this activity, and messages for the
 * handler go to StoreConfirmVerifyHandler. The back key and the dialog helpers use CommonDialog
 * for confirmations.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.api.StoreClient;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

/**
 * 发送商家账号申请消息
 */
public class StoreConfirmActivity extends SearchActivity
{
	private ImageView deleteButton;
	EditText contentEdit;
    LinearLayout waitingLayout;
    private TextView tipText;

    Context context;
    
    // 商家申请
	String storeOwner;
	Handler handler = new StoreConfirmVerifyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storeconfirm_activity);
		
		context = this;
	
		initTitleBar();

		String storeName = getIntent().getStringExtra("storeName");
		// Store Owner Account
		storeOwner = getIntent().getStringExtra("storeower");
		String fixedMessage = "你需要发送验证申请给" + storeName + "，等待对方验证通过。";

		deleteButton = (ImageView) findViewById(R.id.del_content);
		contentEdit = (EditText) findViewById(R.id.content);
		tipText = (TextView) findViewById(R.id.tishi);
        waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);
		tipText.setText(fixedMessage);

		deleteButton.setOnClickListener(new StoreConfirmClearListener(this));

		// 加载商家信息
		StoreClient storeDao2=new StoreClient(this, null, 0,
				getStoreId());
		storeDao2.fetchStore();
	}

	private void initTitleBar()
	{
		SecondTitleBar titleBar = getTitleBar();

		titleBar.setAppNameColor("发送验证", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn,
				new StoreConfirmSubmitListener(this));
		titleBar.showRightText("发送", new StoreConfirmSendCodeListener(this));
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The cancel dialog is shown, but the key event is still passed to super, so default back
		// handling is not blocked here.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			showCancelDialog();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirming goes to StoreConfirmOkFinishListener, and cancelling goes to a listener given the
	 * dialog so it can dismiss it.
	 */
	final void showCancelDialog()
	{
		CommonDialog dialog = new CommonDialog(this, "StoreConfirmActivity",
				1);
		dialog.setTitle("确定取消成为该店铺会员？");
		dialog.setConfirmButton(new StoreConfirmOkFinishListener(this, dialog),
				"确定");
		dialog.setCancelButton(new StoreConfirmDialogDismissListener(this,
				dialog), "取消");

		dialog.showNextDialog();

	}

	/**
	 * A single-button dialog whose confirm listener is given both this activity and the dialog.
	 */
	void showMessageDialog(String message)
	{
		CommonDialog dialog = new CommonDialog(this, "StoreConfirmActivity",
				1);

		dialog.setTitle(message);

		dialog.setConfirmButton(
				new StoreConfirmCancelFinishListener(this, dialog), "确定");

		dialog.showNextDialog();
	}

	
}
