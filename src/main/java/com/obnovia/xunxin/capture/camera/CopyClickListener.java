/*
 * Copy-button handler for ClickCopyActivity that puts the edited field text on the system
 * clipboard and then closes the screen.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class CopyClickListener implements View.OnClickListener {
    final ClickCopyActivity activity;

    CopyClickListener(ClickCopyActivity clickCopyActivity) {
        this.activity = clickCopyActivity;
    }

    @Override
    public void onClick(View view) {
        // Empty text is refused with a toast and the screen stays open, so the clipboard is never
        // set to an empty string.
        if (TextUtils.isEmpty(this.activity.codeEditText.getText().toString())) {
            Toast.makeText(this.activity.context, "复制内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The clipboard manager is fetched on each click and cached in the activity field.
        this.activity.clipboardManager = (ClipboardManager) this.activity.getSystemService("clipboard");
        this.activity.clipboardManager.setPrimaryClip(ClipData.newPlainText("scanString", this.activity.codeEditText.getText().toString()));
        Toast.makeText(this.activity.context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
