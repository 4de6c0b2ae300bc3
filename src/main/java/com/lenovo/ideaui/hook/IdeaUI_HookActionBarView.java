/*
 * Applies theme-dependent backgrounds to action menu item views and a text shadow to the action
 * bar title. updateActionMenuItemViewBackground resolves three background resources from the
 * context's theme and passes the split flag to each ActionMenuItemView. It then picks a background
 * for each item: the normal one outside the split bar, and inside it one of two, depending on
 * whether the item has both an icon and text. initTitle adds the shadow only for one title style
 * under the IdeaUI theme.
 */
package com.lenovo.ideaui.hook;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import com.android.internal.R;
import com.android.internal.view.menu.ActionMenuItemView;
import android.widget.ActionMenuView;
import com.lenovo.ideaui.IdeaUI;

public class IdeaUI_HookActionBarView {

    private IdeaUI_HookActionBarView () { }

    public static void updateActionMenuItemViewBackground(Context mContext, ActionMenuView mMenuView, boolean mSplitActionBar) {
        int bg_id_normal, bg_id_split, bg_id_split_icontext;
        // All three ids are resolved before the null check so the loop can use any of them; an
        // attribute that does not resolve gives 0, and setBackgroundResource(0) clears the
        // background.
        bg_id_normal = IdeaUI.getResFromAttribute(mContext, R.attr.actionBarItemBackground);
        bg_id_split = IdeaUI.getResFromAttribute(mContext, com.lenovo.internal.R.attr.ideaui_split_actionBarItemBackground);
        bg_id_split_icontext = IdeaUI.getResFromAttribute(mContext, com.lenovo.internal.R.attr.ideaui_split_icontext_actionBarItemBackground);
        if (mMenuView != null) {
            for (int i = 0; i < mMenuView.getChildCount(); i++) {
                View v = mMenuView.getChildAt(i);
                // Children that are not ActionMenuItemView keep their background unchanged.
                if (v instanceof ActionMenuItemView) {
                    ActionMenuItemView av = (ActionMenuItemView) v;
                    IdeaUI_Framework.ideaUI_setIsInSplit(av, mSplitActionBar);
                    if (!mSplitActionBar) {
                        v.setBackgroundResource(bg_id_normal);
                    } else if (IdeaUI_Framework.ideaUI_hasIconAndText(av)) {
                        v.setBackgroundResource(bg_id_split_icontext);
                    } else {
                        v.setBackgroundResource(bg_id_split);
                    }
                }
            }
        }

    }

    public static void initTitle(int mTitleStyleRes, Context mContext, TextView mTitleView) {
        if (mTitleStyleRes == com.lenovo.internal.R.style.TextAppearance_Holo_Widget_ActionBar_Title) {
            if (IdeaUI.isIdeaUITheme(mContext)) {
                // The four values are read by index 0 to 3 in this array order; the TypedArray is
                // recycled before the shadow is applied.
                TypedArray a = mContext.getTheme().obtainStyledAttributes(new int[] {
                        com.lenovo.internal.R.attr.ideaui_button_text_shadow_radius,
                        com.lenovo.internal.R.attr.ideaui_button_text_shadow_dx,
                        com.lenovo.internal.R.attr.ideaui_button_text_shadow_dy,
                        com.lenovo.internal.R.attr.ideaui_button_text_shadow_color});
                float r, dx, dy;
                int color;
                r = a.getFloat(0, 0);
                dx = a.getFloat(1, 0);
                dy = a.getFloat(2, 0);
                color = a.getInt(3, 0);
                a.recycle();
                // The defaults are all 0, and a shadow radius of 0 removes the shadow layer
                // instead of drawing one.
                mTitleView.setShadowLayer(r, dx, dy, color);
            }
        }
    }
}
