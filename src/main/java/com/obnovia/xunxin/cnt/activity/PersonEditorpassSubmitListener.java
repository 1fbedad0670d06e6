/*
 * Checks the password form before sending it. The confirm field must equal the new field, the MD5
 * of the old field must equal the password held in UserSession, and the new password must be 6 to
 * 15 ASCII letters or digits. Only when all three checks pass does it show the loading view and
 * start the update request, whose reply goes to the activity's handler.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.utils.Md5Util;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;
import com.obnovia.lib.xxcnt.data.UserSession;
import com.obnovia.xunxin.cnt.R;

class PersonEditorpassSubmitListener implements View.OnClickListener {
    final PersonEditorpassActivity activity;

    PersonEditorpassSubmitListener(PersonEditorpassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.confirmPasswordEt.getText().toString()
                .equals(activity.newPasswordEt.getText().toString())) {
            String oldPassword = Md5Util.md5(activity.oldPasswordEt.getText().toString());
            if (oldPassword.equals(UserSession.getInstance().getPassword())) {
                // 新的密码需要是＂数字＂和＂英文＂和有的组合
                if (activity.newPasswordEt.getText().toString().matches("[a-zA-Z0-9]{6,15}$")) {
                    activity.loadingLayout.setVisibility(View.VISIBLE);
                    MemberHttpInterface interactor = new MemberHttpInterface(activity, activity.handler,
                            0, "");
                    // The plain new password text is sent here; the handler saves the hashed copy
                    // only after the server reports success.
                    interactor.updatePassword(UserSession.getInstance().getUserName(), activity.newPasswordEt.getText()
                            .toString());

                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.registerpass_error)
                            , Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "新密码和确认密码不一致", Toast.LENGTH_SHORT).show();
        }
    }
}
