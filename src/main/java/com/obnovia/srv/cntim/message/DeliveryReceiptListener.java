/*
 * Handles delivery receipts for sent messages. It updates the stored row whose packet id the
 * receipt names, and when a row changed it calls onChatClosed on the callback registered for the
 * sending peer.
 */
package com.obnovia.srv.cntim.message;

import android.os.RemoteException;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.ChatMsgListener;
import com.obnovia.srv.cntim.dao.MessageDao;

import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;

class DeliveryReceiptListener implements ReceiptReceivedListener {
    final XmppMessageManager owner;

    DeliveryReceiptListener(XmppMessageManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiptReceived(String s, String s1, String s2) {
        LogUtil.debugTagged("XmppMsgManager", "got delivery receipt for " + s2);
        boolean updated;
        // Waits for a send under way, which writes the packet id this receipt refers to.
        synchronized (owner) {
            updated = MessageDao.getInstance().updateStatusByPid(s2, 2);
        }
        // When updateStatusByPid reports no change, no callback is looked up or called.
        if (updated) {
            ChatMsgListener callback = owner.callbacks.get(StringUtils.parseBareAddress(s));
            if (callback != null) {
                try {
                    callback.onChatClosed();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtil.debugTagged("XmppMsgManager", "changeMessageDeliveryStatus " + updated + ",ID:" + s2);
    }
}
