/*
 * Checks, under Robolectric, the chain that styles preference lists in an IdeaUI theme. The
 * adapter hook flattens a screen and marks each preference by its place in a run of items between
 * categories. Each preference's bind hook turns that mark into a view background. The AbsListView
 * hook sets the list's top padding from the adapter's first entry and can clip the list to a
 * rounded path. Helpers build a screen from a string of item letters, bind a bare View and pad a
 * list, so each test compares input letters with the colours and padding that result. A stock Holo
 * context shows that none of the hooks act outside the IdeaUI theme.
 */
package com.lenovo.ideaui.hook;

import static com.lenovo.Host.colorOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroupAdapter;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListView;

import com.lenovo.internal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The vendor's PreferenceGroupAdapter flattens through its hook, each Preference binds its view
 * through its own, and the list pads and clips through the AbsListView hook.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceChainTest {
    /**
     * Expected backgrounds, compared through colorOf, for the first, inner, last and only item of
     * a run.
     */
    private static final int TOP = 0xFFE3F2FD;
    private static final int MIDDLE = 0xFFE8F5E9;
    private static final int BOTTOM = 0xFFFFF3E0;
    private static final int SINGLE = 0xFFF3E5F5;

    /**
     * Theme_Holo from com.lenovo.internal.R, which ResourcesTest shows counts as an IdeaUI theme;
     * the stock android.R Theme_Holo does not.
     */
    private final Context mContext = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Holo);
    /**
     * Last screen built by screen(), kept so a test can add a preference to it and flatten again.
     */
    private PreferenceScreen mScreen;

    /** A screen of the given items, 'C' a category; the adapter's hook flattens it. */
    private Preference[] screen(String items, PreferenceGroupAdapter[] adapter) {
        // Builds a fresh PreferenceManager through its Context constructor with ReflectionHelpers,
        // and stores the new screen in mScreen as well as in the local.
        PreferenceScreen screen = mScreen = ReflectionHelpers.callConstructor(PreferenceManager.class,
                ClassParameter.from(Context.class, mContext)).createPreferenceScreen(mContext);
        Preference[] preferences = new Preference[items.length()];
        for (int i = 0; i < preferences.length; i++) {
            // Only 'C' makes a category; every other letter makes a plain Preference and only
            // names an item in the test strings.
            preferences[i] = items.charAt(i) == 'C' ? new PreferenceCategory(mContext) : new Preference(mContext);
            screen.addPreference(preferences[i]);
        }
        // The adapter goes back to the caller through the one-element array, because the return
        // value is already the preference array.
        adapter[0] = new PreferenceGroupAdapter(screen);
        IdeaUI_Framework.hookOf(adapter[0]).flattenPreferenceGroup(screen.getPreferenceCount(), screen);
        return preferences;
    }

    /** The background a preference's view gets when it is bound. */
    private Integer bound(Preference preference) {
        // A fresh View has no background, so a null result means the bind hook set none.
        View view = new View(mContext);
        IdeaUI_Framework.hookOf(preference).onBindView(view);
        return view.getBackground() == null ? null : colorOf(view.getBackground());
    }

    /**
     * Bottom padding 9 differs from top 5, so the returned top shows which case applied: 9 when
     * copied from the bottom, 0 when the list opens with a category, and 5 when left alone.
     */
    private int paddedTop(PreferenceGroupAdapter adapter) {
        ListView list = new ListView(mContext);
        list.setPadding(3, 5, 4, 9);
        new IdeaUI_HookAbsListView(list).setAdapter(adapter);
        // In every case here the hook must leave the bottom padding at 9.
        assertEquals(9, list.getPaddingBottom());
        return list.getPaddingTop();
    }

    @Test
    public void eachRunBetweenCategoriesGetsTopBottomOrSingleBackgrounds() {
        PreferenceGroupAdapter[] adapter = new PreferenceGroupAdapter[1];
        // "CAABCA": the leading category binds no background, the A A B run gets top, middle and
        // bottom, and the lone A after the second category is single; the list opens with a
        // category, so its top padding becomes 0.
        Preference[] p = screen("CAABCA", adapter);

        assertNull(bound(p[0]));
        assertEquals(TOP, (int) bound(p[1]));
        assertEquals(MIDDLE, (int) bound(p[2]));
        assertEquals(BOTTOM, (int) bound(p[3]));
        assertEquals(SINGLE, (int) bound(p[5]));
        assertEquals(0, paddedTop(adapter[0]));
    }

    @Test
    public void aListThatOpensWithAnItemCopiesTheBottomPadding() {
        PreferenceGroupAdapter[] adapter = new PreferenceGroupAdapter[1];
        Preference[] p = screen("AB", adapter);

        assertEquals(TOP, (int) bound(p[0]));
        assertEquals(BOTTOM, (int) bound(p[1]));
        // The list opens with an item, so its top padding takes the bottom's 9.
        assertEquals(9, paddedTop(adapter[0]));
    }

    @Test
    public void aSingleItemIsSingleAndNoItemsMarkNothing() {
        PreferenceGroupAdapter[] adapter = new PreferenceGroupAdapter[1];
        assertEquals(SINGLE, (int) bound(screen("A", adapter)[0]));
        assertEquals(9, paddedTop(adapter[0]));
        // A screen holding only a category has no items to mark, and the list opening with it pads
        // its top to 0.
        screen("C", adapter);
        assertEquals(0, paddedTop(adapter[0]));

        // Added after the flatten, so this preference has no mark until the adapter hook flattens
        // again.
        Preference unmarked = new Preference(mContext);
        mScreen.addPreference(unmarked);
        // Flattening again with a count of 0 still gives the added preference the middle
        // background, and the list, which still opens with the category, pads to 0.
        IdeaUI_Framework.hookOf(adapter[0]).flattenPreferenceGroup(0, mScreen);
        assertEquals(MIDDLE, (int) bound(unmarked));
        assertEquals(0, paddedTop(adapter[0]));
    }

    @Test
    public void outsideAnIdeaUIThemeNothingChanges() {
        // The stock android Theme_Holo, under which every hook below must leave the views as they
        // were.
        Context stock = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Holo);
        View view = new View(stock);
        IdeaUI_Framework.hookOf(new Preference(stock)).onBindView(view);
        assertNull(view.getBackground());

        ListView list = new ListView(stock);
        list.setPadding(3, 5, 4, 9);
        IdeaUI_HookAbsListView hook = new IdeaUI_HookAbsListView(list);
        PreferenceGroupAdapter[] adapter = new PreferenceGroupAdapter[1];
        screen("CA", adapter);
        hook.setAdapter(adapter[0]);
        // The list opens with a category, which under the IdeaUI theme pads the top to 0; here the
        // top keeps its 5.
        assertEquals(5, list.getPaddingTop());
        // Runs the hook's constructor step and asks for rounded corners; outside the theme no clip
        // path is made and draw reports false.
        hook.AbsListView(stock, null);
        hook.IdeaUI_SetRounderCorner(true, true);
        assertNull(hook.getPath());
        assertFalse(hook.draw(new Canvas()));
    }

    @Test
    public void theRoundedClipPathFollowsTheCornersAndTheLayout() {
        ListView list = new ListView(mContext);
        IdeaUI_HookAbsListView hook = new IdeaUI_HookAbsListView(list);
        // The constructor step runs first, then the list is laid out to 100 by 50; after each
        // corner change onLayout is called before the path is read or drawn.
        hook.AbsListView(mContext, null);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        list.layout(0, 0, 100, 50);

        // With no corner request, laying out gives no clip path and draw returns false.
        hook.onLayout();
        assertFalse(hook.draw(canvas));

        hook.IdeaUI_SetRounderCorner(true, false);
        // Asking for rounded corners switches the list to a software layer.
        assertEquals(View.LAYER_TYPE_SOFTWARE, list.getLayerType());
        hook.onLayout();
        assertTrue(hook.draw(canvas));
        RectF bounds = new RectF();
        hook.getPath().computeBounds(bounds, true);
        // With the first flag set, the path's bounds run from 0 to 66, which is 16 pixels below
        // the 50-pixel view, so its lower edge lies outside the view.
        assertEquals(new RectF(0, 0, 100, 66), bounds);

        hook.IdeaUI_SetRounderCorner(false, true);
        hook.onLayout();
        hook.getPath().computeBounds(bounds, true);
        // With only the second flag set, the bounds run from -16 to 50 instead, 16 pixels above
        // the top.
        assertEquals(new RectF(0, -16, 100, 50), bounds);
    }
}
