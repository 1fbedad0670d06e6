/*
 * Handles the password update reply whatever the message code is. On success it stores the MD5 of
 * the new password text in PreferenceStore and shows the success dialog; otherwise it shows the
 * server message. The loading view is hidden in both branches.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.Md5Util;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

class PersonEditorpassHandler extends Handler {
    final PersonEditorpassActivity activity;

    PersonEditorpassHandler(PersonEditorpassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        HttpResponse2 response = (HttpResponse2) bundle.getSerializable("result");
        if(response.isSuccess()){
            PreferenceStore prefs = PreferenceStore.getInstance();
            // The hash is taken from the field's text when the reply arrives, so the field must
            // still hold the password that was submitted.
            prefs.setPassword(Md5Util.md5(activity.newPasswordEt.getText().toString()));
            prefs.saveAll();
            activity.loadingLayout.setVisibility(View.GONE);
            activity.showSuccessDialog();
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
