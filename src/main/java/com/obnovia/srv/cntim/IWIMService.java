package com.obnovia.srv.cntim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder contract of WIMService (bound with action com.obnovia.xunxin.cnt.intent.action.im).
 * The service runs in the app's own process, so asInterface hands back the ServiceBinder itself
 * and no call is parceled.
 */
public interface IWIMService extends IInterface {

   void registerReceiver(String channelName, CommCallbackListener callback) throws RemoteException;

   void registerGroupReceiver(String groupId, String channelName, CommCallbackListener callback) throws RemoteException;

   void registerFileListener(String channelName, String fileName, RosterCRUDListener callback) throws RemoteException;

   void unregisterReceiver(String channelName, CommCallbackListener callback) throws RemoteException;

   void sendBytes(byte[] bytes, CommCallbackListener callback) throws RemoteException;

   /** Sends a message whose row is already in the message table and updates its status. */
   void sendMessage(MessageBean msg) throws RemoteException;

   /** Registers the open chat of jid for new messages and status changes. */
   void registerListener(String jid, ChatMsgListener listener) throws RemoteException;

   void unregisterListener(String jid) throws RemoteException;

   boolean isConnected() throws RemoteException;

   /** Logs the IM session out. */
   void disconnect() throws RemoteException;

   void registerGroupListener(String username, String password, LoginListener callback) throws RemoteException;

   void leaveGroup(String groupId) throws RemoteException;

   String getUserId() throws RemoteException;

   /** Stores a message in the message table and tells the open chat. */
   void saveMessage(MessageBean msg) throws RemoteException;

   void sendMessageEx(String jid, MessageBean msg, boolean isGroup, boolean isNeedAckMsg,
         boolean isNeedPushNotifMsg, boolean isNeedSocialNotifyMsg) throws RemoteException;

   boolean sendBroadcast(String groupName, BroadcastBean body) throws RemoteException;

   public abstract static class Stub extends Binder implements IWIMService {
      private static final String DESCRIPTOR = "com.obnovia.srv.cntim.IWIMService";

      public Stub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      public static IWIMService asInterface(IBinder asInterfaceObject) {
         if (asInterfaceObject == null) return null;
         IInterface omin = asInterfaceObject.queryLocalInterface(DESCRIPTOR);
         return (omin instanceof IWIMService) ? (IWIMService) omin : null;
      }

      public IBinder asBinder() {
         return this;
      }
   }
}
