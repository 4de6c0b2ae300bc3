/*
 * Tests IdeaUI's helpers and hooks with the platform version property unset. Two contexts differ
 * only in theme. mDark uses the internal Holo style, which defines the IdeaUI attributes; mStock
 * uses the platform Holo, which does not. This lets each hook be seen taking both its themed and
 * its stock path. Other tests cover the cached system theme service, cts detection from the
 * property or the package, the persisted theme package name, and logging when a process starts.
 */
package com.lenovo.ideaui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;
import android.view.ContextThemeWrapper;

import com.lenovo.ideaui.hook.IdeaUI_HookActivityManagerService;
import com.lenovo.ideaui.hook.IdeaUI_HookAlertController;
import com.lenovo.ideaui.hook.IdeaUI_HookBaseErrorDialog;
import com.lenovo.ideaui.hook.IdeaUI_HookConfiguration;
import com.lenovo.ideaui.hook.IdeaUI_HookContextImpl;
import com.lenovo.internal.R;
import com.lenovo.systemtheme.ISystemThemeService;
import com.lenovo.systemtheme.SystemThemeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;

/** IdeaUI and the small hooks on a platform without IdeaUI (sys.lenovo.ideaui.version.sdk unset). */
@RunWith(RobolectricTestRunner.class)
public class IdeaUITest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final Context mDark = new ContextThemeWrapper(mApp, R.style.Theme_Holo);
    private final Context mStock = new ContextThemeWrapper(mApp, android.R.style.Theme_Holo);

    @Test
    public void theThreeAttributeReadsGiveTheThemesValuesAnd0WhenUnresolved() {
        // A resource attribute yields the id of the dimen it points to, which is found here by
        // name for comparison.
        assertEquals(mApp.getResources().getIdentifier("ideaui_list_rounded_rect_radius", "dimen", "com.lenovo.internal"),
                IdeaUI.getResFromAttribute(mDark, R.attr.ideaui_list_rounded_rect_radius));
        assertEquals(1.5f, IdeaUI.getFloatFromAttribute(mDark, R.attr.ideaui_button_text_shadow_dy), 0);
        assertEquals(1, IdeaUI.getDataFromAttribute(mDark, R.attr.ideaui_version));

        // Under mStock the attribute does not resolve, and each of the three reads gives 0.
        assertEquals(0, IdeaUI.getResFromAttribute(mStock, R.attr.ideaui_list_rounded_rect_radius));
        assertEquals(0, IdeaUI.getFloatFromAttribute(mStock, R.attr.ideaui_button_text_shadow_dy), 0);
        assertEquals(0, IdeaUI.getDataFromAttribute(mStock, R.attr.ideaui_version));
    }

    @Test
    public void onlyAFoundSystemThemeServiceIsKept() {
        // With the name unavailable the lookup finds nothing, so null is returned and nothing is
        // kept.
        ShadowServiceManager.setServiceAvailability(SystemThemeService.SYSTEM_THEME_SERVICE, false);
        assertNull(IdeaUI.getSystemThemeService());

        SystemThemeService service = new SystemThemeService(mApp, new Handler(Looper.getMainLooper()));
        ShadowServiceManager.setServiceAvailability(SystemThemeService.SYSTEM_THEME_SERVICE, true);
        ShadowServiceManager.addBinderService(SystemThemeService.SYSTEM_THEME_SERVICE, ISystemThemeService.class, service);
        // Once found, the returned object is the registered service itself.
        assertSame(service, IdeaUI.getSystemThemeService());

        ShadowServiceManager.setServiceAvailability(SystemThemeService.SYSTEM_THEME_SERVICE, false);
        // Making the name unavailable again still returns the service, because the first one found
        // is kept for later calls.
        assertSame(service, IdeaUI.getSystemThemeService());
    }

    @Test
    public void ctsIsTheCtsPropertyWhenSetAndElseACtsPackageWithPackageInfo() {
        // With the cts property unset, the package decides, and only when loadedApk is non-null.
        // The first two names count as cts; an ordinary name and a null apk do not.
        assertTrue(IdeaUI_HookContextImpl.isCts(mApp.mLoadedApk, "com.android.cts.view"));
        assertTrue(IdeaUI_HookContextImpl.isCts(mApp.mLoadedApk, "android.holo.cts"));
        assertFalse(IdeaUI_HookContextImpl.isCts(mApp.mLoadedApk, "com.example.mail"));
        assertFalse(IdeaUI_HookContextImpl.isCts(null, "com.android.cts.view"));

        // Once the property is set, it decides alone: 0 turns off even a cts-style name, and 1
        // turns on any name, even with a null apk.
        SystemProperties.set("persist.sys.theme.cts", "0");
        assertFalse(IdeaUI_HookContextImpl.isCts(mApp.mLoadedApk, "com.android.cts.view"));
        SystemProperties.set("persist.sys.theme.cts", "1");
        assertTrue(IdeaUI_HookContextImpl.isCts(null, "com.example.mail"));
    }

    @Test
    public void theSystemThemeNameIsPersistedWithLenovoAsDefault() {
        // With persist.sys.theme.package unset, the default name is returned. Setting a name
        // writes that property, and later reads return it.
        assertEquals("lenovo", IdeaUI_HookConfiguration.getSystemThemePackageName());
        IdeaUI_HookConfiguration.setSystemThemePackageName("test.theme.blue");
        assertEquals("test.theme.blue", SystemProperties.get("persist.sys.theme.package"));
        assertEquals("test.theme.blue", IdeaUI_HookConfiguration.getSystemThemePackageName());
    }

    @Test
    public void withoutThePlatformTheStockLayoutsAndThemesStay() {
        // Without the platform property, the stock alert layout and app-error style stay, and main
        // gives the system context Holo rather than the device-default light theme.
        assertFalse(IdeaUI.isPlatfromSupportIdeaUI());
        assertTrue(IdeaUI.supportNonIdeaUITheme());
        assertEquals(R.layout.alert_dialog_holo,
                IdeaUI_HookAlertController.AlertController(mDark, R.layout.alert_dialog_holo));
        assertEquals(com.android.internal.R.style.Theme_DeviceDefault_Dialog_AppError,
                IdeaUI_HookBaseErrorDialog.BaseErrorDialog(mDark));
        ContextThemeWrapper system = new ContextThemeWrapper(mApp, 0);
        IdeaUI_HookActivityManagerService.main(system);
        assertEquals(com.android.internal.R.style.Theme_Holo, system.getThemeResId());
    }

    @Test
    public void underAnIdeaUIThemeEveryAlertIconBecomesTheLenovoOneAndOthersNone() {
        // Under the IdeaUI theme, each of the three alert icons, including the internal one
        // itself, maps to the internal Holo light alert drawable. Any other icon, such as info,
        // maps to 0.
        int lenovoAlert = R.drawable.ic_dialog_alert_holo_light;
        assertEquals(lenovoAlert, IdeaUI_HookAlertController.setIcon(mDark, android.R.drawable.ic_dialog_alert));
        assertEquals(lenovoAlert,
                IdeaUI_HookAlertController.setIcon(mDark, com.android.internal.R.drawable.ic_dialog_alert_material));
        assertEquals(lenovoAlert, IdeaUI_HookAlertController.setIcon(mDark, lenovoAlert));
        assertEquals(0, IdeaUI_HookAlertController.setIcon(mDark, android.R.drawable.ic_dialog_info));
        // Under the stock theme the icon id passes through unchanged.
        assertEquals(android.R.drawable.ic_dialog_info,
                IdeaUI_HookAlertController.setIcon(mStock, android.R.drawable.ic_dialog_info));
    }

    @Test
    public void startingACtsPackageIsLogged() {
        // An ordinary name and a null name log nothing under the hook's tag; a cts-style name logs
        // exactly one entry.
        IdeaUI_HookActivityManagerService.startProcessLocked("com.example.mail");
        IdeaUI_HookActivityManagerService.startProcessLocked(null);
        assertTrue(ShadowLog.getLogsForTag("IdeaUI_HookActivityManagerService").isEmpty());
        IdeaUI_HookActivityManagerService.startProcessLocked("android.holo.cts.theme");
        assertEquals(1, ShadowLog.getLogsForTag("IdeaUI_HookActivityManagerService").size());
    }
}
