/*
 * Robolectric tests for WideTouchService, which shows a touch window where a mouse button is
 * released. setUp replaces the status bar service with a proxy that records method names,
 * registers TouchWindowService, builds the service and lets onSystemReady's work run. Writing the
 * "wide_touch" setting enables or disables the pointer receiver and sets the
 * PERSIST_INPUT_AREA_SETTING property. dispatch feeds an event into that receiver by reflection,
 * and ShadowDispatchedReceiver records whether the receiver finished it as handled.
 */
package com.lenovo.widetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.InputChannel;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.InputEventReceiver;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.android.internal.statusbar.IStatusBarService;
import com.lenovo.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputEventReceiver;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Portrait 360x640dp is the default; the landscape test overrides these qualifiers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port", shadows = WideTouchServiceTest.ShadowDispatchedReceiver.class)
public class WideTouchServiceTest {
    /** The input dispatcher's side of a receiver: it is open, and each finished event is recorded. */
    @Implements(InputEventReceiver.class)
    public static class ShadowDispatchedReceiver extends ShadowInputEventReceiver {
        /**
         * Static, so it outlives a test; setUp clears it first.
         */
        static final List<Boolean> sFinished = new ArrayList<>();

        @Implementation
        protected static long nativeInit(WeakReference<InputEventReceiver> receiver, InputChannel channel,
                MessageQueue queue) {
            // A nonzero handle lets the receiver be built as if a native channel were open.
            return 1;
        }

        @Implementation
        protected static void nativeFinishInputEvent(long receiverPtr, int seq, boolean handled) {
            // Each finish is appended in order, so dispatch can demand exactly one per event.
            sFinished.add(handled);
        }
    }

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<String> mStatusBarCalls = new ArrayList<>();
    private WideTouchService mService;

    @Before
    public void setUp() {
        ShadowDispatchedReceiver.sFinished.clear();
        ShadowServiceManager.addBinderService(Context.STATUS_BAR_SERVICE, IStatusBarService.class,
                (IStatusBarService) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {IStatusBarService.class}, (proxy, method, args) -> {
                            mStatusBarCalls.add(method.getName());
                            return null;
                        }));
        // Makes the binding to TouchWindowService succeed; the disconnect test relies on that
        // binder being set after setUp.
        Host.registerTouchWindowService(mApp);
        mService = new WideTouchService(mApp, null, new HostWindowManagerFuncs());
        mService.onSystemReady();
        // Two seconds lets everything onSystemReady posts run, including the first touch window
        // binding.
        idle(Duration.ofSeconds(2));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void setWideTouch(int value) {
        Settings.System.putInt(mApp.getContentResolver(), "wide_touch", value);
        // The settings observer reacts through the main looper, so a zero-length idle applies the
        // change before the test reads state.
        idle(Duration.ZERO);
    }

    /** Hands the event to the receiver as the input dispatcher does, and returns what it finished with. */
    private boolean dispatch(InputEvent event) {
        // dispatchInputEvent is not public, so it is reached by reflection with sequence number 1,
        // the way the input dispatcher would call it.
        ReflectionHelpers.callInstanceMethod(InputEventReceiver.class, mService.mPointerLocationInputEventReceiver,
                "dispatchInputEvent", ClassParameter.from(int.class, 1), ClassParameter.from(InputEvent.class, event));
        idle(Duration.ZERO);
        assertEquals(1, ShadowDispatchedReceiver.sFinished.size());
        // Removing the entry leaves the list empty, so the next dispatch can check its own single
        // finish.
        return ShadowDispatchedReceiver.sFinished.remove(0);
    }

    private static MotionEvent pointer(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        // A mouse source marks it as a pointer event.
        event.setSource(InputDevice.SOURCE_MOUSE);
        return event;
    }

    private List<View> touchWindows() {
        WindowManager windowManager = (WindowManager) mApp.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    @Test
    public void aButtonReleaseShowsTheTouchWindowWhereItHappened() {
        // While disabled the property is "1000"; enabling sets "70", and the later area setting of
        // 55 replaces it.
        assertEquals("1000", SystemProperties.get(WideTouchService.PERSIST_INPUT_AREA_SETTING));
        setWideTouch(1);
        assertEquals("70", SystemProperties.get(WideTouchService.PERSIST_INPUT_AREA_SETTING));
        Settings.System.putInt(mApp.getContentResolver(), "wide_touch_area_setting", 55);
        idle(Duration.ZERO);
        assertEquals("55", SystemProperties.get(WideTouchService.PERSIST_INPUT_AREA_SETTING));

        // The window is placed at the truncated position: 540.7 and 300.2 give 540 and 300.
        assertTrue(dispatch(pointer(MotionEvent.ACTION_BUTTON_RELEASE, 540.7f, 300.2f)));

        assertTrue(mStatusBarCalls.contains("collapsePanels"));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) touchWindows().get(0).getLayoutParams();
        assertEquals(540, params.x);
        assertEquals(300, params.y);

        setWideTouch(0);
        assertNull(mService.mPointerLocationInputEventReceiver);
        // Disabling drops the receiver and puts the property back to "1000".
        assertEquals("1000", SystemProperties.get(WideTouchService.PERSIST_INPUT_AREA_SETTING));
    }

    @Test
    public void aDisconnectClearsTheBinderAndReplacesTheBindingAfterTwoSeconds() {
        assertNotNull(mService.mTouchWindowServiceBinder);
        List<ServiceConnection> connections = shadowOf(mApp).getBoundServiceConnections();
        // The last bound connection is the service's; the disconnect is simulated on it.
        connections.get(connections.size() - 1).onServiceDisconnected(new ComponentName(mApp, TouchWindowService.class));
        assertNull(mService.mTouchWindowServiceBinder);

        // Nothing is rebound at 1999 ms; the rebind happens at exactly 2000 ms.
        idle(Duration.ofMillis(1999));
        assertNull(mService.mTouchWindowServiceBinder);
        idle(Duration.ofMillis(1));
        assertNotNull(mService.mTouchWindowServiceBinder);
        // A single connection shows that the new binding replaced the old one instead of adding to
        // it.
        assertEquals(1, shadowOf(mApp).getBoundServiceConnections().size());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void aLandscapeSizeSnapshotNeverEnables() {
        // With the screen wider than tall, enabling leaves no receiver and the property untouched.
        setWideTouch(1);

        assertNull(mService.mPointerLocationInputEventReceiver);
        assertEquals("1000", SystemProperties.get(WideTouchService.PERSIST_INPUT_AREA_SETTING));
    }

    @Test
    public void otherPointerActionsAreHandledButNotForwardedAndOtherEventsAreUnhandled() {
        setWideTouch(1);

        // Other pointer actions are finished as handled but show no window and make no status bar
        // call, while a key event is finished as unhandled.
        assertTrue(dispatch(pointer(MotionEvent.ACTION_UP, 10, 10)));
        assertTrue(dispatch(pointer(MotionEvent.ACTION_BUTTON_PRESS, 10, 10)));
        assertFalse(dispatch(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(touchWindows().isEmpty());
        assertTrue(mStatusBarCalls.isEmpty());
    }

    @Test
    public void repeatedEnablesKeepOneReceiver() {
        setWideTouch(1);
        InputEventReceiver receiver = mService.mPointerLocationInputEventReceiver;

        // A second enable keeps the same receiver, and the area setting is still followed
        // afterwards.
        mService.enable();
        Settings.System.putInt(mApp.getContentResolver(), "wide_touch_area_setting", 80);
        idle(Duration.ZERO);

        assertSame(receiver, mService.mPointerLocationInputEventReceiver);
        assertEquals("80", SystemProperties.get(WideTouchService.PERSIST_INPUT_AREA_SETTING));
    }
}
