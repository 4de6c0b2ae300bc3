/*
 * Reports whether the device declares the toggle-window system feature and whether the
 * toggle_window system setting is on. The class holds only static members, and its private
 * constructor stops anyone from creating an instance.
 */
package com.lenovo.togglewindow;

import android.content.Context;
import android.provider.Settings;

public class ToggleWindow {
    public static final String FEATURE_ENABLE_TOGGLE_WINDOW = "com.lenovo.togglewindow.enable";
    public static final String TOGGLE_WINDOW = "toggle_window";
    public static final int TOGGLE_WINDOW_DEFAULT = 1;

    private ToggleWindow() {
    }

    public static boolean isSupport(Context context) {
        boolean support = true;
        if (!context
                .getPackageManager()
                .hasSystemFeature(FEATURE_ENABLE_TOGGLE_WINDOW)) {
            support = false;
        }
        return support;
    }

    public static boolean isOn(Context context) {
        int onOffState = 0;
        // default on
        try {
            // The getInt overload without a default throws when the setting is missing. The catch
            // then stores 1, so later reads find a value. Any value above zero counts as on: 2 is
            // on, while 0 or -1 is off.
            onOffState = Settings.System.getInt(context.getContentResolver(),
                    TOGGLE_WINDOW);
        } catch (Exception e) {
            Settings.System.putInt(context.getContentResolver(), TOGGLE_WINDOW,
                    TOGGLE_WINDOW_DEFAULT);
            onOffState = TOGGLE_WINDOW_DEFAULT;
        }
        return onOffState > 0;
    }
}
