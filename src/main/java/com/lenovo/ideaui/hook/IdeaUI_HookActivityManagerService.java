/*
 * Two static hooks for the activity manager: main gives the context a light device-default theme
 * when the platform reports IdeaUI support and the Holo theme otherwise, and startProcessLocked
 * only writes a log line for packages whose names start with either of two test prefixes.
 */
package com.lenovo.ideaui.hook;

import android.content.Context;
import android.util.Log;

import com.lenovo.ideaui.IdeaUI;

public class IdeaUI_HookActivityManagerService {
	static final String TAG = "IdeaUI_HookActivityManagerService";

    private IdeaUI_HookActivityManagerService() {}

    public static void main(Context context) {
        if (IdeaUI.isPlatfromSupportIdeaUI()) {
            context.setTheme(com.android.internal.R.style.Theme_DeviceDefault_Light);
        } else {
            context.setTheme(com.android.internal.R.style.Theme_Holo);
        }
    }
    
    // Logs a warning when a com.android.cts or android.holo.cts package is started.
    public static void startProcessLocked(String strPackage) {
        if (strPackage != null && (strPackage.startsWith("com.android.cts") || strPackage.startsWith("android.holo.cts"))) {
            Log.w(TAG, "Disable rounded corner cover because of CTS");
        }
    }
}
