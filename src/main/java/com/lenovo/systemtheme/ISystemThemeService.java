/*
 * Declares a binder interface that returns a ThemeHashMap for a theme package name, together with
 * its Stub and Proxy. Stub.asInterface gives the local Stub inside the same process and a Proxy
 * otherwise. The Proxy sends the token and the name under transaction code 1. onTransact checks
 * the token, calls the subclass, and writes the exception header, a presence flag and, when the
 * flag is set, the map itself. A null map therefore crosses as flag 0 and comes back as null. A
 * non-null map is rebuilt by ThemeHashMap.CREATOR, which must read exactly what writeToParcel
 * wrote.
 */
package com.lenovo.systemtheme;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * The system theme service's binder interface, registered as "system_theme".
 */
public interface ISystemThemeService extends IInterface {
    ThemeHashMap getThemeIdMap(String themePackageName) throws RemoteException;

    abstract class Stub extends Binder implements ISystemThemeService {
        private static final String DESCRIPTOR = "com.lenovo.systemtheme.ISystemThemeService";
        /**
         * Equal to IBinder.FIRST_CALL_TRANSACTION; the Proxy sends it and onTransact switches on
         * it.
         */
        static final int TRANSACTION_getThemeIdMap = 1;

        private static class Proxy implements ISystemThemeService {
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
             * The reply holds a flag, then the map when the flag is not 0.
             */
            public ThemeHashMap getThemeIdMap(String themePackageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(themePackageName);
                    this.mRemote.transact(Stub.TRANSACTION_getThemeIdMap, _data, _reply, 0);
                    _reply.readException();
                    // For example, a server result of null writes only 0 after the header, so
                    // CREATOR is never called and the caller gets null.
                    return _reply.readInt() != 0 ? ThemeHashMap.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISystemThemeService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local interface of some other type also falls back to a Proxy rather than a
            // failing cast.
            if (iin == null || !(iin instanceof ISystemThemeService)) {
                return new Proxy(obj);
            }
            return (ISystemThemeService) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getThemeIdMap:
                    // Rejects a parcel whose token is not DESCRIPTOR before the name is read, so
                    // getThemeIdMap does not run for it.
                    data.enforceInterface(DESCRIPTOR);
                    ThemeHashMap _result = getThemeIdMap(data.readString());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is a
                        // method's return value, so it may release resources it holds once it has
                        // been written.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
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
