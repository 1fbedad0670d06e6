/*
 * Hosts the change-login-password form: fields for the old password, the new password and its
 * confirmation, plus a confirm button. Submitting is done by PersonEditorpassSubmitListener, and
 * results arrive at PersonEditorpassHandler. showSuccessDialog is package-private and final, so
 * classes in this package such as those helpers can call it to show a success dialog that the user
 * cannot cancel.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

/**
 * @@Description修改登录密码
 */
public class PersonEditorpassActivity extends SearchActivity {
    EditText oldPasswordEt;// 旧密码
    EditText newPasswordEt;// 新密码
    EditText confirmPasswordEt;// 确认密码
    LinearLayout loadingLayout;
    private Button confirmButton;

    /**
     * Passed to CommonDialog as its identifier string when the success dialog is built.
     */
    private String tag = "StoreEditorpassActivity";
    /**
     * showSuccessDialog declares its own local CommonDialog and never assigns this field.
     */
    public AlertDialog dialog = null;
    Handler handler = new PersonEditorpassHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws
        // AndroidRuntimeException if a feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.store_editorpass_activity);

        SecondTitleBar secondTitleBar = getTitleBar();
        secondTitleBar.setAppNameColor("修改登录密码", Color.rgb(255, 255, 255));
        secondTitleBar.showBackButton(R.drawable.back_btn, new PersonEditorpassCloseListener(this));
        initViews();
        initData();
    }

    private void initViews() {
        oldPasswordEt = (EditText) findViewById(R.id.old_password_et);
        newPasswordEt = (EditText) findViewById(R.id.store_newpassword_et);
        confirmPasswordEt = (EditText) findViewById(R.id.store_comfirmpassword_et);
        confirmButton = (Button) findViewById(R.id.store_confirm);
        // Clicks go to a separate listener class that receives this activity, rather than to an
        // onClick here.
        confirmButton.setOnClickListener(new PersonEditorpassSubmitListener(this));
        loadingLayout = getWaitingView();
    }

    private void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    final void showSuccessDialog() {

        CommonDialog dialog = new CommonDialog(this, tag, 1);
        dialog.setTitle("恭喜您修改成功!");
        dialog.setMessage("");
        dialog.setConfirmButton(new PersonEditorpassDialogListener(this, dialog), "确定");
        // With cancel disabled, the back key and outside taps do not dismiss the dialog, so only
        // the confirm listener can close it.
        dialog.setCancelable(false);
        dialog.showNextDialog();
    }
}
