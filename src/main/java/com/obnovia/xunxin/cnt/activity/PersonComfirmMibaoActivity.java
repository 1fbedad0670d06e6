/*
 * Checks a typed password against the stored one before opening PersonNewMibaoActivity. Tapping
 * next runs validateInput, which only rejects empty text, then submit. submit requires
 * connectivity, hashes the input with Md5Util and compares the result to the password string saved
 * in PreferenceStore. On a match it starts the next screen with the store intent and finishes
 * itself; on a mismatch it hides the waiting view and shows an error toast.
 */
package com.obnovia.xunxin.cnt.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.obnovia.lib.utils.Md5Util;
import com.obnovia.lib.utils.NetworkUtils;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

/**
 * @@Description 修改密保-验证密码
 */

public class PersonComfirmMibaoActivity extends SearchActivity implements View.OnClickListener {

    @SuppressWarnings("unused")
    private static final String TAG = "PersonComfirmMibaoActivity";
    private SecondTitleBar titleBar11 = null;
    LinearLayout loadingLayout;

    private EditText passwordEt;
    private Button nextButton;

    /** 输入的密码 */
    private String password;
    private String phone;
    private ProgressDialog progressDialog;

    @SuppressLint("HandlerLeak")
    private Handler handler = new PersonComfirmMibaoHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personcomfirmmibao_activity);
        titleBar11 = getTitleBar();
        titleBar11.setAppNameColor("修改密保", Color.rgb(255, 255, 255));
        titleBar11.showBackButton(R.drawable.back_btn, new PersonComfirmMibaoCloseListener(this));
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        loadingLayout = getWaitingView();
        passwordEt = (EditText) findViewById(R.id.passforget_tel);
        nextButton = (Button) findViewById(R.id.next);
        // The button is routed through this activity's onClick, which dispatches on R.id.next.
        nextButton.setOnClickListener(this);
    }

    /**
     * @@Description 验证密码
     */
    private void submit() {

        // validateInput already stores the text in password; submit reads the field again below,
        // so both use the text as it is at the moment of the tap.
        if (validateInput()) {

            if (NetworkUtils.isNetworkAvailable(this)) {
                FileUtils.hideSoftInput(this);
                // The waiting view is shown before the comparison. Only the mismatch branch hides
                // it again, because the match branch leaves the screen through finish().
                loadingLayout.setVisibility(View.VISIBLE);
                password = passwordEt.getText().toString();

                // This is exact string equality between Md5Util.md5 of the input and the stored
                // value. The stored password must therefore be held in exactly the form md5
                // returns, including letter case, or no input can ever match.
                if (Md5Util.md5(password).equals(PreferenceStore.getInstance().getPassword())) {
                    Intent intent = createStoreIntent();
                    intent.setClass(this, PersonNewMibaoActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so pressing back on the
                    // next screen does not return to the password prompt.
                    finish();
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(this, "密码错误!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // With no connection the password is not compared at all; the user gets the
                // no-network handling plus a toast.
                NetworkUtils.handleNoNetwork(this);
                Toast.makeText(this, "请检查网络，连接失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * @@Description 校验输入内容
     */
    private boolean validateInput() {
        boolean isValid = false;
        password = passwordEt.getText().toString();

        // TextUtils.isEmpty treats both null and "" as empty, but whitespace-only input passes and
        // goes on to the comparison.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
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
