/*
 * Gives each process a view of the active system theme. The constructor reads the stored theme
 * package name, loads that package's Resources through the PackageManager, and asks the
 * "system_theme" binder service for the map from built-in resource ids to the theme package's ids.
 * Callers translate an id with getThemeResourceId and then read the drawable, color or integer
 * from the theme Resources. updateSystemThemeConfiguration applies configuration changes to those
 * Resources, and the static helpers classify an id by its package range.
 */
package com.lenovo.systemtheme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.CompatibilityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.ServiceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lenovo.ideaui.hook.IdeaUI_HookConfiguration;
import com.lenovo.internal.R;

public class SystemThemeResource {
    public static final boolean SUPPORT_SYSTEM_THEME = true;

    private static final String TAG = "SystemThemeResource";
    private static final boolean DBG = true;

    public static final String THEME_DEBUG_PERSIST = "persist.sys.theme.debug";

    /**
     * These are inclusive id ranges keyed on the top byte: 0x01 for framework ids, 0x03 and 0x05
     * for the two other packages. For example, 0x05000010 falls in the theme range and 0x06000000
     * in none of them.
     */
    public static final int FRAMEWORK_RESOURCE_ID_BEGIN = 0x01000000;
    public static final int FRAMEWORK_RESOURCE_ID_END = 0x01ffffff;
    public static final int LENOVO_RESOURCE_ID_BEGIN = 0x03000000;
    public static final int LENOVO_RESOURCE_ID_END = 0x03ffffff;
    /**
     * These are the first ids of the drawable and color types in the built-in package. The service
     * scans MAX_LENOVO_RESOUCE_ID_COUNT ids upward from each.
     */
    public static final int LENOVO_DRAWABLE_START_ID = com.lenovo.internal.R.drawable.ab_bottom_solid_dark_holo;
    public static final int LENOVO_COLOR_START_ID = com.lenovo.internal.R.color.transparent;
    public static final int THEME_RESOURCE_ID_BEGIN = 0x05000000;
    public static final int THEME_RESOURCE_ID_END = 0x05ffffff;

    /**
     * The max resource ids amount for each type.
     */
    public static final int MAX_LENOVO_RESOUCE_ID_COUNT = 800;

    /** The number of resource types. */
    public static final int RESOURCE_TYPE_COUNT = 0x10;

    /** The mask to get indentifier bit of one resource id */
    public static final int RESOURCE_TYPE_MASK = 0x00ff << 16;

    public static final String MIPMAP_TYPE = "mipmap";

    /**
     * The bit shift of indentifier the resource id.
     */
    public static final int RESOURCE_TYPE_SHIFT = 16;

    /**
     * Maps a built-in id to a theme id and is filled only by initId2Themeid. After that method
     * runs it is never null.
     */
    private ThemeHashMap mId2ThemeIdMap;
    /**
     * Stays null for the reserved default theme and when createThemeResource returns null. The
     * getters below dereference it without a check.
     */
    private Resources mThemeResource;
    private Context mUserContext;
    private String mThemePackageName;
    /**
     * True only once a non-default theme's Resources and id map are both set. getThemeResourceId
     * passes ids through unchanged while it is false.
     */
    private boolean mResourceReady = false;

    public SystemThemeResource(Context context)
            throws PackageManager.NameNotFoundException {

        String themePackageName = IdeaUI_HookConfiguration.getSystemThemePackageName();

        mUserContext = context;

        // The reserved default name means no theme package is loaded, so every id passes through
        // getThemeResourceId unchanged.
        if ("lenovo".equals(themePackageName)) {
            Log.i(TAG, "SystemThemeResource: set to default lenovo theme");

            mThemeResource = null;
            mThemePackageName = themePackageName;
            mResourceReady = false;
            return;
        }
        Log.i(TAG, "Start create SystemThemeResource");
        long startTime = System.currentTimeMillis();
        // Throws NameNotFoundException out of the constructor when the stored package is not
        // installed.
        Resources themeRes = createThemeResource(themePackageName);

        // A null result comes only from a missing PackageManager. The object then stays unready
        // with no theme Resources.
        if (themeRes == null) {
            Log.w(TAG, "Fail to createThemeResource: " + themePackageName);
            return;
        }

        // initId2Themeid returns true for any non-null Resources, even when the service gave no
        // map. Readiness can therefore come with an empty map that translates nothing.
        if (initId2Themeid(themeRes, themePackageName)) {
            mThemeResource = themeRes;
            mThemePackageName = themePackageName;
            mResourceReady = true;
        }

        Log.i(TAG, "End create SystemThemeResource in "
                + (System.currentTimeMillis() - startTime)
                + "ms. mResourceReady = " + mResourceReady);
    }

    /**
     * Returns null only when the context has no PackageManager. A package that is not installed
     * surfaces as NameNotFoundException instead.
     */
    public final Resources createThemeResource(String themePackageName)
            throws PackageManager.NameNotFoundException {
        PackageManager Pm = mUserContext.getPackageManager();
        Resources themeResource = null;
        if (Pm != null) {
            themeResource = Pm.getResourcesForApplication(themePackageName);
        }
        return themeResource;
    }

    /**
     * The service hands over its map only when its loaded package equals themePackageName and its
     * resources are ready. If it declines, the service is absent or the call throws, an empty map
     * is used instead.
     */
    public final boolean initId2Themeid(Resources themeRes, String themePackageName) {

        if (themeRes == null) {
            return false;
        }

        Log.d(TAG, "initId2Themeid start ");

        IBinder binder = ServiceManager.getService("system_theme");

        try {
            ISystemThemeService systemTheme = ISystemThemeService.Stub
                    .asInterface(binder);
            if (systemTheme != null) {
                mId2ThemeIdMap = systemTheme.getThemeIdMap(themePackageName);
            } else {
                Log.w(TAG,
                        "initId2Themeid: system theme service not ready!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The empty fallback lets getThemeResourceId call get without a null check.
        if (mId2ThemeIdMap == null) {
            mId2ThemeIdMap = new ThemeHashMap();
        }

        Log.d(TAG, "initId2Themeid end. " + mId2ThemeIdMap.size()
                + " records.");

        return true;
    }

    /**
     * get systemtheme color resourceid from ctstheme color.
     */
    public int getLenovoColorResourceId(int resid) {
        int newRes = resid;
        // find if there is ideauitheme to map ctstheme
        if ((!com.lenovo.ideaui.hook.IdeaUI_Framework.isCts(mUserContext)) && com.lenovo.ideaui.IdeaUI.isIdeaUITheme(mUserContext)) {
            switch (resid) {
                
            default:
                return newRes;
            }
        }
        return resid;
    }

    /**
     * Maps a framework background resource id; currently returns it unchanged.
     */
    public static int getMappedLenovoBackgroundResourceId(int resid) {
        int newRes = resid;

        if (!isFrameworkResourceId(resid)) {
            return resid;
        }

        return newRes;
    }

    /**
     * Maps a framework image resource id; currently returns it unchanged.
     */

    public static int getMappedLenovoImageResourceId(int resid) {
        int newRes = resid;

        if (!isFrameworkResourceId(resid)) {
            return resid;
        }

        return newRes;
    }

    /**
     * Looks the id up in the service-built map. For example, if built-in id A maps to 0x05000010,
     * then A comes back as 0x05000010. Unmapped ids, and any id while the object is unready, are
     * returned as given.
     */
    public int getThemeResourceId(int resid) {

        if (!mResourceReady) {
            return resid;
        }

        Integer value = mId2ThemeIdMap.get(resid);

        if (value == null) {
            return resid;
        } else {
            return value.intValue();
        }
    }

    /**
     * Reads from the theme package, so the id passed in is expected to come from
     * getThemeResourceId. The same holds for getColorStateList, getColor and getInteger.
     */
    public Drawable getDrawable(int id) throws Resources.NotFoundException {
        return mThemeResource.getDrawable(id);
    }

    public ColorStateList getColorStateList(int id) throws Resources.NotFoundException {
        return mThemeResource.getColorStateList(id);
    }

    public int getColor(int id) throws Resources.NotFoundException {
        return mThemeResource.getColor(id);
    }

    /**
     * The check is inclusive: 0x05000000 and 0x05ffffff are in range, 0x04ffffff and 0x06000000
     * are not.
     */
    public static boolean isThemeResourceId(int resid) {

        if (resid >= THEME_RESOURCE_ID_BEGIN && resid <= THEME_RESOURCE_ID_END) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFrameworkResourceId(int resid) {
        if (resid >= FRAMEWORK_RESOURCE_ID_BEGIN && resid <= FRAMEWORK_RESOURCE_ID_END) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLenovoResourceId(int resid) {
        if (resid >= LENOVO_RESOURCE_ID_BEGIN && resid <= LENOVO_RESOURCE_ID_END) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the reserved default name, then reads it back to confirm. On a mismatch it logs an
     * error, sleeps 100 ms and returns.
     */
    public static void resetSystemThemeToLenovoDefault() {
        IdeaUI_HookConfiguration.setSystemThemePackageName("lenovo");
        if ("lenovo".equals(IdeaUI_HookConfiguration
                .getSystemThemePackageName())) {
            Log.w(TAG, "resetSystemThemeToDefault success");
        } else {
            Log.e(TAG, "resetSystemThemeToDefault fail");
            try {

                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing while no theme Resources are loaded. Otherwise it applies the given
     * configuration, metrics and compatibility info to the theme Resources, so later lookups pick
     * qualifiers for the new configuration.
     */
    public void updateSystemThemeConfiguration(Configuration config, DisplayMetrics metrics, CompatibilityInfo compat) {
        if (mThemeResource != null) {
            mThemeResource.updateConfiguration(config, metrics, compat);
        }
    }

    public int getInteger(int id) throws Resources.NotFoundException {
		return mThemeResource.getInteger(id);
	}
}
