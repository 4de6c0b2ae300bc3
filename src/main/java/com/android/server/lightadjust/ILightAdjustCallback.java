package com.android.server.lightadjust;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Transaction codes 1 to 3 are written as literals in Proxy and onTransact, so they must stay in
 * step with the TRANSACTION_ constants.
 */
public interface ILightAdjustCallback extends IInterface {
    void updateLogInfor(String logInfo) throws RemoteException;

    void updateServiceData(int enviromentLightValue, int backlightBrightness) throws RemoteException;

    void updateSettings() throws RemoteException;

    abstract class Stub extends Binder implements ILightAdjustCallback {
        private static final String DESCRIPTOR = "com.android.server.lightadjust.ILightAdjustCallback";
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

            /**
             * The two ints are written in this order, and onTransact reads them back in the same
             * order.
             */
            public void updateServiceData(int enviromentLightValue, int backlightBrightness) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(enviromentLightValue);
                    _data.writeInt(backlightBrightness);
                    // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait for the callee and
                    // no reply parcel is passed.
                    this.mRemote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void updateSettings() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(2, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public void updateLogInfor(String logInfor) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(logInfor);
                    this.mRemote.transact(3, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder lives in this process, a Proxy otherwise, and
         * null for a null binder.
         */
        public static ILightAdjustCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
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
                case 1:
                    // Each case checks the interface token before reading any arguments, so
                    // parcels written for another interface are rejected.
                    data.enforceInterface(DESCRIPTOR);
                    updateServiceData(data.readInt(), data.readInt());
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    updateSettings();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    updateLogInfor(data.readString());
                    return true;
                // Answers with the descriptor only.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
