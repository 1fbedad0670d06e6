/*
 * Collects a new phone number and submits it through MemberHttpInterface.setSecurityTel for the
 * current user. Tapping next validates the number and requires connectivity. It then shows the
 * waiting view and sends the user id from imManager with the typed phone. The reply goes to
 * PersonNewMibaoHandler, tagged with R.id.next.
 */
package com.obnovia.xunxin.cnt.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

/**
 * @@Description 新密保-验证手机号
 */

public class PersonNewMibaoActivity extends SearchActivity implements View.OnClickListener {

    @SuppressWarnings("unused")
    private static final String TAG = "PersonNewMibaoActivity";
    private SecondTitleBar titleBar13 = null;
    LinearLayout loadingLayout;
    private EditText phoneEt;
    private Button nextButton;

    /** 输入的手机号 */
    private String phone;
    private ProgressDialog progressDialog;

    /**
     * The handler receives the result of the setSecurityTel request started in submit.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new PersonNewMibaoHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personnewmibao_activity);
        titleBar13 = getTitleBar();
        titleBar13.setAppNameColor("设置新密保", Color.rgb(255, 255, 255));
        titleBar13.showBackButton(R.drawable.back_btn, new PersonNewMibaoCloseListener(this));
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        loadingLayout = getWaitingView();
        // The field reuses the passforget_tel view id from this screen's own layout.
        phoneEt = (EditText) findViewById(R.id.passforget_tel);
        nextButton = (Button) findViewById(R.id.next);
        nextButton.setOnClickListener(this);
    }

    /**
     * @@Description 提交新密保手机号
     */
    private void submit() {
        if (validateInput()) {

            if (NetworkUtils.isNetworkAvailable(this)) {
                FileUtils.hideSoftInput(this);
                // The waiting view is shown here and is not hidden anywhere in this class.
                loadingLayout.setVisibility(View.VISIBLE);
                // The text is read again after validation, so the number sent is the same text
                // that passed the format check.
                phone = phoneEt.getText().toString();
                // The user id is turned into a string with String.valueOf, so id 42 is sent as
                // "42".
                new MemberHttpInterface(this, handler, R.id.next, getStoreId()).setSecurityTel(
                        String.valueOf(imManager.getUserId()), phone);

            } else {
                NetworkUtils.handleNoNetwork(this);
                Toast.makeText(this, "请检查网络，连接失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * @@Description 校验手机号
     */
    private boolean validateInput() {
        boolean isValid = false;
        phone = phoneEt.getText().toString();

        // Empty means null or "" to TextUtils; leading or trailing spaces are not trimmed, so "
        // 13812345678" later fails the format check.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "新密保电话不能为空 ", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(phone) && !phone.matches("[1][3-9]\\d{9}")) {
            Toast.makeText(this, "手机格式不对！", Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.next:
            submit();
            break;
        default:
            break;
        }
    }

}
