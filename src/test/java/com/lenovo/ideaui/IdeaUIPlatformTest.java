/*
 * Checks the hooks on a platform that reports the IdeaUI version property. There the IdeaUI
 * error-dialog style, system context theme and alert layout replace the stock ones. Instrumenting
 * the ideaui package gives its classes a separate load, so any state they take from the property
 * when they load sees the override.
 */
package com.lenovo.ideaui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemProperties;
import android.view.ContextThemeWrapper;

import com.lenovo.ideaui.hook.IdeaUI_HookActivityManagerService;
import com.lenovo.ideaui.hook.IdeaUI_HookAlertController;
import com.lenovo.ideaui.hook.IdeaUI_HookBaseErrorDialog;
import com.lenovo.internal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

/** A sandbox of its own (instrumented IdeaUI classes), so IdeaUI loads on an IdeaUI platform. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lenovo.ideaui")
public class IdeaUIPlatformTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * A context under the internal Holo style, which the hooks treat as an IdeaUI theme.
     */
    private final Context mDark = new ContextThemeWrapper(mApp, R.style.Theme_Holo);

    @Before
    public void setUp() {
        // The override is set before each test, so every read of the version key returns 2.
        ShadowSystemProperties.override(IdeaUI.PLATFORM_IDEAUI_VERSION_KEY, "2");
    }

    @Test
    public void onAnIdeaUIPlatformTheHooksPickTheIdeaUIThemesAndLayouts() {
        assertTrue(IdeaUI.isPlatfromSupportIdeaUI());
        assertFalse(IdeaUI.supportNonIdeaUITheme());
        assertEquals(R.style.Theme_Dialog_AppError_IdeaUI, IdeaUI_HookBaseErrorDialog.BaseErrorDialog(mDark));
        ContextThemeWrapper system = new ContextThemeWrapper(mApp, 0);
        // On this platform, main sets the system context's theme to the device-default light
        // theme; without the platform it is Holo.
        IdeaUI_HookActivityManagerService.main(system);
        assertEquals(com.android.internal.R.style.Theme_DeviceDefault_Light, system.getThemeResId());
        assertEquals(R.layout.lenovo_alert_dialog_holo,
                IdeaUI_HookAlertController.AlertController(mDark, R.layout.alert_dialog_holo));
    }

    @Test
    public void onlyTheHoloAlertLayoutOutsideCtsIsSwapped() {
        // A layout other than the Holo alert one comes back unchanged.
        assertEquals(android.R.layout.select_dialog_item,
                IdeaUI_HookAlertController.AlertController(mDark, android.R.layout.select_dialog_item));
        // With the cts property at 1, even the Holo alert layout is left as given.
        SystemProperties.set("persist.sys.theme.cts", "1");
        assertEquals(R.layout.alert_dialog_holo, IdeaUI_HookAlertController.AlertController(mDark, R.layout.alert_dialog_holo));
    }
}
