/*
 * Declares a one-method binder interface that maps a package name and an icon id to another int,
 * together with the Stub and Proxy pair that carry that call between processes. A caller gets an
 * implementation from Stub.asInterface. In the same process this is the Stub object itself.
 * Otherwise it is a Proxy, which writes the interface token, the string and the int into a Parcel
 * and sends transaction code 1. On the serving side, onTransact checks the token, reads the string
 * and then the int, calls the subclass's method, and writes an exception header followed by the
 * int result. The Proxy reads these back in the same order.
 */
package com.lenovo.launchericontheme;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The launcher icon theme service's binder interface, registered as "LaunchIconThemeService".
 */
public interface ILaunchIconThemeService extends IInterface {
    int getDrawableIconIDFromThemePackage(String packageName, int iconId) throws RemoteException;

    abstract class Stub extends Binder implements ILaunchIconThemeService {
        /**
         * Every Proxy call writes this token first and onTransact checks it, so both ends must
         * carry this exact string or the call is refused.
         */
        private static final String DESCRIPTOR = "com.lenovo.launchericontheme.ILaunchIconThemeService";
        static final int TRANSACTION_getDrawableIconIDFromThemePackage = 1;

        private static class Proxy implements ILaunchIconThemeService {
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

            public int getDrawableIconIDFromThemePackage(String packageName, int iconId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(iconId);
                    this.mRemote.transact(Stub.TRANSACTION_getDrawableIconIDFromThemePackage, _data, _reply, 0);
                    // Rethrows any exception that the serving side recorded in the reply header.
                    // It also consumes that header, so the following readInt lands on the result.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    // Runs on both success and failure, so the two pooled parcels are always
                    // returned.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILaunchIconThemeService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface finds an object only for a binder made by a Stub in this
            // process. A binder from elsewhere, or one attached under another type, is wrapped in
            // a Proxy instead of being cast.
            if (iin == null || !(iin instanceof ILaunchIconThemeService)) {
                return new Proxy(obj);
            }
            return (ILaunchIconThemeService) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getDrawableIconIDFromThemePackage:
                    // A parcel whose token is not DESCRIPTOR is rejected here, before any argument
                    // is read, so the subclass method is not called for it.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getDrawableIconIDFromThemePackage(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
