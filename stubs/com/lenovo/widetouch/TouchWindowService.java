/*
 * Stand-in for the touch window service that WideTouchService binds by action
 * com.lenovo.widetouch.TOUCH_WINDOW_SERVICE: a small working replacement whose
 * scheduleShowTouchWindowByWideTouch(x, y) shows a small window at (x, y) through WindowManager,
 * moving it there when it is already shown.
 */
package com.lenovo.widetouch;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class TouchWindowService extends Service {
    private static final int TOUCH_WINDOW_SIZE = 96;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mTouchWindow;

    private final ITouchWindowServiceBinder.Stub mBinder = new ITouchWindowServiceBinder.Stub() {
        @Override
        public void scheduleShowTouchWindowByWideTouch(final int x, final int y) {
            // Binder calls arrive on another thread; windows are shown on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showTouchWindow(x, y);
                }
            });
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private void showTouchWindow(int x, int y) {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(TOUCH_WINDOW_SIZE,
                TOUCH_WINDOW_SIZE, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = x;
        params.y = y;
        if (mTouchWindow == null) {
            mTouchWindow = new View(this);
            mTouchWindow.setBackgroundColor(Color.argb(160, 30, 136, 229));
            windowManager.addView(mTouchWindow, params);
        } else {
            windowManager.updateViewLayout(mTouchWindow, params);
        }
    }
}
