/*
 * Walks a preference group's direct children in order and tells each one whether it starts or ends
 * a run of rows between category headers. It then records whether the first child is a category.
 */
package com.lenovo.ideaui.hook;

import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceGroupAdapter;

public class IdeaUI_HookPreferenceGroupAdapter {
	private boolean mIdeaUI_IsFirstItemCategory = false;
    private PreferenceGroupAdapter mPreferenceGroupAdapter;
    public IdeaUI_HookPreferenceGroupAdapter(PreferenceGroupAdapter preferenceGroupAdapter){
    	mPreferenceGroupAdapter=preferenceGroupAdapter;
    }
    
    /**
     * count is the number of children to walk. With 0 nothing is marked, and the first-item flag
     * keeps its old value.
     */
    public void flattenPreferenceGroup(int count, PreferenceGroup group) {
    	if (count == 1) {
			Preference preference = group.getPreference(0);
			IdeaUI_Framework.IdeaUI_setAtCategoryPostion(preference, true, true);
		} else if (count > 1) {
			Preference before = group.getPreference(0);
			boolean isAtCategoryTop = true;
			boolean isAtCategoryBottom = false;
			Preference preference = null;
			// Each step settles the previous item: it is a bottom when the current item is a
			// category, and the next item is a top when the previous one was a category. Example:
			// [Cat, A, B, Cat, C] marks A top, B bottom, and C single, because C is closed after
			// the loop.
			for (int i = 1; i < count; i++) {
				preference = group.getPreference(i);
				if (preference instanceof PreferenceCategory) {
					isAtCategoryBottom = true;
					IdeaUI_Framework.IdeaUI_setAtCategoryPostion(before, isAtCategoryTop,
							isAtCategoryBottom);
					// reset
					isAtCategoryTop = true;
					isAtCategoryBottom = false;
				} else {
					isAtCategoryBottom = false;
					IdeaUI_Framework.IdeaUI_setAtCategoryPostion(before, isAtCategoryTop,
							isAtCategoryBottom);
					isAtCategoryTop = (before instanceof PreferenceCategory) ? true
							: false;
					isAtCategoryBottom = false;
				}
				before = preference;
			}
			isAtCategoryBottom = true;
			IdeaUI_Framework.IdeaUI_setAtCategoryPostion(before, isAtCategoryTop,
					isAtCategoryBottom);
		}
			if (count >= 1) {
				Preference firstPreference = group.getPreference(0);
				if(firstPreference instanceof PreferenceCategory){
					this.mIdeaUI_IsFirstItemCategory=true;
				}else{
					this.mIdeaUI_IsFirstItemCategory=false;
				}
			}
    }
    
    public boolean IdeaUI_IsFirstItemCategory(){
    	return mIdeaUI_IsFirstItemCategory;
    }
}
