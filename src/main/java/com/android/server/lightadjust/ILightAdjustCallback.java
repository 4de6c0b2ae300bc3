/*
 * Defines a binder callback with three one-way calls. A caller holding an IBinder uses
 * Stub.asInterface, which returns the local object when the binder was created in this process and
 * otherwise wraps it in Proxy. Proxy writes the interface token and the arguments into a parcel
 * and sends it with FLAG_ONEWAY, so the caller never gets a reply or a result from the callee's
 * method body. On the receiving side, Stub.onTransact checks the token, reads the arguments in the
 * order they were written and calls the abstract method that a subclass implements. Transaction
 * codes and argument order must match on both sides.
 */
package com.android.server.lightadjust;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILightAdjustCallback extends IInterface {
    void updateLogInfor(String logInfo) throws RemoteException;

    void updateServiceData(int enviromentLightValue, int backlightBrightness) throws RemoteException;

    void updateSettings() throws RemoteException;

    abstract class Stub extends Binder implements ILightAdjustCallback {
        /**
         * Written first into every parcel and checked by enforceInterface on receipt; a mismatch
         * makes enforceInterface throw instead of dispatching the call.
         */
        private static final String DESCRIPTOR = "com.android.server.lightadjust.ILightAdjustCallback";
        /**
         * These codes are the values sent over the wire and are shared by Proxy and onTransact;
         * renumbering only one side would send calls to the wrong method.
         */
        static final int TRANSACTION_updateLogInfor = 3;
        static final int TRANSACTION_updateServiceData = 1;
        static final int TRANSACTION_updateSettings = 2;

        private static class Proxy implements ILightAdjustCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void updateServiceData(int enviromentLightValue, int backlightBrightness) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(enviromentLightValue);
                    _data.writeInt(backlightBrightness);
                    // A one-way call does not wait for the callee, and no reply parcel is passed.
                    this.mRemote.transact(Stub.TRANSACTION_updateServiceData, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Parcels come from a pool, so the finally block returns this one even when
                    // writing or transact throws.
                    _data.recycle();
                }
            }

            public void updateSettings() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_updateSettings, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void updateLogInfor(String logInfor) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(logInfor);
                    this.mRemote.transact(Stub.TRANSACTION_updateLogInfor, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILightAdjustCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds the object attached by the Stub constructor only when the
            // binder is a Stub in this process, and in that case calls skip parceling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ILightAdjustCallback)) {
                return new Proxy(obj);
            }
            return (ILightAdjustCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_updateServiceData:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first int read is the light
                    // value and the second the brightness, matching the order Proxy writes them.
                    updateServiceData(data.readInt(), data.readInt());
                    return true;
                case TRANSACTION_updateSettings:
                    data.enforceInterface(DESCRIPTOR);
                    updateSettings();
                    return true;
                case TRANSACTION_updateLogInfor:
                    data.enforceInterface(DESCRIPTOR);
                    updateLogInfor(data.readString());
                    return true;
                // The descriptor query writes into the reply parcel, unlike the three one-way
                // codes, which never touch reply.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes not handled here go to Binder, which handles its built-in transactions
                    // and returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
