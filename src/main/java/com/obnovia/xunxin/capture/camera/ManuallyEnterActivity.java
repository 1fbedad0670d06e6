/*
 * Screen for typing a code by hand. It inflates a layout with a text field and confirm and cancel
 * buttons. The confirm button goes to ManualSubmitListener, while cancel and the title-bar back
 * button go to listeners that finish the screen.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

public class ManuallyEnterActivity extends SearchActivity {
    Context context;
    /**
     * Left package-visible, like context, so listeners in this package can reach it; both stay
     * null until onCreate runs.
     */
    EditText codeEditText;
    private Button okButton;
    private Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manually_enter_activity);
        this.context = this;
        SecondTitleBar titleBar = getTitleBar();
        titleBar.setAppNameColor("返回", Color.rgb(255, 255, 255));
        titleBar.showBackButton(R.drawable.back_btn, new ManualBackListener(this));
        this.codeEditText = (EditText) findViewById(R.id.code_string);
        this.okButton = (Button) findViewById(R.id.is_ok);
        this.cancelButton = (Button) findViewById(R.id.cancel);
        this.okButton.setOnClickListener(new ManualSubmitListener(this));
        this.cancelButton.setOnClickListener(new ManualCancelListener(this));
    }
}
