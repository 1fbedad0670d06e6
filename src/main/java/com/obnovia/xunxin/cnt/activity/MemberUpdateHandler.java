/*
 * Handles the reply to the member update sent under code 30. On success it copies the sent
 * updateParams into prefs, saves them, broadcasts the refreshMember action and closes the
 * activity. On failure it shows the server message and leaves the activity open for another try.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;

/**
 * 修改信息处理器
 */
class MemberUpdateHandler extends Handler {
    final UpdateMemberActivity activity;

    MemberUpdateHandler(UpdateMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        HttpResponse2 response = (HttpResponse2) msg.getData().getSerializable("result");

        // The loading layout shown by the save click is hidden for every message, whatever its
        // code or outcome.
        activity.loadingLayout.setVisibility(View.GONE);

        switch (msg.what) {
            case 30: {
                // prefs are filled from updateParams, which holds the values that were sent, not
                // from a fresh read of the form.
                if (response.isSuccess()) {
                    // 修改成功 更新本地数据
                    activity.prefs.setHandIcon(activity.updateParams.avatar);
                    activity.prefs.setBirthday(activity.updateParams.birthday);
                    activity.prefs.setGdTel(activity.updateParams.landline);
                    activity.prefs.setNickname(activity.updateParams.nickname);
                    activity.prefs.setTrueName(activity.updateParams.trueName);
                    activity.prefs.setMemberTel(activity.updateParams.tel);
                    activity.prefs.setGdTel(activity.updateParams.landline);
                    activity.prefs.setSex(activity.updateParams.sex);
                    activity.prefs.saveAll();

                    // The broadcast is built on createStoreIntent, so it carries whatever that
                    // intent holds, with the refresh action set on top.
                    Intent intent = activity.createStoreIntent();
                    intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshMember");
                    activity.sendBroadcast(intent);

                    Toast.makeText(activity.context, "修改成功", Toast.LENGTH_LONG).show();
                    activity.finish();
                } else {
                    Toast.makeText(activity.context, response.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }
}
