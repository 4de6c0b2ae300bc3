/*
 * Tests the ILightAdjustCallback Stub through a recording implementation. Each of its three
 * methods appends a line to mCalls, so a test can check which calls arrived, with what arguments
 * and in what order. One test goes through Host.remote, so every call is marshalled through a
 * Proxy. The other hands the Stub a parcel that carries a foreign interface token.
 */
package com.android.server.lightadjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;
import android.os.RemoteException;

import com.lenovo.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ILightAdjustCallbackTest {
    private final List<String> mCalls = new ArrayList<>();

    /**
     * Records each call in mCalls as its own line, with the arguments joined by spaces.
     */
    private final ILightAdjustCallback.Stub mCallback = new ILightAdjustCallback.Stub() {
        @Override
        public void updateLogInfor(String logInfo) {
            mCalls.add("log " + logInfo);
        }

        @Override
        public void updateServiceData(int enviromentLightValue, int backlightBrightness) {
            mCalls.add("data " + enviromentLightValue + " " + backlightBrightness);
        }

        @Override
        public void updateSettings() {
            mCalls.add("settings");
        }
    };

    @Test
    public void aProxyCallReachesTheStubWithItsArgumentsInOrder() throws RemoteException {
        ILightAdjustCallback proxy = ILightAdjustCallback.Stub.asInterface(Host.remote(mCallback));
        // Host.remote hides the local interface, so asInterface must return a Proxy rather than
        // mCallback itself.
        assertNotSame(mCallback, proxy);

        proxy.updateServiceData(120, 45);
        proxy.updateSettings();
        proxy.updateLogInfor("lux 120");

        // "data 120 45" shows that the two ints arrive in argument order. The list order shows the
        // three calls reached the Stub in the order they were made.
        assertEquals(List.of("data 120 45", "settings", "log lux 120"), mCalls);
    }

    @Test
    public void aParcelForAnotherInterfaceIsRefused() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.android.server.lightadjust.IOther");
        data.writeInt(1);
        data.writeInt(2);
        // The code of a real method is used, so only the token can cause the refusal.
        mCallback.transact(ILightAdjustCallback.Stub.TRANSACTION_updateServiceData, data, reply, 0);
        try {
            reply.readException();
            fail("the call went through");
        } catch (SecurityException expected) {
            // The refusal comes back through the reply header and the Stub method never runs, so
            // nothing is recorded.
            assertTrue(mCalls.isEmpty());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
