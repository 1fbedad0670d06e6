/*
 * Dialog button callback that opens MemberOrderActivity using the fragment's default store intent,
 * then dismisses its dialog. The activity is started before the dialog is dismissed.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;

import com.obnovia.lib.view.CommonDialog;

class DialogOpenMemberOrderCallback implements CommonDialog.ButtonCallback {
    final MainGouWuFragment fragment;
    private final CommonDialog dialog;

    DialogOpenMemberOrderCallback(MainGouWuFragment fragment, CommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        Intent intent = fragment.createDefaultStoreIntent();
        intent.setClass(fragment.context, MemberOrderActivity.class);
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
