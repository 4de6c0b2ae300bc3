/*
 * Watches the wide_touch and wide_touch_area_setting system settings. When wide touch is on and
 * the display is taller than it is wide, it monitors all pointer input and writes the stored area
 * value to a persisted system property; otherwise it writes 1000. A pointer button-release event
 * collapses the status bar panels and forwards its raw coordinates to a bound service. Enabling
 * and disabling run as PolicyHandler messages, so the input receiver is created and disposed on
 * the handler's looper. onSystemReady must be called to register the settings observer, and the
 * service binding starts two seconds after construction and is made again after a disconnect.
 */
package com.lenovo.widetouch;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.graphics.Point;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;
import android.view.IWindowManager;
import android.view.InputChannel;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.InputEventReceiver;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.WindowManagerPolicy;

import java.lang.reflect.Method;

public class WideTouchService {
    
    private static final String TAG = "WideTouchService";
    
    private static final boolean DBG = false;
    
    /**
     * The values written here are either the wide_touch_area_setting value or "1000".
     */
    public static final String PERSIST_INPUT_AREA_SETTING = "persist.sys.input.area";
    
    private static final int MSG_ENABLE_POINTER_LOCATION = 1;
    private static final int MSG_DISABLE_POINTER_LOCATION = 2;
    
    Context mContext;
    WindowManagerPolicy.WindowManagerFuncs mWindowManagerFuncs;

    /**
     * The display size is read once in the constructor. updateSettings compares these two values
     * to tell portrait from landscape.
     */
    private int mWindowWidth;
    private int mWindowHeight;
    
    private WindowManager mWindowManager;
    /**
     * This flag guards against repeated messages creating a second input monitor or disposing one
     * twice. It also decides which value setInputAreaToSetting writes.
     */
    private boolean mIsEnabled = false;

    PointerLocationInputEventReceiver mPointerLocationInputEventReceiver;
    InputChannel mPointerLocationInputChannel;
    
    PolicyHandler mPolicyHandler;
    /**
     * The Handler is built without a Looper argument, so it runs on the looper of the thread that
     * constructs the service. That thread must therefore have a Looper.
     */
    private class PolicyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ENABLE_POINTER_LOCATION:
                    enablePointerLocation();
                    break;
                case MSG_DISABLE_POINTER_LOCATION:
                    disablePointerLocation();
                    break;
            }
        }
    }
    
    public static final String TOUCH_WINDOW_SERVICE = "com.lenovo.widetouch.TOUCH_WINDOW_SERVICE";
    
    /**
     * The field is null until the connection callback runs and again after a disconnect. The input
     * receiver checks it before every forward.
     */
    public ITouchWindowServiceBinder mTouchWindowServiceBinder;

    public WideTouchService(Context context, IWindowManager windowManager,
            WindowManagerPolicy.WindowManagerFuncs windowManagerFuncs) {
        Log.d(TAG, "FloatWindowService onCreate()");
        mContext = context;
        mWindowManagerFuncs = windowManagerFuncs;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mPolicyHandler = new PolicyHandler();
        Point outSize = new Point();
        mWindowManager.getDefaultDisplay().getSize(outSize);
        mWindowWidth = outSize.x;
        mWindowHeight = outSize.y;
        Log.d(TAG,"mWindowWidth = "+mWindowWidth+", mWindowHeight = "+mWindowHeight);
        
        bindTouchWindowService();
    }
    
    private void bindTouchWindowService(){
        // The binding is posted on the policy handler with a 2000 ms delay. A rebind after a
        // disconnect waits the same delay.
        mPolicyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                
                Intent intent = new Intent(TOUCH_WINDOW_SERVICE);
                intent.setComponent(intent.resolveSystemService(mContext.getPackageManager(), 0));
                TouchWindowServiceConnection connection = new TouchWindowServiceConnection();
                // BIND_AUTO_CREATE starts the target service if it is not already running.
                int flags = Context.BIND_AUTO_CREATE;
                if (!mContext.bindService(intent, connection, flags)) {
                    Log.w(TAG, "bindTouchWindowService fail!");
                } else {
                     Log.i(TAG, "bindTouchWindowService OK");
                }
                
            }
        }, 2000);
    }
    
    private class TouchWindowServiceConnection implements ServiceConnection{

        @Override
        public void onServiceConnected(ComponentName className, IBinder boundService) {
            mTouchWindowServiceBinder = ITouchWindowServiceBinder.Stub.asInterface(boundService);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mTouchWindowServiceBinder = null;
            // Unbound first, so the binding made below is the only one.
            mContext.unbindService(this);
            bindTouchWindowService();
        }
        
    }

    public void onSystemReady() {
        Log.d(TAG,"onSystemReady");
        
        // The observer is given the policy handler, so onChange runs on the same thread as the
        // enable and disable messages.
        SettingsObserver settingsObserver = new SettingsObserver(mPolicyHandler);
        settingsObserver.observe();
    }

    /**
     * Only queues a message; the real work happens later on the handler thread.
     */
    public void enable() {
        mPolicyHandler.sendEmptyMessage(MSG_ENABLE_POINTER_LOCATION);
    }
    
    private void enablePointerLocation() {
        if (mIsEnabled) {
            return;
        }
        
        mIsEnabled = true;
        Log.d(TAG, "enablePointerLocation");
        // The channel returned by monitorInput receives input events, and the receiver reads them
        // on the current looper, which is the handler's looper.
        mPointerLocationInputChannel = mWindowManagerFuncs.monitorInput("PointerLocationView");
        mPointerLocationInputEventReceiver = new PointerLocationInputEventReceiver(
                mPointerLocationInputChannel, Looper.myLooper());
        
        // This call comes after mIsEnabled is set to true, so it writes the stored area value
        // rather than 1000.
        setInputAreaToSetting();
    }
    
    private void setInputAreaToSetting(){
        ContentResolver cr = mContext.getContentResolver();
        // When the setting is missing, 70 is used. For example, if wide touch is enabled and the
        // setting is absent, the property becomes "70"; if wide touch is disabled, it becomes
        // "1000".
        int areaSetting = Settings.System.getInt(cr, "wide_touch_area_setting", 70);
        setInputArea(Integer.toString(mIsEnabled?areaSetting:1000));
    }
    
    private void setInputArea(String areaSetting){
        Log.i(TAG, "setInputArea :areaSetting = "+areaSetting);
        SystemProperties.set(PERSIST_INPUT_AREA_SETTING,areaSetting);
    }

    public void disable() {
        mPolicyHandler.sendEmptyMessage(MSG_DISABLE_POINTER_LOCATION);
    }
    
    private void disablePointerLocation() {
        if (!mIsEnabled) {
            return;
        }
        
        mIsEnabled = false;
        Log.d(TAG, "disablePointerLocation");
        if (mPointerLocationInputEventReceiver != null) {
            mPointerLocationInputEventReceiver.dispose();
            mPointerLocationInputEventReceiver = null;
        }
        if (mPointerLocationInputChannel != null) {
            mPointerLocationInputChannel.dispose();
            mPointerLocationInputChannel = null;
        }

        // Disabling always writes "1000" directly, whatever the stored area setting is.
        setInputArea(Integer.toString(1000));
    }
    
    
    class SettingsObserver extends ContentObserver {
        public SettingsObserver(Handler handler) {
            super(handler);
        }

        void observe() {
            ContentResolver resolver = mContext.getContentResolver();
            // With notifyForDescendants set to false, only these exact setting URIs trigger
            // onChange.
            resolver.registerContentObserver(Settings.System.getUriFor("wide_touch"), false, this);
            resolver.registerContentObserver(Settings.System.getUriFor(
                    "wide_touch_area_setting"), false, this);
           
            // Applies the current values right away instead of waiting for the first change.
            updateSettings();
        }

        @Override
        public void onChange(boolean selfChange) {
            updateSettings();
        }
    }
    
    public void updateSettings() {
        ContentResolver resolver = mContext.getContentResolver();
        boolean wideTouchEnable = (Settings.System.getInt(resolver,
                "wide_touch", 0) == 1);

        // On a 1080x1920 display with wide_touch=1, wide touch is enabled. On a 1920x1080 display
        // it is disabled, even when wide_touch is 1.
        if (wideTouchEnable && (mWindowHeight > mWindowWidth)) {
            enable();
        } else {
            disable();
        }

        // This call runs before the queued enable or disable message is handled, so it reads
        // mIsEnabled as it was. When wide touch is already on, the enable message returns early,
        // and this call is what applies a changed area value.
        setInputAreaToSetting();
    }
    
    private final class PointerLocationInputEventReceiver extends InputEventReceiver {
        public PointerLocationInputEventReceiver(InputChannel inputChannel, Looper looper) {
            super(inputChannel, looper);
        }

        @Override
        public void onInputEvent(InputEvent event) {
            boolean handled = false;
            try {
                // Only pointer-class motion events are handled here. Any other event is finished
                // as unhandled.
                if (event instanceof MotionEvent
                        && (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                    final MotionEvent motionEvent = (MotionEvent)event;
                    if (mTouchWindowServiceBinder != null) {
                        final int action = motionEvent.getAction();
                        switch (action) {
                            // The full action value is compared against ACTION_BUTTON_RELEASE, and
                            // every other action is ignored.
                            case MotionEvent.ACTION_BUTTON_RELEASE:
                                // Raw screen coordinates are truncated to int before they are
                                // sent.
                                int x = (int) motionEvent.getRawX();
                                int y = (int) motionEvent.getRawY();
                                try {
                                    hideStatusBar();
                                    mTouchWindowServiceBinder.scheduleShowTouchWindowByWideTouch(x, y);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    
                    // Every pointer motion event is marked handled, even when the binder is null
                    // or the action is not a button release.
                    handled = true;
                }
            } finally {
                // The finally block makes sure each event is finished, even if the code above
                // throws.
                finishInputEvent(event, handled);
            }
        }
    }
    
    /**
     * Calls collapsePanels on StatusBarManager through reflection. Any failure is printed and
     * swallowed, so the coordinate forward after it still runs.
     */
    private void hideStatusBar(){
        try {
            Object statusbarService = mContext.getSystemService(Context.STATUS_BAR_SERVICE);
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Method collapsePanels = statusbarManager.getMethod("collapsePanels");
            collapsePanels.invoke(statusbarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
