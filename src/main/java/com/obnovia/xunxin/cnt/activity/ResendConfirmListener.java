/*
 * Confirm button of the resend dialog, which hands the kept MessageBean to the chat service again.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.DialogInterface;
import android.os.RemoteException;

import com.obnovia.srv.cntim.MessageBean;

class ResendConfirmListener implements DialogInterface.OnClickListener {

    final ChatDetailHandler handler;
    private final MessageBean message;

    ResendConfirmListener(ChatDetailHandler h, MessageBean msg) {
        handler = h;
        message = msg;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            // Without a service connection this returns early, and the dialog is not dismissed
            // here.
            if(!handler.activity.ensureServiceConnected()) {
                return;
            }
            handler.activity.chatService.sendMessage(message);
        } catch (RemoteException e) {
            // A remote failure is only logged, and the dialog still closes.
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
