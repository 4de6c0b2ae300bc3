/*
 * Stand-in for the members that the vendor's framework adds to stock classes (Context, Resources,
 * TabWidget, TabHost, ActionMenuItemView, Preference, PreferenceGroupAdapter). Robolectric's stock
 * classes lack them, so each is a static method here that takes the owner as its first argument
 * and does that member's work.
 */
package com.lenovo.ideaui.hook;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.preference.PreferenceGroupAdapter;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.android.internal.view.menu.ActionMenuItemView;
import com.lenovo.internal.R;

import java.util.Map;
import java.util.WeakHashMap;

public final class IdeaUI_Framework {
    /** The hook object that the vendor's Preference and PreferenceGroupAdapter each own. */
    private static final Map<Preference, IdeaUI_HookPreference> sPreferenceHooks = new WeakHashMap<>();
    private static final Map<PreferenceGroupAdapter, IdeaUI_HookPreferenceGroupAdapter> sAdapterHooks = new WeakHashMap<>();

    private IdeaUI_Framework() {}

    /** Context.isCts(), as the host's ContextImpl answers it. */
    public static boolean isCts(Context context) {
        return IdeaUI_HookContextImpl.isCts(((Application) context.getApplicationContext()).mLoadedApk,
                context.getPackageName());
    }

    /** Resources.ideaui_getResourceName(id): the resource's name, null where the id has none. */
    public static String ideaui_getResourceName(Resources res, int id) {
        try {
            return res.getResourceName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** Resources.getThemeTabBackground(context, dark): the {left, right, center} tab drawables. */
    public static int[] getThemeTabBackground(Resources res, Context context, boolean dark) {
        if (dark) {
            return new int[] {R.drawable.tab_indicator_holo_left_lenovo,
                    R.drawable.tab_indicator_holo_right_lenovo, R.drawable.tab_indicator_holo_center_lenovo};
        }
        return new int[] {R.drawable.tab_indicator_holo_light_left_lenovo,
                R.drawable.tab_indicator_holo_light_right_lenovo, R.drawable.tab_indicator_holo_light_center_lenovo};
    }

    /**
     * TabWidget.ideaUI_isLenovoBackground(): true unless the app gave the widget a background of
     * its own, i.e. it has none or the IdeaUI tab background.
     */
    public static boolean ideaUI_isLenovoBackground(TabWidget tabWidget) {
        Drawable background = tabWidget.getBackground();
        return background == null || background.getConstantState()
                == tabWidget.getResources().getDrawable(R.drawable.ideaui_tab_bg).getConstantState();
    }

    /** TabHost.ideaUI_updateTabTheme(): the first tab gets left, the last right, the others center. */
    public static void ideaUI_updateTabTheme(TabHost tabHost, int left, int center, int right) {
        TabWidget tabWidget = tabHost.getTabWidget();
        int count = tabWidget == null ? 0 : tabWidget.getTabCount();
        for (int i = 0; i < count; i++) {
            tabWidget.getChildTabViewAt(i).setBackgroundResource(i == 0 ? left : i == count - 1 ? right : center);
        }
    }

    /**
     * ActionMenuItemView.ideaUI_setIsInSplit(): a split bar shows the title beside the icon, as the
     * stock split bar's expanded format does; the title is set again so the text follows at once.
     */
    public static void ideaUI_setIsInSplit(ActionMenuItemView view, boolean isInSplit) {
        view.setExpandedFormat(isInSplit);
        if (view.getItemData() != null) {
            view.setTitle(view.getItemData().getTitle());
        }
    }

    /** ActionMenuItemView.ideaUI_hasIconAndText(): it shows both its icon and its title. */
    public static boolean ideaUI_hasIconAndText(ActionMenuItemView view) {
        return view.hasText() && view.getCompoundDrawables()[0] != null;
    }

    /** The hook object of a vendor Preference, made with it. */
    public static IdeaUI_HookPreference hookOf(Preference preference) {
        return sPreferenceHooks.computeIfAbsent(preference, IdeaUI_HookPreference::new);
    }

    /** The hook object of a vendor PreferenceGroupAdapter, made with it. */
    public static IdeaUI_HookPreferenceGroupAdapter hookOf(PreferenceGroupAdapter adapter) {
        return sAdapterHooks.computeIfAbsent(adapter, IdeaUI_HookPreferenceGroupAdapter::new);
    }

    /** Preference.IdeaUI_setAtCategoryPostion(): handed on to the preference's hook. */
    public static void IdeaUI_setAtCategoryPostion(Preference preference, boolean isAtCategoryTop,
            boolean isAtCategoryBottom) {
        hookOf(preference).IdeaUI_setAtCategoryPostion(isAtCategoryTop, isAtCategoryBottom);
    }

    /** PreferenceGroupAdapter.IdeaUI_IsFirstItemCategory(): answered by the adapter's hook. */
    public static boolean IdeaUI_IsFirstItemCategory(PreferenceGroupAdapter adapter) {
        return hookOf(adapter).IdeaUI_IsFirstItemCategory();
    }
}
