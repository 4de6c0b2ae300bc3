/*
 * Holds the custom-theme background state for one Preference so its row gets a grouped,
 * rounded-corner background. The constructor resolves four background resource ids from the theme
 * once. Adapter-side code then reports where the row sits in its category through
 * IdeaUI_setAtCategoryPostion, and onBindView picks the matching background each time the view is
 * bound. Both position flags start false, so a row that is never positioned gets the middle
 * background.
 */
package com.lenovo.ideaui.hook;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.View;

import com.lenovo.ideaui.IdeaUI;
import com.lenovo.internal.R;

public class IdeaUI_HookPreference {
	private boolean mIdeaUI_IsAtCategoryTop = false;
    private boolean mIdeaUI_IsAtCategoryBottom = false;
    private int mIdeaUI_preference_background_top;
    private int mIdeaUI_preference_background_middle;
    private int mIdeaUI_preference_background_bottom;
    private int mIdeaUI_preference_background_single;
    private Preference mPreference;
    public IdeaUI_HookPreference(Preference preference){
    	this.mPreference=preference;
    	Context mContext=preference.getContext();
    	boolean mIdeaUI = IdeaUI.isIdeaUITheme(mContext);
    	// If the context is not using the custom theme at construction, all four ids stay 0.
    	if(mIdeaUI){
    		// Obtain the Theme and get the Background as needed
    		mIdeaUI_preference_background_top = IdeaUI.getResFromAttribute(mContext,R.attr.ideaui_rounded_cornor_preference_background_top);
    		mIdeaUI_preference_background_middle = IdeaUI.getResFromAttribute(mContext,R.attr.ideaui_rounded_cornor_preference_background_middle);
    		mIdeaUI_preference_background_bottom = IdeaUI.getResFromAttribute(mContext,R.attr.ideaui_rounded_cornor_preference_background_bottom);
    		mIdeaUI_preference_background_single = IdeaUI.getResFromAttribute(mContext,R.attr.ideaui_rounded_cornor_preference_background_single);
    	}
    }
    /**
     * Only stores the flags, so it must run before onBindView for the new position to show.
     */
    public void IdeaUI_setAtCategoryPostion(boolean isAtCategoryTop, boolean isAtCategoryBottom){
    	this.mIdeaUI_IsAtCategoryTop=isAtCategoryTop;
    	this.mIdeaUI_IsAtCategoryBottom=isAtCategoryBottom;
    }
    
    public void onBindView(View view){
    	// Category headers are skipped and keep their own background.
    	if(!(mPreference instanceof PreferenceCategory)){
			// Lenovo theme background
			boolean mIdeaUI = IdeaUI.isIdeaUITheme(view.getContext());
			if(mIdeaUI){
				// Top and bottom together mean the row is alone in its category. Top alone gives
				// the top background, neither flag gives middle, and bottom alone gives bottom.
				if (mIdeaUI_IsAtCategoryTop) {
					if (!mIdeaUI_IsAtCategoryBottom) {
						view.setBackgroundResource(mIdeaUI_preference_background_top);
					} else {
						view.setBackgroundResource(mIdeaUI_preference_background_single);
					}
				} else {
					if (!mIdeaUI_IsAtCategoryBottom) {
						view.setBackgroundResource(mIdeaUI_preference_background_middle);
					} else {
						view.setBackgroundResource(mIdeaUI_preference_background_bottom);
					}
				}
			}
		}
    }
}
