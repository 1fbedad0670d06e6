/*
 * Binder interface for two roster notifications that can be called in the same process or across
 * processes. Stub.asInterface turns an IBinder into a RosterCRUDListener. It returns the local
 * object when that object lives in this process, and a Proxy otherwise. The Proxy marshals each
 * call into a transaction, which the remote Stub's onTransact decodes and dispatches to its own
 * implementation.
 */
package com.obnovia.srv.cntim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RosterCRUDListener extends IInterface {

   void onRosterChanged() throws RemoteException;

   void onRosterRefreshed() throws RemoteException;

   public abstract static class Stub extends Binder implements RosterCRUDListener {
      private static final String DESCRIPTOR = "com.obnovia.srv.cntim.RosterCRUDListener";
      /**
       * Transaction codes: Proxy sends them and onTransact switches on them, so both sides must
       * agree on these values.
       */
      static final int onRosterChanged = 1;
      static final int onRosterRefreshed = 2;

      public Stub() {
         // Registers this object under the descriptor so queryLocalInterface returns it to
         // in-process callers.
         this.attachInterface(this, "com.obnovia.srv.cntim.RosterCRUDListener");
      }

      public static RosterCRUDListener asInterface(IBinder asInterfaceObject) {
         if (asInterfaceObject == null) return null;
         IInterface omin = asInterfaceObject.queryLocalInterface(Stub.DESCRIPTOR);
         return ((omin != null) && (omin instanceof RosterCRUDListener)) ? ((RosterCRUDListener)omin) : new Stub.Proxy(asInterfaceObject);
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         boolean result;

         switch (code) {
         case onRosterChanged:
            // Rejects a parcel whose interface token does not match the descriptor the Proxy
            // wrote.
            data.enforceInterface(Stub.DESCRIPTOR);
            onRosterChanged();
            // Lets the Proxy's readException return normally.
            reply.writeNoException();
            result = true;
            break;
         case onRosterRefreshed:
            data.enforceInterface(Stub.DESCRIPTOR);
            onRosterRefreshed();
            reply.writeNoException();
            result = true;
            break;
         case INTERFACE_TRANSACTION: // 1598968902
            reply.writeString(Stub.DESCRIPTOR);
            result = true;
            break;
         default:
            result = super.onTransact(code, data, reply, flags);
         }
         return result;
      }
      private static class Proxy implements RosterCRUDListener {
         private IBinder remote;

         Proxy(IBinder remoteObject) {
            super();
            remote = remoteObject;
         }

         public IBinder asBinder() {
            return remote;
         }

         public void onRosterChanged() throws RemoteException {
            Parcel callerParcel = Parcel.obtain();
            Parcel calleeParcel = Parcel.obtain();
            try {
               callerParcel.writeInterfaceToken(Stub.DESCRIPTOR);
               // Flags 0 makes this a two-way call that waits for the reply parcel.
               remote.transact(Stub.onRosterChanged, callerParcel, calleeParcel, 0);
               // Rethrows an exception the remote side wrote into the reply.
               calleeParcel.readException();
            } finally {
               // Both parcels come from a pool and go back to it even when the transaction throws.
               calleeParcel.recycle();
               callerParcel.recycle();
            }
         }

         public void onRosterRefreshed() throws RemoteException {
            Parcel callerParcel = Parcel.obtain();
            Parcel calleeParcel = Parcel.obtain();
            try {
               callerParcel.writeInterfaceToken(Stub.DESCRIPTOR);
               remote.transact(Stub.onRosterRefreshed, callerParcel, calleeParcel, 0);
               calleeParcel.readException();
            } finally {
               calleeParcel.recycle();
               callerParcel.recycle();
            }
         }

         public String getInterfaceDescriptor() {
            return Stub.DESCRIPTOR;
         }
      }
   }
}
