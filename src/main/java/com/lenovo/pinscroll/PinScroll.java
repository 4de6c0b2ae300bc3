/*
 * Decides whether pin scroll is available on the device and whether the user has it switched on,
 * using static checks of configuration, system features and the pin_scroll system setting.
 */
package com.lenovo.pinscroll;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

public class PinScroll {

    private PinScroll() {
        // no object
    }

    public static final String FEATURE_ENABLE_PIN_SCROLL = "com.lenovo.pinscroll.enable";
    public static final String FEATURE_DISABLE_PIN_SCROLL = "com.lenovo.pinscroll.disable";

    public static boolean isSupport(Context context) {
        boolean large = context.getResources().getConfiguration().
                isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);

        // This check comes before the feature checks, so pin scroll is off whenever
        // IdeaUI_Framework.isCts reports true.
        if (com.lenovo.ideaui.hook.IdeaUI_Framework.isCts(context)) {
            return false;
        }

        if (!context.getPackageManager().hasSystemFeature(FEATURE_ENABLE_PIN_SCROLL)) {
            return false;
        }

        // The disable feature wins when both features are declared.
        if (context.getPackageManager().hasSystemFeature(FEATURE_DISABLE_PIN_SCROLL)) {
            return false;
        }

        // Example: a normal-size phone screen fails here even when the enable feature is present.
        if (!large) {
            return false;
        }

        return true;
    }

    public static boolean isOn(Context context) {
        int pinScroll = 1;
        try {
            pinScroll = Settings.System.getInt(context.getContentResolver(),
                    "pin_scroll");
        } catch (Exception e) {
            Settings.System.putInt(context.getContentResolver(),
                    "pin_scroll", 1);
        }
        // Any positive value is on; zero or a negative value is off.
        return pinScroll > 0;
    }
}
