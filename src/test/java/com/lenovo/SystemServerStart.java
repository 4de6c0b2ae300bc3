/*
 * Starts the system-side services in order inside one Robolectric application, then prints one
 * line per service about the state each reached. The activity manager hook runs first, on the
 * system context. The system theme service is registered with the shadow service manager and then
 * told the system is ready, and the icon theme service is registered. The touch window service is
 * made bindable before the wide touch service is built and readied. Finally the main looper runs
 * its queued work before any state is read.
 */
package com.lenovo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;

import com.lenovo.ideaui.hook.IdeaUI_HookActivityManagerService;
import com.lenovo.ideaui.hook.IdeaUI_HookConfiguration;
import com.lenovo.launchericontheme.ILaunchIconThemeService;
import com.lenovo.launchericontheme.LaunchIconThemeResource;
import com.lenovo.launchericontheme.LaunchIconThemeService;
import com.lenovo.systemtheme.ISystemThemeService;
import com.lenovo.systemtheme.SystemThemeService;
import com.lenovo.widetouch.HostWindowManagerFuncs;
import com.lenovo.widetouch.WideTouchService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.time.Duration;

/**
 * The start: the system server's part, under Robolectric. Not a test; run it with
 * {@code mvn -q test -Dtest=SystemServerStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemServerStart {
    @Test
    public void start() {
        Application system = RuntimeEnvironment.getApplication();
        IdeaUI_HookActivityManagerService.main(system);

        SystemThemeService systemTheme = new SystemThemeService(system, new Handler(Looper.getMainLooper()));
        ShadowServiceManager.addBinderService(SystemThemeService.SYSTEM_THEME_SERVICE, ISystemThemeService.class,
                systemTheme);
        // systemReady is called after registration, so a lookup by the registered name during it
        // can already find the service.
        systemTheme.systemReady();

        ShadowServiceManager.addBinderService("LaunchIconThemeService", ILaunchIconThemeService.class,
                new LaunchIconThemeService(system));

        // Registration comes before the wide touch service exists, so a bind by the service action
        // can resolve once it is ready; the printout reports whether a binder arrived.
        Host.registerTouchWindowService(system);
        WideTouchService wideTouch = new WideTouchService(system, null, new HostWindowManagerFuncs());
        wideTouch.onSystemReady();
        // idleFor runs every main-looper message due within the next two seconds, delayed ones
        // included, so work posted to that looper has run before the printout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        String desktopTheme = Settings.System.getString(system.getContentResolver(), "lenovo_desktop_theme");
        System.out.println("system_theme: theme in force " + IdeaUI_HookConfiguration.getSystemThemePackageName());
        System.out.println("LaunchIconThemeService: icons from "
                + (desktopTheme == null ? LaunchIconThemeResource.sDEFAULT_THEME_NAME : desktopTheme));
        System.out.println("touch window service: "
                + (wideTouch.mTouchWindowServiceBinder != null ? "bound" : "not bound"));
        System.out.println("WideTouchService: wide touch "
                + (Settings.System.getInt(system.getContentResolver(), "wide_touch", 0) == 1 ? "on" : "off")
                + ", input area " + SystemProperties.get(WideTouchService.PERSIST_INPUT_AREA_SETTING));
    }
}
