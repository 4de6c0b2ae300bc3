/*
 * Checks that, with the Smart config property set to 2, SmartAPI forwards only application start
 * and stop logs. Call, message and duration logs send no broadcast, then start and stop send
 * exactly two, in that order.
 */
package com.lenovo.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.List;

/** A sandbox of its own (instrumented Smart classes), so Smart loads with only the run-log bit. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lenovo.smart")
public class SmartApiRunLogGateTest {
    @Before
    public void setUp() {
        // Set before any Smart call, because Smart reads the property when it loads.
        ShadowSystemProperties.override("ro.com.lenovo.smart.config", "2");
    }

    @Test
    public void onlyTheStartAndStopLogsPass() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's record of broadcasts, taken once and read after the calls below as they
        // add to it.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();

        SmartAPI.addCallLog(app, "10086", 1, 1L, 1, 0, 0);
        SmartAPI.addMoSmsLog(app, "10086", 0);
        SmartAPI.addMtMmsLog(app, "10086", 0);
        SmartAPI.addApplicationDurationLog(app, "com.example.mail", "Inbox", 1L, 1L);
        // None of these four calls broadcasts under this config.
        assertTrue(sent.isEmpty());

        SmartAPI.addApplicationStartLog(app, "com.example.mail", "Inbox", SmartAPI.START_PARA_LAUNCHER);
        SmartAPI.addApplicationStopLog(app, "com.example.mail", "Inbox", SmartAPI.STOP_PARA_CRASH);
        assertEquals(2, sent.size());
        assertEquals(Smart.HabitProvider.Application.TYPE_START,
                sent.get(0).getIntExtra(Smart.HabitProvider.Application.TYPE, -1));
        assertEquals(Smart.HabitProvider.Application.TYPE_STOP,
                sent.get(1).getIntExtra(Smart.HabitProvider.Application.TYPE, -1));
        // SUPPORT_SMART is true even though only start and stop pass through.
        assertTrue(SmartAPI.SUPPORT_SMART);
    }
}
