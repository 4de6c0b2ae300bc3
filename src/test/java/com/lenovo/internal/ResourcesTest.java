/*
 * Checks that the packaged com.lenovo.internal resources match their R ids, that the IdeaUI themes
 * are recognised, and that the layouts hooks inflate still resolve. Each R nested class is walked
 * by reflection, and each of its int fields is looked up by name through Resources.getIdentifier.
 */
package com.lenovo.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.lenovo.ideaui.IdeaUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void everyResourceInTheApkHasItsRJavaId() throws Exception {
        Resources res = mContext.getResources();
        int found = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // Styleable int fields are indexes into attribute arrays, not resource ids, so
                // they are skipped.
                if (field.getType() != int.class || type == R.styleable.class) {
                    continue;
                }
                int id = res.getIdentifier(field.getName(), type.getSimpleName(), "com.lenovo.internal");
                // getIdentifier returns 0 for a name it cannot find, and such fields are skipped;
                // on a mismatch the message names the type and field.
                if (id != 0) {
                    found++;
                    assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
                }
            }
        }
        // The floor of 50 matches keeps the test from passing when lookups fail across the board.
        assertTrue(found >= 50);
    }

    @Test
    public void theIdeaUIThemesAreIdeaUIAndAStockThemeIsNot() {
        assertTrue(IdeaUI.isIdeaUITheme(new ContextThemeWrapper(mContext, R.style.Theme_Holo)));
        assertTrue(IdeaUI.isIdeaUITheme(new ContextThemeWrapper(mContext, R.style.Theme_Holo_Light)));
        assertFalse(IdeaUI.isIdeaUITheme(new ContextThemeWrapper(mContext, android.R.style.Theme_Holo)));
    }

    @Test
    public void theLayoutsAndDialogThemeThatHooksHandTheHostOpen() {
        Context dark = new ContextThemeWrapper(mContext, R.style.Theme_Holo);
        for (int layout : new int[] {R.layout.alert_dialog_holo, R.layout.lenovo_alert_dialog_holo, R.layout.tab_indicator_holo}) {
            // Each layout must hold a view with the android title id.
            assertNotNull(LayoutInflater.from(dark).inflate(layout, null).findViewById(android.R.id.title));
        }
        // The app-error dialog theme must count as an IdeaUI theme too.
        assertTrue(IdeaUI.isIdeaUITheme(new ContextThemeWrapper(mContext, R.style.Theme_Dialog_AppError_IdeaUI)));
    }
}
