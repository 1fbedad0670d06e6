/*
 * Screen that shows a scanned text, passed in the intent extra "result", in an editable field with
 * copy and cancel buttons. CopyClickListener reads the field and the context from package-visible
 * fields set here, so onCreate must run before any button is pressed. The back button and cancel
 * just finish the screen.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

public class ClickCopyActivity extends SearchActivity {
    Context context;
    private Button copyButton;
    private Button cancelButton;
    ClipboardManager clipboardManager;
    EditText codeEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.click_copy_activity);
        // Kept so the listeners can show toasts against this activity.
        this.context = this;
        SecondTitleBar titleBar = getTitleBar();
        titleBar.setAppNameColor("返回", Color.rgb(255, 255, 255));
        titleBar.showBackButton(R.drawable.back_btn, new ClickCopyBackListener(this));
        Intent intent = getIntent();
        this.codeEditText = (EditText) findViewById(R.id.code_string);
        this.codeEditText.setText(intent.getStringExtra("result"));
        this.copyButton = (Button) findViewById(R.id.copy);
        this.cancelButton = (Button) findViewById(R.id.cancel);
        this.copyButton.setOnClickListener(new CopyClickListener(this));
        this.cancelButton.setOnClickListener(new CloseClickListener(this));
    }
}
