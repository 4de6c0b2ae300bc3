/*
 * Declares a binder interface with one void call that passes an x and y pair to the touch window
 * service, together with the Stub and Proxy that carry it. Stub.asInterface hands back the local
 * Stub within the process and a Proxy otherwise. The Proxy writes the token and both ints under
 * transaction code 1 and then waits for the reply. onTransact checks the token, runs the subclass
 * method, and writes only an exception header, because the call returns nothing.
 */
package com.lenovo.widetouch;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The touch window service's binder interface, bound by action
 * com.lenovo.widetouch.TOUCH_WINDOW_SERVICE.
 */
public interface ITouchWindowServiceBinder extends IInterface {
    void scheduleShowTouchWindowByWideTouch(int x, int y) throws RemoteException;

    abstract class Stub extends Binder implements ITouchWindowServiceBinder {
        private static final String DESCRIPTOR = "com.lenovo.widetouch.ITouchWindowServiceBinder";
        static final int TRANSACTION_scheduleShowTouchWindowByWideTouch = 1;

        private static class Proxy implements ITouchWindowServiceBinder {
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
             * x is written before y, and onTransact reads them back in the same order.
             */
            public void scheduleShowTouchWindowByWideTouch(int x, int y) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(x);
                    _data.writeInt(y);
                    // Flags 0 makes this a blocking call. The reply is therefore filled before
                    // readException looks at it, and a failure inside the service method reaches
                    // the caller as an exception.
                    this.mRemote.transact(Stub.TRANSACTION_scheduleShowTouchWindowByWideTouch, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITouchWindowServiceBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Only an object that really implements this interface is returned directly; anything
            // else is wrapped in a Proxy.
            if (iin == null || !(iin instanceof ITouchWindowServiceBinder)) {
                return new Proxy(obj);
            }
            return (ITouchWindowServiceBinder) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_scheduleShowTouchWindowByWideTouch:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readInt becomes x.
                    // Reading into locals in another order would swap the coordinates.
                    scheduleShowTouchWindowByWideTouch(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    // Answers the descriptor query for callers that ask the binder for it; the
                    // Proxy does not need it, because it returns the constant itself.
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder, which handles its own built-in transactions and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
