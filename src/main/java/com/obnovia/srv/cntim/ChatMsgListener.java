package com.obnovia.srv.cntim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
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

      public static ChatMsgListener asInterface(IBinder asInterfaceObject) {
         if (asInterfaceObject == null) return null;
         IInterface omin = asInterfaceObject.queryLocalInterface(DESCRIPTOR);
         return (omin instanceof ChatMsgListener) ? (ChatMsgListener) omin : null;
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
         }
         return super.onTransact(code, data, reply, flags);
      }
   }
}
