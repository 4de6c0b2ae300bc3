/*
 * Tests four IdeaUI widget hooks by calling them as their widgets do. The Switch hook chooses
 * whether to act from the thumb attribute and paints a two-colour track split at the thumb. The
 * NumberPicker hook sets a background and a text shadow on the highlight paint. The ActionBarView
 * hook gives action items their backgrounds and the title its shadow. The ActionMenuPresenter hook
 * picks item backgrounds and layouts by action mode and split mode. Each styling case is paired
 * with a stock Holo context or an unrecognised attribute, under which the hook leaves the widget
 * alone, and native graphics make the track pixels read back from bitmaps real.
 */
package com.lenovo.ideaui.hook;

import static com.lenovo.Host.colorOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ActionMenuPresenter;
import android.widget.ActionMenuView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.android.internal.view.menu.ActionMenuItemView;
import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;
import com.lenovo.internal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Switch, NumberPicker, ActionBarView and ActionMenuPresenter hooks, each as its widget calls
 * it. Native graphics, so that clipping and paint shadows are real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetHooksTest {
    /**
     * IdeaUI theme context; mStock below holds the stock Holo theme, which the hooks must ignore.
     */
    private final Context mDark = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Holo);
    private final Context mStock = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Holo);

    /**
     * A one-attribute AttributeSet, enough to steer a hook that reads a single attribute.
     */
    private static AttributeSet attributes(int attr, String value) {
        return Robolectric.buildAttributeSet().addAttribute(attr, value).build();
    }

    /** The switch's track as the hook draws it, 100 by 10 pixels: {left edge, middle, right edge}. */
    private static int[] drawnTrack(IdeaUI_HookSwitch hook, float thumbPosition) {
        // Samples the middle row at x 5, 50 and 95; onDraw must report true before any pixel is
        // read.
        Bitmap bitmap = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        assertTrue(hook.onDraw(new Canvas(bitmap), thumbPosition, 50, 0, 0, 100, 10));
        return new int[] {bitmap.getPixel(5, 5), bitmap.getPixel(50, 5), bitmap.getPixel(95, 5)};
    }

    private IdeaUI_HookSwitch switchHook(Switch view, String thumb) {
        // The hook reads the thumb from the Switch styleable array, so the attribute set holds
        // only the thumb reference, resolved under the IdeaUI theme.
        TypedArray a = mDark.obtainStyledAttributes(attributes(android.R.attr.thumb, thumb),
                com.android.internal.R.styleable.Switch);
        return new IdeaUI_HookSwitch(view, a);
    }

    @Test
    public void aHoloInnerThumbDrawsTheSplitBackgroundsAtTheThumbsLevel() {
        Switch view = new Switch(mDark);
        IdeaUI_HookSwitch hook = switchHook(view, "@drawable/switch_inner_holo_dark");
        // The holo inner thumb makes the hook act, and its thumb becomes a solid-colour drawable.
        assertTrue(hook.isLenovo_ideaui());
        assertEquals(0xFFFAFAFA, colorOf(hook.getThumbDrawable()));

        // At thumb position 0, x 5 has the on colour and x 50 the off colour; at position 50 the
        // on colour reaches x 50 while x 95 stays off, so the boundary moves right with the thumb.
        int on = 0xFF00897B, off = 0xFF424242;
        assertEquals(on, drawnTrack(hook, 0)[0]);
        assertEquals(off, drawnTrack(hook, 0)[1]);
        assertEquals(on, drawnTrack(hook, 50)[1]);
        assertEquals(off, drawnTrack(hook, 50)[2]);

        // Disabling the Switch makes the same hook draw a different pair of track colours.
        view.setEnabled(false);
        assertEquals(0xFF9E9E9E, drawnTrack(hook, 0)[0]);
        assertEquals(0xFFCFCFCF, drawnTrack(hook, 0)[1]);

        // The light inner thumb gives a different on and off pair.
        IdeaUI_HookSwitch light = switchHook(new Switch(mDark), "@drawable/switch_inner_holo_light");
        assertEquals(0xFF4DB6AC, drawnTrack(light, 0)[0]);
        assertEquals(0xFFE0E0E0, drawnTrack(light, 0)[1]);
    }

    @Test
    public void otherThumbsDrawNothing() {
        // A thumb that is not a holo inner thumb leaves the hook inactive: it reports false, sets
        // no track and draws nothing.
        IdeaUI_HookSwitch hook = switchHook(new Switch(mDark), "@drawable/pin_scroll_pinable");
        assertFalse(hook.isLenovo_ideaui());
        assertFalse(hook.setTrackDrawable());
        assertFalse(hook.onDraw(new Canvas(), 0, 50, 0, 0, 100, 10));
    }

    @Test
    public void aPickerGetsTheSinglePickerBackgroundAndTheThemesTextShadow() {
        NumberPicker picker = new NumberPicker(mDark);
        Paint highlight = new Paint();
        // With null attributes there is no explicit background, so the hook replaces the picker's
        // background and puts a shadow on the highlight paint.
        IdeaUI_HookNumberPicker.NumberPicker(picker, null, 0, highlight);

        assertEquals(0xFFECEFF1, colorOf(picker.getBackground()));
        assertEquals(2.0f, highlight.getShadowLayerRadius(), 0);
        assertEquals(1.0f, highlight.getShadowLayerDx(), 0);
        assertEquals(1.5f, highlight.getShadowLayerDy(), 0);
        assertEquals(0x80000000, highlight.getShadowLayerColor());
    }

    @Test
    public void anExplicitPickerBackgroundOrAStockThemeKeepsThePickersBackground() {
        NumberPicker picker = new NumberPicker(mDark);
        picker.setBackgroundColor(Color.MAGENTA);
        Paint highlight = new Paint();
        // The explicit background attribute makes the hook keep the picker's magenta background,
        // though the shadow is still applied.
        IdeaUI_HookNumberPicker.NumberPicker(picker,
                attributes(android.R.attr.background, "@drawable/ideaui_split_item_bg"), 0, highlight);
        assertEquals(Color.MAGENTA, colorOf(picker.getBackground()));
        assertEquals(2.0f, highlight.getShadowLayerRadius(), 0);

        NumberPicker stock = new NumberPicker(mStock);
        stock.setBackgroundColor(Color.MAGENTA);
        Paint stockHighlight = new Paint();
        // Under the stock theme neither the background nor the paint changes.
        IdeaUI_HookNumberPicker.NumberPicker(stock, null, 0, stockHighlight);
        assertEquals(Color.MAGENTA, colorOf(stock.getBackground()));
        assertEquals(0, stockHighlight.getShadowLayerRadius(), 0);
    }

    /** An action item as the presenter makes it: an icon, and a title it may show beside it. */
    private ActionMenuItemView item(Context context, boolean withText) {
        // MenuBuilder.add returns a MenuItemImpl; SHOW_AS_ACTION_WITH_TEXT is what separates the
        // icon-and-text item from the icon-only one in the tests below.
        MenuItemImpl item = (MenuItemImpl) new MenuBuilder(context).add("Mail");
        item.setIcon(new ColorDrawable(Color.BLUE));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | (withText ? MenuItem.SHOW_AS_ACTION_WITH_TEXT : 0));
        ActionMenuItemView view = (ActionMenuItemView) LayoutInflater.from(context)
                .inflate(R.layout.ideaui_action_menu_item_layout, null);
        view.initialize(item, 0);
        return view;
    }

    @Test
    public void anActionBarsItemsGetTheNormalSplitOrSplitIconTextBackground() {
        ActionMenuView menuView = new ActionMenuView(mDark);
        menuView.addView(item(mDark, true));
        menuView.addView(item(mDark, false));
        // A plain View among the children shows that only action item views get backgrounds.
        menuView.addView(new View(mDark));

        // In split mode the with-text item and the icon-only item get different backgrounds, and
        // the plain View stays without one.
        IdeaUI_HookActionBarView.updateActionMenuItemViewBackground(mDark, menuView, true);
        assertEquals(0xFF8E24AA, colorOf(menuView.getChildAt(0).getBackground()));
        assertEquals(0xFF5E35B1, colorOf(menuView.getChildAt(1).getBackground()));
        assertNull(menuView.getChildAt(2).getBackground());

        // Out of split mode the first item no longer counts as icon and text, and its background
        // differs from the split icon-text colour.
        IdeaUI_HookActionBarView.updateActionMenuItemViewBackground(mDark, menuView, false);
        assertFalse(IdeaUI_Framework.ideaUI_hasIconAndText((ActionMenuItemView) menuView.getChildAt(0)));
        assertNotNull(menuView.getChildAt(0).getBackground());
        assertNotEquals(0xFF8E24AA, colorOf(menuView.getChildAt(0).getBackground()));
    }

    @Test
    public void anActionModePresenterUsesItsOwnBackgroundsAndLayouts() {
        IdeaUI_HookActionMenuPresenter hook = new IdeaUI_HookActionMenuPresenter(new ActionMenuPresenter(mDark), true, true);
        // initForMenu runs before any getItemView call, and getItemView restyles the view it is
        // given in place.
        hook.initForMenu(mDark);
        ActionMenuItemView withText = item(mDark, true);
        ActionMenuItemView iconOnly = item(mDark, false);
        hook.getItemView(mDark, withText);
        hook.getItemView(mDark, iconOnly);
        // In this mode the with-text and icon-only items get backgrounds unlike each other and
        // unlike those the action bar hook gives.
        assertEquals(0xFF2E7D32, colorOf(withText.getBackground()));
        assertEquals(0xFF00695C, colorOf(iconOnly.getBackground()));
        // Leaving split mode changes the icon-only item's background.
        hook.ideaUI_setSplitMode(false);
        hook.getItemView(mDark, iconOnly);
        assertEquals(0xFF00838F, colorOf(iconOnly.getBackground()));

        ActionMenuItemView stock = item(mStock, true);
        // The item's own context decides: an item inflated under the stock theme gets no
        // background even from this hook.
        hook.getItemView(mStock, stock);
        assertNull(stock.getBackground());

        // The first argument selects the action-mode layouts and the second the split ones, giving
        // four distinct layouts.
        int[] layouts = {IdeaUI_HookActionMenuPresenter.getMenuItemLayout(false, false),
                IdeaUI_HookActionMenuPresenter.getMenuItemLayout(false, true),
                IdeaUI_HookActionMenuPresenter.getMenuItemLayout(true, false),
                IdeaUI_HookActionMenuPresenter.getMenuItemLayout(true, true)};
        assertEquals(R.layout.ideaui_action_menu_item_layout, layouts[0]);
        assertEquals(R.layout.ideaui_action_menu_item_layout_split, layouts[1]);
        assertEquals(R.layout.ideaui_action_menu_item_layout_action_mode, layouts[2]);
        assertEquals(R.layout.ideaui_action_menu_item_layout_action_mode_split, layouts[3]);
        // Each of the four must inflate under the IdeaUI theme to an ActionMenuItemView.
        for (int layout : layouts) {
            assertTrue(LayoutInflater.from(mDark).inflate(layout, null) instanceof ActionMenuItemView);
        }
    }

    @Test
    public void onlyTheActionBarTitleUnderAnIdeaUIThemeGetsTheTextShadow() {
        TextView title = new TextView(mDark);
        // The title style under the IdeaUI theme gets the same shadow as the picker's highlight
        // paint.
        IdeaUI_HookActionBarView.initTitle(R.style.TextAppearance_Holo_Widget_ActionBar_Title, mDark, title);
        assertEquals(2.0f, title.getShadowRadius(), 0);
        assertEquals(1.0f, title.getShadowDx(), 0);
        assertEquals(1.5f, title.getShadowDy(), 0);
        assertEquals(0x80000000, title.getShadowColor());

        TextView subtitle = new TextView(mDark);
        IdeaUI_HookActionBarView.initTitle(R.style.TextAppearance_Holo_Widget_ActionBar_Title_Inverse, mDark, subtitle);
        TextView stock = new TextView(mStock);
        IdeaUI_HookActionBarView.initTitle(R.style.TextAppearance_Holo_Widget_ActionBar_Title, mStock, stock);
        // Neither the inverse title style nor the stock theme gets a shadow; the radius stays 0.
        assertEquals(0, subtitle.getShadowRadius(), 0);
        assertEquals(0, stock.getShadowRadius(), 0);
    }
}
