/*
 * Per-presenter state for choosing action menu item layouts and backgrounds. The constructor and
 * two setters record whether the presenter is in action mode and whether it is in the split bar.
 * initForMenu resolves three background ids from one of two attribute sets, chosen by action mode,
 * and getItemView later applies one of those ids to each ActionMenuItemView under the IdeaUI
 * theme. initForMenu must run before getItemView, or the ids are still 0. The presenter passed to
 * the constructor is not stored.
 */
package com.lenovo.ideaui.hook;

import android.content.Context;
import android.view.View;

import com.android.internal.R;
import com.android.internal.view.menu.ActionMenuItemView;
import android.widget.ActionMenuPresenter;
import com.lenovo.ideaui.IdeaUI;

public class IdeaUI_HookActionMenuPresenter {

    private boolean mIdeaUI_isActionMode = false;
    private boolean mIdeaUI_isSplitMode = false;
    private int mIdeaUI_bg_id_normal, mIdeaUI_bg_id_split, mIdeaUI_bg_id_split_icontext;

    public IdeaUI_HookActionMenuPresenter(ActionMenuPresenter actionMenuPresenter, boolean isActionMode, boolean isSplitMode) {
        mIdeaUI_isActionMode = isActionMode;
        mIdeaUI_isSplitMode = isSplitMode;
    }

    /**
     * Picks one of four layouts from the two flags; for example, action mode true and split false
     * gives the action-mode layout. Every branch assigns, so the starting platform layout is never
     * returned.
     */
    public static int getMenuItemLayout(boolean isActionMode, boolean isSplitMode) {
        int item_layout = R.layout.action_menu_item_layout;
        if (!isActionMode) {
            if (!isSplitMode) {
                item_layout = com.lenovo.internal.R.layout.ideaui_action_menu_item_layout;
            } else {
                item_layout = com.lenovo.internal.R.layout.ideaui_action_menu_item_layout_split;
            }
        } else {
            if (!isSplitMode) {
                item_layout = com.lenovo.internal.R.layout.ideaui_action_menu_item_layout_action_mode;
            } else {
                item_layout = com.lenovo.internal.R.layout.ideaui_action_menu_item_layout_action_mode_split;
            }
        }
        return item_layout;
    }

    public void ideaUI_setSplitMode(boolean isSplitMode) {
        mIdeaUI_isSplitMode = isSplitMode;
    }
    
    public void ideaUI_setActionMode(boolean isActionMode) {
        mIdeaUI_isActionMode = isActionMode;
    }

    /**
     * The action-mode flag is read only here, so calling ideaUI_setActionMode afterwards changes
     * nothing until initForMenu runs again, whereas split mode is read on every getItemView.
     */
    public void initForMenu(Context context) {
        if (!mIdeaUI_isActionMode) {
            mIdeaUI_bg_id_normal = IdeaUI.getResFromAttribute(context, R.attr.actionBarItemBackground);
            mIdeaUI_bg_id_split = IdeaUI.getResFromAttribute(context, com.lenovo.internal.R.attr.ideaui_split_actionBarItemBackground);
            mIdeaUI_bg_id_split_icontext = IdeaUI.getResFromAttribute(context, com.lenovo.internal.R.attr.ideaui_split_icontext_actionBarItemBackground);
        } else {
            mIdeaUI_bg_id_normal = IdeaUI.getResFromAttribute(context, com.lenovo.internal.R.attr.ideaui_actionMode_actionBarItemBackground);
            mIdeaUI_bg_id_split = IdeaUI.getResFromAttribute(context, com.lenovo.internal.R.attr.ideaui_actionMode_split_actionBarItemBackground);
            mIdeaUI_bg_id_split_icontext = IdeaUI.getResFromAttribute(context, com.lenovo.internal.R.attr.ideaui_actionMode_split_icontext_actionBarItemBackground);
        }
    }

    public void getItemView(Context context, View actionView) {
        if (IdeaUI.isIdeaUITheme(context)) {
            if (actionView instanceof ActionMenuItemView) {
                ActionMenuItemView av = (ActionMenuItemView) actionView;
                // The split flag is handed to the item through IdeaUI_Framework before the
                // background is chosen, and the icon-and-text check then decides between the two
                // split backgrounds.
                IdeaUI_Framework.ideaUI_setIsInSplit(av, mIdeaUI_isSplitMode);
                if (!mIdeaUI_isSplitMode) {
                    actionView.setBackgroundResource(mIdeaUI_bg_id_normal);
                } else {
                    if (IdeaUI_Framework.ideaUI_hasIconAndText(av)) {
                        actionView.setBackgroundResource(mIdeaUI_bg_id_split_icontext);
                    } else {
                        actionView.setBackgroundResource(mIdeaUI_bg_id_split);
                    }
                }
            }
        }
    }
}
