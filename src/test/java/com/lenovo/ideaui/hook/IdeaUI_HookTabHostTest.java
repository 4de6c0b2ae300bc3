/*
 * Tests the tab host hook, which themes a TabHost's tab bar, its tabs and the window content
 * around it. Each test builds a content frame that holds a TabHost, wraps the TabHost in a hook
 * given a divider drawable and a tab layout, and checks backgrounds by sampling one drawn pixel.
 * With the internal theme, divider and layout, onAttachedToWindow sets the bar background, a
 * content foreground and per-position tab backgrounds. Tabs added afterwards are themed through
 * addTab. Swapping any one of the three for a stock resource stops the hook from treating it as an
 * IdeaUI theme. The divider chooses between the dark and light colour sets.
 */
package com.lenovo.ideaui.hook;

import static com.lenovo.Host.colorOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.lenovo.internal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {IdeaUI_HookTabHostTest.ShadowStockTabHost.class, IdeaUI_HookTabHostTest.ShadowStockTabSpec.class})
public class IdeaUI_HookTabHostTest {
    /** Let the stock TabHost and TabSpec run in place of Robolectric's stand-ins for them. */
    @Implements(TabHost.class)
    public static class ShadowStockTabHost extends ShadowViewGroup {
    }

    // The empty body replaces no method, so TabSpec's own code runs.
    @Implements(TabHost.TabSpec.class)
    public static class ShadowStockTabSpec {
    }

    // Expected tab backgrounds under the dark divider, by position: entry 0 for the first tab,
    // entry 3 for the last, and entries 1 or 2, which are equal, for any tab in between.
    private static final int[] DARK_TABS = {0xFFB71C1C, 0xFF1B5E20, 0xFF1B5E20, 0xFF0D47A1};

    private FrameLayout mContent;
    private TabHost mTabHost;

    /** A window's content holding a TabHost with the given number of tabs, as the host lays it out. */
    private TabWidget tabs(int theme, int count) {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
        mContent = new FrameLayout(context);
        // The frame takes the content id, and the tests read the hook's foreground from this
        // frame.
        mContent.setId(android.R.id.content);
        mTabHost = new TabHost(context, null);
        LinearLayout column = new LinearLayout(context);
        TabWidget tabWidget = new TabWidget(context);
        // TabHost.setup looks up the tabs and tabcontent ids and throws when either is missing, so
        // both ids are required.
        tabWidget.setId(android.R.id.tabs);
        FrameLayout tabContent = new FrameLayout(context);
        tabContent.setId(android.R.id.tabcontent);
        column.addView(tabWidget);
        column.addView(tabContent);
        mTabHost.addView(column);
        mContent.addView(mTabHost);
        // setup must come after the children are added and before addTab, which relies on the
        // widget that setup found.
        mTabHost.setup();
        for (int i = 0; i < count; i++) {
            // Each tab's content is an empty view, made when the tab is first shown.
            mTabHost.addTab(mTabHost.newTabSpec("tab" + i).setIndicator("Tab " + i).setContent(tag -> new View(context)));
        }
        return tabWidget;
    }

    private int tabColor(TabWidget tabWidget, int i) {
        // Samples the tab view's background through a 1x1 bitmap.
        return colorOf(tabWidget.getChildTabViewAt(i).getBackground());
    }

    @Test
    public void anIdeaUITabHostGetsTheThemesTabBackgroundsOnceAttached() {
        TabWidget tabWidget = tabs(R.style.Theme_Holo, 4);
        IdeaUI_HookTabHost hook = new IdeaUI_HookTabHost(mTabHost, R.drawable.list_divider_holo_dark, R.layout.tab_indicator_holo);
        assertTrue(hook.isIdeaUITheme());
        // The dark divider selects this title colour; the light divider test shows a different
        // one.
        assertEquals(0xFFB0BEC5, hook.mThemeTextColor.getDefaultColor());

        hook.addTab(tabWidget);
        // Handing tabs to addTab before attaching leaves the bar background untouched.
        assertNull(tabWidget.getBackground());

        hook.onAttachedToWindow(tabWidget);
        // Attaching sets the bar background, a content foreground and all four tab backgrounds.
        assertEquals(0xFF37474F, colorOf(tabWidget.getBackground()));
        assertNotNull(mContent.getForeground());
        for (int i = 0; i < 4; i++) {
            assertEquals(DARK_TABS[i], tabColor(tabWidget, i));
        }
    }

    @Test
    public void theLightDividerPicksTheLightTabsAndTitleColour() {
        TabWidget tabWidget = tabs(R.style.Theme_Holo_Light, 2);
        IdeaUI_HookTabHost hook = new IdeaUI_HookTabHost(mTabHost, R.drawable.list_divider_holo_light, R.layout.tab_indicator_holo);
        hook.onAttachedToWindow(tabWidget);

        assertEquals(0xFF455A64, hook.mThemeTextColor.getDefaultColor());
        // With two tabs under the light divider, the first and last tabs get the light set's first
        // and last colours.
        assertEquals(0xFFEF9A9A, tabColor(tabWidget, 0));
        assertEquals(0xFF90CAF9, tabColor(tabWidget, 1));
    }

    @Test
    public void oneTabIsTheLeftOneAndAddedTabsAreThemedAfterAttaching() {
        TabWidget tabWidget = tabs(R.style.Theme_Holo, 1);
        IdeaUI_HookTabHost hook = new IdeaUI_HookTabHost(mTabHost, R.drawable.list_divider_holo_dark, R.layout.tab_indicator_holo);
        hook.onAttachedToWindow(tabWidget);
        assertEquals(DARK_TABS[0], tabColor(tabWidget, 0));

        mTabHost.addTab(mTabHost.newTabSpec("more").setIndicator("More").setContent(tag -> new View(mTabHost.getContext())));
        hook.addTab(tabWidget);
        // A tab added after attaching and handed to addTab becomes the last tab and takes entry 3,
        // while the first tab keeps entry 0.
        assertEquals(DARK_TABS[0], tabColor(tabWidget, 0));
        assertEquals(DARK_TABS[3], tabColor(tabWidget, 1));
    }

    @Test
    public void theContentForegroundNeedsRoundedCornersAndAShownTabBar() {
        TabWidget tabWidget = tabs(R.style.Theme_Holo, 2);
        IdeaUI_HookTabHost hook = new IdeaUI_HookTabHost(mTabHost, R.drawable.list_divider_holo_dark, R.layout.tab_indicator_holo);
        // A hidden tab bar gets no content foreground when the hook attaches.
        tabWidget.setVisibility(View.GONE);
        hook.onAttachedToWindow(tabWidget);
        assertNull(mContent.getForeground());

        tabWidget.setVisibility(View.VISIBLE);
        // With rounded corners switched off, updateTabTheme clears a foreground that is already
        // there, even one the test set itself.
        hook.ideaUI_setShowRoundedCorner(false);
        mContent.setForeground(new android.graphics.drawable.ColorDrawable(Color.RED));
        hook.updateTabTheme(tabWidget);
        assertNull(mContent.getForeground());
    }

    @Test
    public void anAppsOwnTabBarBackgroundStaysButTheTabsAreThemed() {
        TabWidget tabWidget = tabs(R.style.Theme_Holo, 2);
        // A background the app sets before attaching is kept, and no content foreground is added,
        // but the tabs are still themed.
        tabWidget.setBackgroundColor(Color.MAGENTA);
        IdeaUI_HookTabHost hook = new IdeaUI_HookTabHost(mTabHost, R.drawable.list_divider_holo_dark, R.layout.tab_indicator_holo);
        hook.onAttachedToWindow(tabWidget);

        assertEquals(Color.MAGENTA, colorOf(tabWidget.getBackground()));
        assertNull(mContent.getForeground());
        assertEquals(DARK_TABS[0], tabColor(tabWidget, 0));
    }

    @Test
    public void otherThemesDividersOrLayoutsLeaveTheTabsAlone() {
        // Each row swaps one of theme, divider and layout for a stock resource and keeps the other
        // two.
        int[][] cases = {
                {android.R.style.Theme_Holo, R.drawable.list_divider_holo_dark, R.layout.tab_indicator_holo},
                {R.style.Theme_Holo, android.R.drawable.divider_horizontal_dark, R.layout.tab_indicator_holo},
                {R.style.Theme_Holo, R.drawable.list_divider_holo_dark, android.R.layout.simple_list_item_1}};
        for (int[] c : cases) {
            TabWidget tabWidget = tabs(c[0], 2);
            IdeaUI_HookTabHost hook = new IdeaUI_HookTabHost(mTabHost, c[1], c[2]);
            View tab = tabWidget.getChildTabViewAt(0);
            android.graphics.drawable.Drawable before = tab.getBackground();
            hook.onAttachedToWindow(tabWidget);

            assertFalse(hook.isIdeaUITheme());
            // In each case the bar gets no background, and the first tab keeps the background it
            // had before attaching.
            assertNull(tabWidget.getBackground());
            assertEquals(before, tab.getBackground());
        }
    }
}
