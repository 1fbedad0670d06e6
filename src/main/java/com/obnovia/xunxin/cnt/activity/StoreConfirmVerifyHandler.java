/*
 * Handles the reply to the store-member update request. Every message hides waitingLayout. For
 * what 1, a successful response shows a message dialog and calls XunXinApplication.sendMessage
 * with 13, the store id and storeOwner, while a failed response shows a long toast.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.xunxin.cnt.XunXinApplication;

class StoreConfirmVerifyHandler extends Handler {
    final StoreConfirmActivity activity;

    StoreConfirmVerifyHandler(StoreConfirmActivity val) {
        activity = val;
    }

    @Override
    public void handleMessage(Message message) {
        HttpResponse2 response2 = (HttpResponse2) message.getData().getSerializable("result");
        // Hiding waitingLayout before the switch means the waiting view goes away even for what
        // values the switch ignores.
        activity.waitingLayout.setVisibility(View.GONE);
        switch (message.what) {
        case 1:
            if (response2.isSuccess()) {
                activity.showMessageDialog("\u9a8c\u8bc1\u6d88\u606f\u5df2\u53d1\u9001\u7ed9\u5546\u5bb6\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\uff01");
                XunXinApplication.sendMessage(13, activity.getStoreId(), activity.storeOwner);
            } else {
                Toast.makeText(activity.context, "\u53d1\u9001\u9a8c\u8bc1\u6d88\u606f\u5931\u8d25", Toast.LENGTH_LONG).show();
            }
            break;
        default:
            break;
        }
    }
}
