package com.obnovia.xunxin.capture.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ManualSubmitListener implements View.OnClickListener {
    final ManuallyEnterActivity activity;

    ManualSubmitListener(ManuallyEnterActivity manuallyEnterActivity) {
        this.activity = manuallyEnterActivity;
    }

    @Override
    public void onClick(View view) {
        // Whitespace-only input passes this check and comes back as an empty string after trim.
        if (!TextUtils.isEmpty(this.activity.codeEditText.getText().toString())) {
            String text = this.activity.codeEditText.getText().toString();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", text.trim());
            intent.putExtras(bundle);
            ((Activity) this.activity.context).setResult(-1, intent);
            this.activity.finish();
            return;
        }
        Toast.makeText(this.activity.context, "输入不能为空", Toast.LENGTH_SHORT).show();
    }
}
