/*
 * Runs as a binder service that owns the active system theme. After systemReady it listens for
 * theme-change and package-removal broadcasts and applies the stored theme. Loading a theme first
 * builds, once per process, a map from ids in the built-in drawable and color ranges to their
 * entry names. It then resolves each name in the theme package to build the id map that clients
 * fetch with getThemeIdMap. setSystemTheme then stores the package name and pushes the current
 * configuration through the activity manager; loadTheme and getThemeIdMap hold the instance lock
 * while touching shared state.
 */
package com.lenovo.systemtheme;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.lenovo.ideaui.hook.IdeaUI_HookConfiguration;
import com.lenovo.internal.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SystemThemeService extends ISystemThemeService.Stub {
    public static final String SYSTEM_THEME_SERVICE = "system_theme";

    private static final String TAG = "SystemThemeService";
    private static final boolean DBG = true;
    private Context mContext;
    private Handler mUIHandler;

    /**
     * Maps a built-in id to its entry name. It is static, so initId2Name fills it once and every
     * instance shares it.
     */
    private static HashMap<Integer, String> mId2NameMap;
    /**
     * The map handed to clients, replaced with a fresh one each time initId2Themeid runs.
     */
    private ThemeHashMap mId2ThemeIdMap;
    private String mThemePackageName;
    /**
     * Set only by systemReady. setSystemTheme rejects every request until then.
     */
    private boolean mSystemReady = false;
    /**
     * True only while a non-default theme's map is built. getThemeIdMap returns null while it is
     * false.
     */
    private boolean mResourceReady = false;

    /**
     * The mask to get the lenovo resource type of a resource id.
     */
    public static final int LENOVO_RESOURCE_TYPE_MASK  = 0xffff << 16;

    public static final String TYPE_DRAWABLE = "drawable";
    public static final String TYPE_COLOR = "color";

    //Constants used in ThemeCenter start
    public static final String ACTION_SYSTEM_WIDGET = "action_themecenter_themechange_systemwidget";
    public static final String THEME_CENTER_KEY_PACKAGE_NAME  = "theme_packagename";
    public static final String ACTION_SYSTEMWIDGET_THEME_CHANGED  = "action.systemwidgettheme.appling";
    public static final String THEME_CENTER_KEY_KEY_THEME_CHANGED  = "theme_value";
    public static final String THEME_CENTER_KEY_KEY_THEME_CHANGED_RESULT = "theme_change_result";
    //Constants used in ThemeCenter end

    private final BroadcastReceiver mThemeCenterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The theme change runs on the UI handler, so onReceive returns at once. The requested
            // package name and the true or false result are broadcast back afterwards.
            if (ACTION_SYSTEM_WIDGET.equals(action)) {
                final String packageName = intent.getStringExtra(THEME_CENTER_KEY_PACKAGE_NAME);
                Log.i(TAG, "onReceive: ACTION_SYSTEM_WIDGET packageName = " + packageName);

                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean result = setSystemTheme(packageName);
                        //send broadcast to ThemeCenterApp, notify that system theme changed
                        Intent i = new Intent(ACTION_SYSTEMWIDGET_THEME_CHANGED);
                        i.putExtra(THEME_CENTER_KEY_KEY_THEME_CHANGED, packageName);
                        i.putExtra(THEME_CENTER_KEY_KEY_THEME_CHANGED_RESULT, result);
                        Log.i(TAG, "onReceive: result = " + result);
                        mContext.sendBroadcast(i);
                    }
                });
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                // The removed package's name is the scheme-specific part of its package: data URI.
                String packageName = intent.getData().getSchemeSpecificPart();
                Log.i(TAG, "onReceive: ACTION_PACKAGE_REMOVED packageName = " + packageName);
                // An update removes the package with EXTRA_REPLACING and installs it again at once.
                if (packageName != null && packageName.equals(mThemePackageName)
                        && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    //Reset system theme to default
                    Log.i(TAG, "onReceive : System Theme is removed, reset to defalut");   
                    // Only removal of the currently loaded theme triggers this reset.
                    setSystemTheme("lenovo");
                }
            }
        }
    };

    public SystemThemeService(Context context, Handler uiHandler) {
        mContext = context;
        mUIHandler = uiHandler;
    }

    /**
     * Must run before any setSystemTheme call can succeed. The first receiver accepts theme
     * requests only from senders holding CHANGE_CONFIGURATION; the second listens for package
     * removals.
     */
    public void systemReady() {
        Log.i(TAG, "systemReady");
        mSystemReady = true;

        IntentFilter filter = new IntentFilter(ACTION_SYSTEM_WIDGET);
        mContext.registerReceiver(mThemeCenterReceiver, filter,
                android.Manifest.permission.CHANGE_CONFIGURATION, null);
        filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        mContext.registerReceiver(mThemeCenterReceiver, filter);

        // Reapplies whatever theme name is stored, which builds the map again after start.
        setSystemTheme(IdeaUI_HookConfiguration.getSystemThemePackageName());
    }

    /**
     * Returns false for a null or empty name, before systemReady, or when loadTheme fails. A
     * RemoteException from the activity manager is only printed, and true is still returned.
     */
    public boolean setSystemTheme(String themePackageName) {

        if (themePackageName == null || themePackageName.length() == 0) {
            Log.w(TAG, "setSystemTheme: themePackageName is null");
            return false;
        }

        if (!mSystemReady) {
            Log.w(TAG, "setSystemTheme: mSystemReady is false");
            return false;
        }

        if (!loadTheme(themePackageName)) {
            return false;
        }

        try {
            IActivityManager am = ActivityManagerNative.getDefault();
            Configuration config = am.getConfiguration();

            // The name is stored first, then the current configuration is pushed back through
            // updateConfiguration. A SystemThemeResource built after this reads the new name.
            IdeaUI_HookConfiguration.setSystemThemePackageName(themePackageName);
            am.updateConfiguration(config);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "setSystemTheme: " + themePackageName + " OK");
        return true;
    }

    /**
     * Hands out the map only for the package currently loaded. A null reply makes
     * SystemThemeResource fall back to an empty map.
     */
    public ThemeHashMap getThemeIdMap(String themePackageName) {
        synchronized(this) {
            if (!mResourceReady) {
                Log.w(TAG, "getThemeIdMap : mResourceReady not ready");
                return null;
            }

            if (themePackageName == null || !themePackageName.equals(mThemePackageName)) {
                Log.w(TAG, "getThemeIdMap : themePackageName not eaqual to " + mThemePackageName);
                return null;
            }

            return mId2ThemeIdMap;
        }
    }

    /**
     * Returns true at once when the requested name equals both the loaded and the stored name. The
     * reserved default name only clears readiness. When the package's Resources cannot be created
     * it returns false and keeps the previous name and readiness.
     */
    private boolean loadTheme(String themePackageName) {

        synchronized(this) {
            String savedThemePackageName = IdeaUI_HookConfiguration.getSystemThemePackageName();

            if (mThemePackageName != null && mThemePackageName.equals(themePackageName)
                    && mThemePackageName.equals(savedThemePackageName)) {
                Log.w(TAG, "loadTheme: themePackageName is same");
                return true;
            }

            if ("lenovo".equals(themePackageName)) {
                Log.i(TAG, "loadTheme: set to default lenovo theme");

                mThemePackageName = themePackageName;
                mResourceReady = false;
                return true;
            }

            Log.i(TAG, "Start create SystemThemeResource");
            long startTime = System.currentTimeMillis();
            // Builds the name map only on the first call; later calls return at once.
            initId2Name();
            Resources themeRes = createThemeResource(themePackageName);

            if (themeRes == null) {
                return false;
            }

            if (initId2Themeid(themeRes, themePackageName)) {
                mThemePackageName = themePackageName;
                mResourceReady = true;
            }
            Log.i(TAG, "End create SystemThemeResource in "
                    + (System.currentTimeMillis() - startTime)
                    + "ms. mResourceReady = " + mResourceReady);
            return true;
        }
    }

    /**
     * Scans the drawable range, then the color range, into the shared static map.
     */
    public void initId2Name() {
        if (mId2NameMap!= null) {
            Log.d(TAG, "initId2Name already inited");
            return;
        }

        mId2NameMap = new HashMap<Integer, String>();

        loadTypeId2Name(SystemThemeResource.LENOVO_DRAWABLE_START_ID);
        loadTypeId2Name(SystemThemeResource.LENOVO_COLOR_START_ID);
    }

    public Resources createThemeResource(String themePackageName) {
        PackageManager Pm = mContext.getPackageManager();
        Resources themeResource = null;
        if (Pm != null) {
            try {
                themeResource = Pm.getResourcesForApplication(themePackageName);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return themeResource;
    }

    /**
     * Walks MAX_LENOVO_RESOUCE_ID_COUNT (800) consecutive ids, startId through startId + 799. Ids
     * without a usable name are skipped, the first exception ends the scan early, and the result
     * is always true.
     */
    public boolean loadTypeId2Name(int startId) {
        int resid = startId;

        do {
            String name = null;
            try {
                name = com.lenovo.ideaui.hook.IdeaUI_Framework.ideaui_getResourceName(mContext.getResources(), resid);
                if (name != null) {
                    // Keeps only the part after the first slash, so a:drawable/foo becomes foo. A
                    // name with no slash is dropped.
                    int index = name.indexOf('/');
                    if (index >= 0) {
                        name = name.substring(index+1);
                    } else {
                        name = null;
                    }
                }
            } catch (Exception e) {
                name = null;
                break;
            }

            if (name != null) {
                mId2NameMap.put(resid, name);
            }

            resid++;
        } while(resid < startId + SystemThemeResource.MAX_LENOVO_RESOUCE_ID_COUNT);

        Log.d(TAG, "loadTypeId2Name end. Current " + mId2NameMap.size() + " records.");

        return true;
    }

    /**
     * Looks up each stored entry name, with the type derived from its id, as an identifier in the
     * theme package. A result of 0 means the package lacks that entry. Only results inside the
     * theme id range are kept; any other nonzero id is logged and dropped.
     */
    public boolean initId2Themeid(Resources themeRes, String themePackageName) {

        if (mId2NameMap == null) {
            return false;
        }

        if (themeRes == null) {
            return false;
        }

        Log.d(TAG, "initId2Themeid start ");

        mId2ThemeIdMap = new ThemeHashMap();

        Set<Map.Entry<Integer, String>> set = mId2NameMap.entrySet();

        for (Iterator<Map.Entry<Integer, String>> it = set
                .iterator(); it.hasNext();) {
            Map.Entry<Integer, String> entry = it.next();
            int resid = entry.getKey();
            String resourceName = entry.getValue();
            String resourceType = getTypeNameById(resid);

            int mapId = themeRes.getIdentifier(resourceName,
                    resourceType, themePackageName);

            if (SystemThemeResource.isThemeResourceId(mapId)) {
                mId2ThemeIdMap.put(resid, mapId);
            } else if (mapId != 0) {
                Log.w(TAG, "initId2Themeid : " + resourceType + "/"
                        + resourceName + " map a invalid ID of " + mapId);
            }
        }

        Log.d(TAG, "initId2Themeid end. " + mId2ThemeIdMap.size()
                + " records.");

        return true;
    }

    /**
     * Masks off the low 16 bits and compares the rest with each start id as a whole. An id gets
     * drawable or color only when that masked value equals the start id exactly; otherwise the
     * result is null.
     */
    public static String getTypeNameById(int id) {
        if ((id & LENOVO_RESOURCE_TYPE_MASK) == SystemThemeResource.LENOVO_DRAWABLE_START_ID) {
            return TYPE_DRAWABLE;
        } else if ((id & LENOVO_RESOURCE_TYPE_MASK) == SystemThemeResource.LENOVO_COLOR_START_ID) {
            return TYPE_COLOR;
        } else {
            return null;
        }
    }
}
