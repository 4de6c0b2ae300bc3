/*
 * Checks when pin scroll and the toggle window count as supported and switched on, and how the
 * pin-scroll indicator draws. It uses Robolectric shadows for package features, system properties
 * and settings. Support depends on system features set through the shadow package manager, on the
 * screen-size qualifier and on the cts property; the on-state depends on Settings.System values.
 * The last test compares switches read through two option classes.
 */
package com.lenovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemProperties;
import android.provider.Settings;

import com.lenovo.launchericontheme.LaunchIconThemeResource;
import com.lenovo.lenovobaseoption.LenovoBaseOption;
import com.lenovo.lenovofeatureoption.LenovoFeatureOption;
import com.lenovo.pinscroll.PinScroll;
import com.lenovo.pinscroll.PinScrollIndicator;
import com.lenovo.togglewindow.ToggleWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Pin scroll, toggle window and the feature switches. Native graphics, so the indicator really draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeatureSwitchesTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Sets the feature on the shadow package manager, so hasSystemFeature in the code under test
     * sees it. Each test starts with no features set.
     */
    private void setFeature(String name, boolean present) {
        shadowOf(mApp.getPackageManager()).setSystemFeature(name, present);
    }

    @Test
    @Config(qualifiers = "large")
    public void pinScrollIsSupportedOnlyWithTheEnableFeatureOutsideCts() {
        assertFalse(PinScroll.isSupport(mApp));
        setFeature(PinScroll.FEATURE_ENABLE_PIN_SCROLL, true);
        assertTrue(PinScroll.isSupport(mApp));

        // A cts value of 1 overrides the enable feature. The property is reset to 0 before the
        // test checks that the disable feature also overrides it.
        SystemProperties.set("persist.sys.theme.cts", "1");
        assertFalse(PinScroll.isSupport(mApp));
        SystemProperties.set("persist.sys.theme.cts", "0");
        setFeature(PinScroll.FEATURE_DISABLE_PIN_SCROLL, true);
        assertFalse(PinScroll.isSupport(mApp));
    }

    @Test
    public void pinScrollNeedsALargeScreen() {
        setFeature(PinScroll.FEATURE_ENABLE_PIN_SCROLL, true);
        assertFalse(PinScroll.isSupport(mApp));
    }

    @Test
    public void pinScrollAndToggleWindowAreOnByDefaultAndWriteIt() throws Exception {
        // With no setting stored, isOn reads true, and both keys are then found written as 1.
        assertTrue(PinScroll.isOn(mApp));
        assertEquals(1, Settings.System.getInt(mApp.getContentResolver(), "pin_scroll"));
        assertTrue(ToggleWindow.isOn(mApp));
        assertEquals(1, Settings.System.getInt(mApp.getContentResolver(), ToggleWindow.TOGGLE_WINDOW));

        // Once stored, a 0 turns each switch off.
        Settings.System.putInt(mApp.getContentResolver(), "pin_scroll", 0);
        Settings.System.putInt(mApp.getContentResolver(), ToggleWindow.TOGGLE_WINDOW, 0);
        assertFalse(PinScroll.isOn(mApp));
        assertFalse(ToggleWindow.isOn(mApp));
    }

    @Test
    public void toggleWindowIsSupportedWithItsFeature() {
        assertFalse(ToggleWindow.isSupport(mApp));
        setFeature(ToggleWindow.FEATURE_ENABLE_TOGGLE_WINDOW, true);
        assertTrue(ToggleWindow.isSupport(mApp));
    }

    /** The pixel at the canvas origin and one well outside the icon, after drawing in the given state. */
    private static int[] drawn(PinScrollIndicator indicator, int state) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // After translate(32, 32), the canvas origin sits at pixel (32, 32). So pixel (17, 17) is
        // canvas point (-15, -15), (47, 47) is (15, 15), and (15, 15) is (-17, -17).
        canvas.translate(32, 32);
        indicator.setState(state);
        indicator.draw(canvas);
        return new int[] {bitmap.getPixel(17, 17), bitmap.getPixel(47, 47), bitmap.getPixel(15, 15)};
    }

    @Test
    public void theIndicatorDrawsTheStatesIconCentredOnTheOrigin() {
        PinScrollIndicator indicator = new PinScrollIndicator(mApp);

        // The idle state leaves (-15, -15) fully transparent, which reads as 0.
        assertEquals(0, drawn(indicator, PinScrollIndicator.PIN_STATE_IDLE)[0]);
        int[] pinable = drawn(indicator, PinScrollIndicator.PIN_STATE_PINABLE);
        // The pinable colour appears at both (-15, -15) and (15, 15) but not at (-17, -17). So its
        // icon covers at least -15 to 15 on each axis around the origin and stops before -17.
        assertEquals(0xFF1E88E5, pinable[0]);
        assertEquals(0xFF1E88E5, pinable[1]);
        assertEquals(0, pinable[2]);
        // The pinned state draws a different colour at the same point.
        assertEquals(0xFFFB8C00, drawn(indicator, PinScrollIndicator.PIN_STATE_PINNED)[0]);
    }

    @Test
    public void redefinedSwitchesReadTrueOnlyThroughTheFeatureOptions() {
        // Each of the three switches reads true through one option class and false through the
        // other. The icon-theme flag only has to match the base option's value.
        assertTrue(LenovoFeatureOption.LENOVO_WIDE_TOUCH_SUPPORT);
        assertFalse(LenovoBaseOption.LENOVO_WIDE_TOUCH_SUPPORT);
        assertTrue(LenovoFeatureOption.LENOVO_EXPERENCE_PROGRAM_SUPORT);
        assertFalse(LenovoBaseOption.LENOVO_EXPERENCE_PROGRAM_SUPORT);
        assertTrue(LenovoFeatureOption.LENOVO_SUPPORT_READ_FW_ID);
        assertFalse(LenovoBaseOption.LENOVO_SUPPORT_READ_FW_ID);
        assertEquals(LenovoBaseOption.LENOVO_LAUNCHICON_THEME_SUPPORT, LaunchIconThemeResource.SUPPORT_LAUNCHICON_THEME);
    }
}
