package com.obnovia.srv.cntim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder contract for an open chat: onMessageReceived hands over a message stored for the chat's
 * jid, onChatClosed asks the chat to reload after a status change (sent, delivered, failed).
 * WIMService runs in the app's own process, so the listener is always the local object.
 */
public interface ChatMsgListener extends IInterface {

   void onMessageReceived(MessageBean message) throws RemoteException;

   void onChatClosed() throws RemoteException;

   public abstract static class Stub extends Binder implements ChatMsgListener {
      private static final String DESCRIPTOR = "com.obnovia.srv.cntim.ChatMsgListener";

      public Stub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      public IBinder asBinder() {
         return this;
      }
   }
}
