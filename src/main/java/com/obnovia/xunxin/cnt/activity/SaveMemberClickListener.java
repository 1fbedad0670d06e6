/*
 * Collects the edited profile from the form into activity.updateParams and sends it. The nickname
 * is checked first. When an avatar path is set, the upload runs first and AvatarUploadCallback
 * sends the update with the new avatar; otherwise the update goes out at once. Either way the
 * reply reaches the activity's resultHandler under code 30.
 */
package com.obnovia.xunxin.cnt.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.FileTransferManager;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;

/**
 * 保存单击事件处理器
 */
class SaveMemberClickListener implements View.OnClickListener {
    final UpdateMemberActivity activity;

    SaveMemberClickListener(UpdateMemberActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        // The member id always comes from prefs, never from the form.
        activity.updateParams.memberId = activity.prefs.getUserId();
        activity.updateParams.nickname = activity.nicknameInput.getText()
                .toString().trim();// 昵称
        // Only the literal text "null" is rejected, and an empty nickname passes. The check runs
        // before the loading layout is shown, so returning leaves the screen usable.
        if (activity.updateParams.nickname.equals("null")) {
            Toast.makeText(activity.context, "昵称不能为null，请重新设置！", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        activity.updateParams.trueName = activity.trueNameInput.getText()
                .toString().trim();// 真实名字
        activity.updateParams.birthday = activity.birthdayInput.getText()
                .toString().trim();// 生日
        activity.updateParams.landline = activity.gdTelInput.getText().toString()
                .trim();// 座机
        activity.updateParams.tel = activity.memberTelInput.getText()
                .toString().trim();// 手机
        // Sex is 0 only for exactly "男". Any other text, including empty, is saved as 1.
        if (activity.genderView.getText().toString().trim().equals("男")) {
            activity.updateParams.sex = 0;
        } else {
            activity.updateParams.sex = 1;

        }
        // The layout stays visible until MemberUpdateHandler or an upload failure hides it.
        activity.loadingLayout.setVisibility(View.VISIBLE);

        // With an avatar path, AvatarUploadCallback sends the update after the upload sets
        // avatar. Otherwise avatar keeps its current value.
        if (!TextUtils.isEmpty(activity.avatarPath)) {
            FileTransferManager fileTransferManager = FileTransferManager.createDefaultResult();
            fileTransferManager
                    .uploadText(activity.avatarPath,
                            new AvatarUploadCallback(SaveMemberClickListener.this));
        } else

        {
            // Code 30 is the case MemberUpdateHandler handles.
            MemberHttpInterface api = new MemberHttpInterface(
                    activity.context, activity.resultHandler,
                    30, activity.getStoreId());
            api.updateSellerMember(activity.updateParams);
        }
    }
}
