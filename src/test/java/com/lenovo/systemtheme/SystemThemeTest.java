/*
 * Robolectric tests that drive SystemThemeService as the ThemeCenter app would. setUp installs a
 * theme package, grants CHANGE_CONFIGURATION, registers the service with the service manager and
 * then calls systemReady. changeTheme sends the change broadcast, runs the main looper and returns
 * the service's reply. The tests then check the id map, the package name persisted through
 * IdeaUI_HookConfiguration, and lookups made through SystemThemeResource. They also cover
 * permission denial, package removal and the map carried through a binder proxy.
 */
package com.lenovo.systemtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.lenovo.Host;
import com.lenovo.ideaui.hook.IdeaUI_HookConfiguration;
import com.lenovo.internal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemThemeTest {
    private static final String THEME = "test.theme.blue";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private SystemThemeService mService;
    private Resources mThemeRes;

    @Before
    public void setUp() {
        // The returned Resources belong to the installed theme package, so tests can look up the
        // package's own ids and compare them with the service's map values.
        mThemeRes = Host.installPackage(mApp, THEME, "target/aapt2/theme.apk");
        // The ThemeCenter app holds the permission that the service asks of the sender.
        shadowOf(mApp).grantPermissions(Manifest.permission.CHANGE_CONFIGURATION);
        mService = new SystemThemeService(mApp, new Handler(Looper.getMainLooper()));
        // SystemThemeResource, built later from the app context alone, finds this instance through
        // this registration.
        ShadowServiceManager.addBinderService(SystemThemeService.SYSTEM_THEME_SERVICE,
                ISystemThemeService.class, mService);
        // Before systemReady the service refuses changes and has no map (see
        // systemReadyAppliesThePersistedTheme...), so this call must come after construction and
        // registration.
        mService.systemReady();
    }

    /** What the ThemeCenter app sends, and the service's answer. */
    private Intent changeTheme(String packageName) {
        mApp.sendBroadcast(new Intent(SystemThemeService.ACTION_SYSTEM_WIDGET)
                .putExtra(SystemThemeService.THEME_CENTER_KEY_PACKAGE_NAME, packageName));
        // Idling the main looper delivers the request and runs what the service posts, so the
        // reply is already in the sent list afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(mApp).getBroadcastIntents();
        // The request itself is in the sent list, so if the service did not answer, the last
        // intent would be the request and the action check below would fail.
        Intent answer = sent.get(sent.size() - 1);
        assertEquals(SystemThemeService.ACTION_SYSTEMWIDGET_THEME_CHANGED, answer.getAction());
        assertEquals(packageName, answer.getStringExtra(SystemThemeService.THEME_CENTER_KEY_KEY_THEME_CHANGED));
        return answer;
    }

    private static boolean result(Intent answer) {
        // A reply without the result extra counts as a failure.
        return answer.getBooleanExtra(SystemThemeService.THEME_CENTER_KEY_KEY_THEME_CHANGED_RESULT, false);
    }

    @Test
    public void aThemeCenterChangeMapsThePackagesResourcesAndPersistsIt() {
        assertTrue(result(changeTheme(THEME)));

        assertEquals(THEME, IdeaUI_HookConfiguration.getSystemThemePackageName());
        ThemeHashMap map = mService.getThemeIdMap(THEME);
        assertEquals(mThemeRes.getIdentifier("ab_bottom_solid_dark_holo", "drawable", THEME),
                (int) map.get(R.drawable.ab_bottom_solid_dark_holo));
        assertEquals(mThemeRes.getIdentifier("transparent", "color", THEME), (int) map.get(R.color.transparent));
        // Exactly two entries: the theme maps only these two framework resources, and others such
        // as pin_scroll_pinned get no entry.
        assertEquals(2, map.size());
    }

    @Test
    public void anAppGetsTheThemesResourcesThroughTheService() throws Exception {
        changeTheme(THEME);
        SystemThemeResource theme = new SystemThemeResource(mApp);

        int bar = theme.getThemeResourceId(R.drawable.ab_bottom_solid_dark_holo);
        assertTrue(SystemThemeResource.isThemeResourceId(bar));
        // The values come from the theme apk: a blue drawable and a red colour stand in for the
        // framework ones.
        assertEquals(0xFF0000FF, ((ColorDrawable) theme.getDrawable(bar)).getColor());
        int color = theme.getThemeResourceId(R.color.transparent);
        assertEquals(0xFFFF0000, theme.getColor(color));
        assertEquals(0xFFFF0000, theme.getColorStateList(color).getDefaultColor());
        // getInteger also accepts an id of the theme package itself, not only a mapped one.
        assertEquals(7, theme.getInteger(mThemeRes.getIdentifier("theme_level", "integer", THEME)));
        // A framework id with no map entry comes back unchanged.
        assertEquals(R.drawable.pin_scroll_pinned, theme.getThemeResourceId(R.drawable.pin_scroll_pinned));

        SystemThemeResource.resetSystemThemeToLenovoDefault();
        assertEquals("lenovo", IdeaUI_HookConfiguration.getSystemThemePackageName());
        // A fresh SystemThemeResource is needed to see the reset; after it, the id is returned
        // unmapped.
        assertEquals(R.color.transparent, new SystemThemeResource(mApp).getThemeResourceId(R.color.transparent));
    }

    @Test
    public void systemReadyAppliesThePersistedThemeAndNothingIsAppliedBefore() {
        // The name is persisted before a second service exists, so systemReady has a theme to
        // apply.
        IdeaUI_HookConfiguration.setSystemThemePackageName(THEME);
        SystemThemeService service = new SystemThemeService(mApp, new Handler(Looper.getMainLooper()));
        assertFalse(service.setSystemTheme(THEME));
        assertNull(service.getThemeIdMap(THEME));

        service.systemReady();
        // systemReady reads the persisted name and builds the same two-entry map that a broadcast
        // would.
        assertEquals(2, service.getThemeIdMap(THEME).size());
    }

    @Test
    public void aSenderWithoutChangeConfigurationCannotChangeTheTheme() {
        shadowOf(mApp).denyPermissions(Manifest.permission.CHANGE_CONFIGURATION);
        mApp.sendBroadcast(new Intent(SystemThemeService.ACTION_SYSTEM_WIDGET)
                .putExtra(SystemThemeService.THEME_CENTER_KEY_PACKAGE_NAME, THEME));
        shadowOf(Looper.getMainLooper()).idle();

        // The denied broadcast changes nothing, and the service sends no reply at all, not even a
        // failure.
        assertNull(mService.getThemeIdMap(THEME));
        assertTrue(shadowOf(mApp).getBroadcastIntents().stream().noneMatch(
                i -> SystemThemeService.ACTION_SYSTEMWIDGET_THEME_CHANGED.equals(i.getAction())));
    }

    @Test
    public void anUninstalledPackageFailsAndKeepsTheThemeInForce() {
        changeTheme(THEME);

        // The failing request still gets a reply, with result false, while the earlier theme and
        // its map stay in force.
        assertFalse(result(changeTheme("no.such.theme")));
        assertEquals(THEME, IdeaUI_HookConfiguration.getSystemThemePackageName());
        assertEquals(2, mService.getThemeIdMap(THEME).size());
    }

    @Test
    public void removingThePackageInForceResetsToLenovoWhichHasNoMapButUpdatingItDoesNot() {
        changeTheme(THEME);
        mApp.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:other.app")));
        // A removal with EXTRA_REPLACING is an update, and removing another package is ignored, so
        // neither resets the theme.
        mApp.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + THEME))
                .putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(THEME, IdeaUI_HookConfiguration.getSystemThemePackageName());
        assertEquals(2, mService.getThemeIdMap(THEME).size());

        mApp.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + THEME)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("lenovo", IdeaUI_HookConfiguration.getSystemThemePackageName());
        // The reset target "lenovo" has no map, and the map of the removed theme is gone too.
        assertNull(mService.getThemeIdMap("lenovo"));
        assertNull(mService.getThemeIdMap(THEME));
    }

    @Test
    public void theMapIsOnlyForTheThemeInForceAndOnlyHoldsThemeIds() {
        changeTheme(THEME);
        assertNull(mService.getThemeIdMap("other.theme"));
        assertNull(mService.getThemeIdMap(null));

        // The package is replaced by a build in which the drawable still resolves to a nonzero id.
        Resources outside = Host.installPackage(mApp, THEME, "target/aapt2/theme_7f.apk");
        assertNotEquals(0, outside.getIdentifier("ab_bottom_solid_dark_holo", "drawable", THEME));
        // Switching away and back makes the service rebuild the map from the replaced package; the
        // map comes out empty, so the service does not take that build's ids as theme ids.
        mService.setSystemTheme("lenovo");
        assertTrue(mService.setSystemTheme(THEME));
        assertTrue(mService.getThemeIdMap(THEME).isEmpty());
    }

    @Test
    public void theProxyCarriesTheMapThroughAParcel() throws RemoteException {
        changeTheme(THEME);
        // For a local binder asInterface would hand back the service object itself; assertNotSame
        // shows the calls go through the proxy, so the map is written to and read from a Parcel.
        ISystemThemeService proxy = ISystemThemeService.Stub.asInterface(Host.remote(mService));

        assertNotSame(mService, proxy);
        // The map survives the round trip equal, and a null answer comes back as null.
        assertEquals(mService.getThemeIdMap(THEME), proxy.getThemeIdMap(THEME));
        assertNull(proxy.getThemeIdMap("other.theme"));
    }
}
