/*
 * Tests LaunchIconThemeResource, which reads the theme package named by the lenovo_desktop_theme
 * system setting and returns the icon that theme holds for an app. The icon is found through
 * LaunchIconThemeService, since with that service unavailable no icon comes back.
 * Host.installPackage puts the test theme APK in place, and the service is registered with
 * Robolectric's ServiceManager before the resource is built. Setting changes reach the resource
 * through its own HandlerThread. The cases are a theme loaded at construction, a theme missing at
 * first and retried, an unchanged setting, a missing service, and the service reached through a
 * binder proxy.
 */
package com.lenovo.launchericontheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.provider.Settings;

import com.lenovo.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchIconThemeResourceTest {
    /**
     * THEME is the package name the test APK is installed under; APP is an app it covers, as the
     * assertions show.
     */
    private static final String THEME = "test.theme.blue";
    private static final String APP = "com.example.mail";

    private final Application mApp = RuntimeEnvironment.getApplication();

    private void registerService() {
        // Registered under the name the resource looks up, with the real service built on the
        // application.
        ShadowServiceManager.addBinderService("LaunchIconThemeService", ILaunchIconThemeService.class,
                new LaunchIconThemeService(mApp));
    }

    /**
     * Writes the setting, tells its observers as the settings provider does, and waits until the
     * resource's HandlerThread has followed.
     */
    private void writeDesktopTheme(LaunchIconThemeResource resource, String theme) {
        // notifyChange delivers the change to observers, and idling the looper of the resource's
        // mHandlerthread runs the queued callback, so the resource has followed by the time this
        // returns.
        Settings.System.putString(mApp.getContentResolver(), "lenovo_desktop_theme", theme);
        mApp.getContentResolver().notifyChange(Settings.System.getUriFor("lenovo_desktop_theme"), null);
        HandlerThread thread = ReflectionHelpers.getField(resource, "mHandlerthread");
        shadowOf(thread.getLooper()).idle();
    }

    private static int color(Drawable drawable) {
        // Theme icons are checked as ColorDrawables, so any other drawable fails the test with a
        // ClassCastException.
        return ((ColorDrawable) drawable).getColor();
    }

    @Test
    public void theThemeNamedByTheSettingGivesTheIconsItCovers() {
        registerService();
        // The theme is installed and the setting written before construction, so the constructor
        // itself loads the theme.
        Host.installPackage(mApp, THEME, "target/aapt2/theme.apk");
        Settings.System.putString(mApp.getContentResolver(), "lenovo_desktop_theme", THEME);

        LaunchIconThemeResource resource = new LaunchIconThemeResource(mApp);

        assertEquals(0xFF00FF00, color(resource.getDrawable(APP, 0x7f020000)));
        // An app the theme does not cover gets null.
        assertNull(resource.getDrawable("com.example.other", 0x7f020000));
    }

    @Test
    public void aMissingThemeGivesNullAndIsRetriedOnTheNextChange() {
        registerService();
        LaunchIconThemeResource resource = new LaunchIconThemeResource(mApp);
        // No theme is installed yet, so there is no icon.
        assertNull(resource.getDrawable(APP, 1));

        writeDesktopTheme(resource, THEME);
        // The setting now names the theme, but its package is still missing, so the result stays
        // null.
        assertNull(resource.getDrawable(APP, 1));

        Host.installPackage(mApp, THEME, "target/aapt2/theme.apk");
        // Writing the same value again after the install must retry the load rather than treat the
        // setting as unchanged.
        writeDesktopTheme(resource, THEME);
        assertEquals(0xFF00FF00, color(resource.getDrawable(APP, 1)));
    }

    @Test
    public void anUnchangedSettingKeepsTheLoadedTheme() {
        registerService();
        Host.installPackage(mApp, THEME, "target/aapt2/theme.apk");
        Settings.System.putString(mApp.getContentResolver(), "lenovo_desktop_theme", THEME);
        LaunchIconThemeResource resource = new LaunchIconThemeResource(mApp);
        // The Resources the constructor loaded, read by reflection so their identity can be
        // compared later.
        Resources loaded = ReflectionHelpers.getField(resource, "mThemeResource");

        Host.installPackage(mApp, THEME, "target/aapt2/theme.apk");
        writeDesktopTheme(resource, THEME);

        // With the same setting value and the theme already loaded, the resource keeps the very
        // same Resources instance and does not reload after the reinstall.
        assertSame(loaded, ReflectionHelpers.getField(resource, "mThemeResource"));
    }

    @Test
    public void withoutTheServiceThereIsNoIcon() {
        // With the service marked unavailable, getDrawable gives null even though the theme is
        // installed and named.
        ShadowServiceManager.setServiceAvailability("LaunchIconThemeService", false);
        Host.installPackage(mApp, THEME, "target/aapt2/theme.apk");
        Settings.System.putString(mApp.getContentResolver(), "lenovo_desktop_theme", THEME);

        assertNull(new LaunchIconThemeResource(mApp).getDrawable(APP, 1));
    }

    @Test
    public void aProxyCarriesTheQueryAndTheIconId() throws RemoteException {
        Host.installPackage(mApp, THEME, "target/aapt2/theme.apk");
        Settings.System.putString(mApp.getContentResolver(), "lenovo_desktop_theme", THEME);
        LaunchIconThemeService service = new LaunchIconThemeService(mApp);
        // Host.remote wraps the service as a binder, so asInterface yields a proxy rather than the
        // service object, and each call goes through it.
        ILaunchIconThemeService proxy = ILaunchIconThemeService.Stub.asInterface(Host.remote(service));

        assertNotSame(service, proxy);
        // For a covered app the proxy returns the same nonzero id as the direct call; for an
        // uncovered app it returns 0.
        assertNotEquals(0, proxy.getDrawableIconIDFromThemePackage(APP, 1));
        assertEquals(service.getDrawableIconIDFromThemePackage(APP, 1), proxy.getDrawableIconIDFromThemePackage(APP, 1));
        assertEquals(0, proxy.getDrawableIconIDFromThemePackage("com.example.other", 1));
    }
}
