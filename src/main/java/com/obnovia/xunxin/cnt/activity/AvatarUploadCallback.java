/*
 * Receives the result of the avatar upload that SaveMemberClickListener starts. On success it
 * stores the parsed result as the new avatar and only then sends the member update, so the update
 * carries the uploaded avatar. On failure it shows a toast and hides the loading layout that the
 * save click made visible.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.callback.ResultCallback;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;

/**
 * 头像上传回调
 */
class AvatarUploadCallback extends ResultCallback<String> {
    final SaveMemberClickListener owner;

    AvatarUploadCallback(SaveMemberClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        String handIcon = parseResult(result);
        owner.activity.updateParams.avatar = handIcon;
        System.out.println("个人头像上传" + owner.activity.updateParams.avatar);

        // Request code 30 is the case MemberUpdateHandler acts on, the same code the no-avatar
        // path in SaveMemberClickListener uses.
        MemberHttpInterface api2 = new MemberHttpInterface(owner.activity.context,
                owner.activity.resultHandler,
                30, owner.activity.getStoreId());

        api2.updateSellerMember(owner.activity.updateParams);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        System.out.println("个人头像上传失败");
        Toast.makeText(owner.activity, "上传头像失败", Toast.LENGTH_SHORT).show();
        owner.activity.loadingLayout.setVisibility(View.GONE);
    }
}
