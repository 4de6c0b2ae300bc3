/*
 * Themes a TabHost's tabs when its context uses the custom theme, its divider is one of two holo
 * list dividers and its tab layout is the holo indicator layout. The constructor decides this once
 * and fetches left, right and center tab backgrounds plus a dark or light title color.
 * updateTabTheme applies them. It runs on attach and, after that, on each addTab. addTab calls
 * made before attaching do nothing and leave the work to the attach call.
 */
package com.lenovo.ideaui.hook;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.lenovo.internal.R;

public class IdeaUI_HookTabHost {
	TabHost mTabHost;
	boolean mIsIdeaUITheme = false;
	int left_background = 0;
	int right_background = 0;
	int center_background = 0;
	ColorStateList mThemeTextColor = null;
    /**
     * Set only by onAttachedToWindow. Until then addTab does nothing and the content foreground is
     * not touched.
     */
    boolean mHasAttchedToWindow = false;
    boolean mIdeaui_showRoundedCorner=true;
    
	public IdeaUI_HookTabHost(TabHost tabHost,int divider_id,int mTabLayoutId) {		
		mTabHost=tabHost;
		Context context = mTabHost.getContext();
        if (com.lenovo.ideaui.IdeaUI.isIdeaUITheme(context) && (divider_id == R.drawable.list_divider_holo_dark || divider_id == R.drawable.list_divider_holo_light)
                && mTabLayoutId == R.layout.tab_indicator_holo) {
            boolean is_dark = false;
            boolean is_light = false;
            if (divider_id == R.drawable.list_divider_holo_dark) {
                is_dark = true;
                mIsIdeaUITheme = true;
            }else if(divider_id == R.drawable.list_divider_holo_light){
                is_light = true;
                mIsIdeaUITheme = true;
            }
            if (divider_id > 0 && (is_dark || is_light) ) {
            	//get Theme Background
            	int[] darray = IdeaUI_Framework.getThemeTabBackground(context.getResources(), context, is_dark);
                // The array is read as left, right, center. If it is null or shorter, the
                // backgrounds stay 0 and no text color is set, yet the theme flag is already true.
                if (darray != null && darray.length >= 3) {
                    // get Theme Background
                    left_background = darray[0];
                    right_background = darray[1];
                    center_background = darray[2];
                    //set Theme TextColor
                    if (is_dark) {
                        mThemeTextColor = context.getResources().getColorStateList(R.color.tab_title_color_dark_lenovo);
                    } else if (is_light) {
                        mThemeTextColor = context.getResources().getColorStateList(R.color.tab_title_color_light_lenovo);
                    }
                }
            }            
        }
	}
	public boolean isIdeaUITheme(){
		return mIsIdeaUITheme;
	}
	public void updateTabTheme(TabWidget mTabWidget) {
		if(mIsIdeaUITheme){
			if (mTabWidget != null) {
				if(IdeaUI_Framework.ideaUI_isLenovoBackground(mTabWidget)){
					//remove previous background
					mTabWidget.setBackground(null);
					//set Lenovo theme background
					mTabWidget.setBackgroundResource(R.drawable.ideaui_tab_bg);					
				
					// update content view foreground
					final View rootView = mTabHost.getRootView();
					final View mTabContent = rootView.findViewById(com.android.internal.R.id.content);
					// The foreground is changed only after attaching, while the tab widget is
					// visible and the content view is a FrameLayout.
					if (mHasAttchedToWindow && mTabWidget.getVisibility() == View.VISIBLE && mTabContent != null && (mTabContent instanceof FrameLayout)) {
						FrameLayout mTabContentView = (FrameLayout) mTabContent;
						// set content view foreground resource
						Drawable mTabContentForeground = mTabHost.getContext().getResources().getDrawable(R.drawable.ideaui_tab_host_foreground);
						// ideaUI_setShowRoundedCorner only stores this flag, so a change takes
						// effect on the next updateTabTheme call.
						if (mIdeaui_showRoundedCorner) {
							mTabContentView.setForeground(mTabContentForeground);
						} else {
							mTabContentView.setForeground(null);
						}
					}
				}
			}
			// apply the theme backgrounds to the tabs
			IdeaUI_Framework.ideaUI_updateTabTheme(mTabHost, left_background, center_background, right_background);
		}
	}
	public void onAttachedToWindow(TabWidget mTabWidget) {
		mHasAttchedToWindow = true;
		updateTabTheme(mTabWidget);
	}
	public void addTab(TabWidget mTabWidget) {
		if (mHasAttchedToWindow) {
			updateTabTheme(mTabWidget);
		}
	}
	
	public void ideaUI_setShowRoundedCorner(boolean show) {
		mIdeaui_showRoundedCorner = show;
	}
}
