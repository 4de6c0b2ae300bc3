/*
 * Stand-in for the launcher icon theme service that the system registers as
 * "LaunchIconThemeService": a small working replacement. Its one rule: an app's themed icon is the
 * theme package's drawable named after the app package with '.' as '_' (com.example.mail ->
 * drawable/com_example_mail), whatever the icon id; 0 when the theme has none. The theme is the
 * package named by the "lenovo_desktop_theme" setting, null or ">DEFAULT THEME" meaning
 * com.lenovo.launcher.theme.age.
 */
package com.lenovo.launchericontheme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class LaunchIconThemeService extends ILaunchIconThemeService.Stub {
    private final Context mContext;

    public LaunchIconThemeService(Context context) {
        mContext = context;
    }

    @Override
    public int getDrawableIconIDFromThemePackage(String packageName, int iconId) {
        String theme = Settings.System.getString(mContext.getContentResolver(), "lenovo_desktop_theme");
        if (theme == null || theme.equals(LaunchIconThemeResource.sDEFAULT_THEME)) {
            theme = LaunchIconThemeResource.sDEFAULT_THEME_NAME;
        }
        try {
            return mContext.getPackageManager().getResourcesForApplication(theme)
                    .getIdentifier(packageName.replace('.', '_'), "drawable", theme);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
