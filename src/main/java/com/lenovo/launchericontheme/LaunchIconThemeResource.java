/*
 * Loads launcher icon replacements from the theme package named by the system setting
 * lenovo_desktop_theme. The constructor binds LaunchIconThemeService, starts a handler thread for
 * a settings observer and applies the current setting. Later changes arrive on that thread and
 * reload the theme's Resources through setSystemTheme. getDrawable asks the service which theme
 * resource id replaces an app icon, then loads that id from those Resources. mLock guards the
 * theme name and Resources, which the observer thread and callers share.
 */
package com.lenovo.launchericontheme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ServiceManager;
import android.provider.Settings;
import android.util.Log;

import com.lenovo.lenovofeatureoption.LenovoFeatureOption;

public class LaunchIconThemeResource {

    /**
     * Read through LenovoFeatureOption, which does not redefine it, so it takes the base value
     * true.
     */
    public static final boolean SUPPORT_LAUNCHICON_THEME =
            LenovoFeatureOption.LENOVO_LAUNCHICON_THEME_SUPPORT;

    /**
     * Setting value that selects the built-in theme; setSystemTheme maps it, like a null setting,
     * to sDEFAULT_THEME_NAME.
     */
    public static final String sDEFAULT_THEME = ">DEFAULT THEME";
    public static final String sDEFAULT_THEME_NAME = "com.lenovo.launcher.theme.age";

    private Context mContext;

    private String mThemePackageName;
    private Resources mThemeResource;

    private ILaunchIconThemeService mLaunchIconThemeService;

    /**
     * Held by setSystemTheme, which runs on the observer thread, and by getDrawable, so the name
     * and Resources are read and written together.
     */
    private Object mLock = new Object();

    private static final String TAG = "LaunchIconThemeResource";
    private static final boolean DBG = true;

    private ContentObserver mDesktopThemeObserver;
    private HandlerThread mHandlerthread;

    @SuppressWarnings("deprecation")
    public LaunchIconThemeResource(Context context) {
        mContext = context;
        // asInterface yields null when no such service is registered, and getDrawable then always
        // returns null.
        mLaunchIconThemeService = ILaunchIconThemeService.Stub.asInterface(ServiceManager.getService("LaunchIconThemeService"));

        // The observer must exist before registration, because
        // registerThemeFieldNameContentObserver hands it to the resolver.
        readyDesktopThemeObserver();

        // The current value is read only if registration succeeded; otherwise no theme is loaded.
        if (registerThemeFieldNameContentObserver()) {
            String themePackageName = Settings.System.getString(mContext.getContentResolver(), "lenovo_desktop_theme");
            setSystemTheme(themePackageName);
        }
    }

    private boolean registerThemeFieldNameContentObserver() {
        try {
            mContext.getContentResolver().registerContentObserver(
                    Settings.System.getUriFor("lenovo_desktop_theme"),
                    false, mDesktopThemeObserver);
            return true;
        } catch (NullPointerException e) {
            Log.d(TAG,"LaunchIconThemeResource has null exception: " + e.getMessage());
            return false;
        }
    }

    private void readyDesktopThemeObserver() {
        mHandlerthread=new HandlerThread("LaunchIconThemeResource");
        mHandlerthread.start();
        // Callbacks run on the dedicated handler thread, so package manager lookups during a
        // reload stay off the registering thread.
        mDesktopThemeObserver = new ContentObserver(new Handler(mHandlerthread.getLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                String themePackageName = Settings.System.getString(
                        mContext.getContentResolver(), "lenovo_desktop_theme");

                setSystemTheme(themePackageName);
            }
        };
    }

    private void setSystemTheme(String themePackageName) {
        synchronized (mLock) {
            // Runs under mLock, so the check and the update below cannot interleave with another
            // change or a getDrawable call.
            if (!checkSetSystemTheme(themePackageName)) {
                return;
            }

            // Example: both a null setting and ">DEFAULT THEME" load
            // com.lenovo.launcher.theme.age.
            if (themePackageName == null || (themePackageName != null && themePackageName.equals(sDEFAULT_THEME))) {
                mThemePackageName = sDEFAULT_THEME_NAME;
            } else {
                mThemePackageName = themePackageName;
            }

            // Only an empty setting string reaches this with length 0; it clears the Resources so
            // getDrawable returns null.
            if(mThemePackageName == null || mThemePackageName.length() == 0) {
                mThemeResource = null;
            } else {
                mThemeResource = createThemeResource(mThemePackageName);

                // A failed load leaves mThemeResource null, so the next change retries even if the
                // name is the same.
                if (mThemeResource == null) {
                    Log.w(TAG, "Fail to createThemeResource: " + mThemePackageName);
                }

            }
        }
    }

    private boolean checkSetSystemTheme(String themePackageName) {
        if (mThemeResource == null) {
            return true;
        }

        // Compares against the stored, already mapped name: a repeated ">DEFAULT THEME" never
        // equals com.lenovo.launcher.theme.age, so that theme is reloaded each time.
        if (mThemePackageName != null && (mThemePackageName.equals(themePackageName) || themePackageName == null)) {
            return false;
        }
        return true;
    }

    private Resources createThemeResource(String themePackageName) {
        Resources res = null;

        PackageManager pm = mContext.getPackageManager();
        if (pm != null) {
            try {
                // Throws NameNotFoundException for a package that is not installed; every
                // exception becomes a null result.
                res = pm.getResourcesForApplication(themePackageName);
            } catch (Exception e) {
                res = null;
                Log.e(TAG, "getResourcesForApplication failed, packagename=" + themePackageName, e);
            }
        }
        return res;
    }

    public Drawable getDrawable(String packageName, int iconId) {
        Drawable ret = null;
        synchronized (mLock) {
            if (mThemeResource == null || mThemePackageName == null || mLaunchIconThemeService == null) {
                return null;
            }

            int themeIconID = 0;
            try {
                // The service maps the app package and its own icon id to a resource id inside the
                // theme package, with 0 meaning no replacement.
                themeIconID = mLaunchIconThemeService.getDrawableIconIDFromThemePackage(packageName, iconId);
            } catch (Exception e) {
                themeIconID = 0;
                Log.e(TAG, "getDrawableIconIDFromThemePackage failed", e);
            }

            // A failed service call also arrives here as 0, so both cases return null.
            if(themeIconID == 0) {
                return null;
            }

            try {
                // The id is looked up in the theme package's Resources, not the app's.
                ret = mThemeResource.getDrawable(themeIconID);
            } catch (Exception e) {
                ret = null;
                Log.e(TAG, "getDrawable failed", e);
            }

        }

        return ret;
    }

}
