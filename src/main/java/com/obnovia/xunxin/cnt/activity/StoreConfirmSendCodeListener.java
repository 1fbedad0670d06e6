/*
 * Sends the code typed in contentEdit, trimmed, for the user id stored in PreferenceStore. It
 * shows waitingLayout and then calls updateStoreMember through a StoreMemberHttpInterface built
 * with activity.handler, request code 1 and the store id.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

class StoreConfirmSendCodeListener implements View.OnClickListener {
    final StoreConfirmActivity activity;

    StoreConfirmSendCodeListener(StoreConfirmActivity val) {
        activity = val;
    }

    @Override
    public void onClick(View v) {
        String vCode = activity.contentEdit.getText().toString().trim();
        int userId = PreferenceStore.getInstance().getUserId();
        activity.waitingLayout.setVisibility(View.VISIBLE);
        new StoreMemberHttpInterface(activity.context, activity.handler, 1,
                activity.getStoreId()).updateStoreMember(userId, vCode);
    }
}
