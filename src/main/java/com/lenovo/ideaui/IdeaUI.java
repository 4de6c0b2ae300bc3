/*
 * Static helpers that read theme attributes through Context.getTheme and report whether the
 * platform advertises IdeaUI support through a system property read once at class load. Each
 * attribute helper resolves the attribute, following references, and returns 0 when there is no
 * theme or the attribute does not resolve, so a caller cannot tell an absent attribute from a real
 * zero. getSystemThemeService looks up the theme service binder and caches the interface it gets
 * for it.
 */
package com.lenovo.ideaui;

import android.content.Context;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.TypedValue;

import com.lenovo.internal.R;
import com.lenovo.systemtheme.ISystemThemeService;

public class IdeaUI {
    public static final String PLATFORM_IDEAUI_VERSION_KEY = "sys.lenovo.ideaui.version.sdk";
    /**
     * Read once when the class loads, so a later change to the property has no effect; a missing
     * property gives 0, which means unsupported.
     */
    private static final int sPlatform_ideaui_version = SystemProperties.getInt(PLATFORM_IDEAUI_VERSION_KEY, 0);

    private IdeaUI() {}

    public static boolean isIdeaUITheme(Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        if (theme == null) {
            return false;
        }

        // With resolveRefs true, a reference is followed to its final value, so data holds the
        // resolved integer; only a positive value counts as the IdeaUI theme.
        if (theme.resolveAttribute(R.attr.ideaui_version, typedValue, true)) {
            if (typedValue.data>0) {
                return true;
            }
        }

        return false;
    }

    public static boolean isPlatfromSupportIdeaUI() {
        return sPlatform_ideaui_version>0;
    }

    public static boolean supportNonIdeaUITheme() {
        return !isPlatfromSupportIdeaUI();
    }

    public static int getResFromAttribute(Context context, int attr) {
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        if (theme!=null && theme.resolveAttribute(attr, typedValue, true)) {
            // resourceId is 0 when the attribute resolved to a literal value rather than to a
            // resource.
            return typedValue.resourceId;
        }
        return 0;
    }

    public static float getFloatFromAttribute(Context context, int attr) {
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        if (theme!=null && theme.resolveAttribute(attr, typedValue, true)) {
            return typedValue.getFloat();
        }
        return 0f;
    }

    public static int getDataFromAttribute(Context context, int attr) {
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        if (theme!=null && theme.resolveAttribute(attr, typedValue, true)) {
            return typedValue.data;
        }
        return 0;
    }

    private static ISystemThemeService mSystemThemeService = null;

    public static ISystemThemeService getSystemThemeService() {
        // Once a non-null interface is stored, later calls return it without querying
        // ServiceManager again.
        if (mSystemThemeService != null) return mSystemThemeService;

        IBinder b = ServiceManager.getService("system_theme");
        mSystemThemeService = ISystemThemeService.Stub.asInterface(b);
        return mSystemThemeService;
    }
}
