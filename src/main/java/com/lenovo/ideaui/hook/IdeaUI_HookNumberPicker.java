/*
 * When the picker's context uses the custom theme, gives the NumberPicker a fallback background
 * and puts a text shadow on the highlight paint passed in by the caller; otherwise nothing
 * changes.
 */
package com.lenovo.ideaui.hook;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.android.internal.R;
import com.lenovo.ideaui.IdeaUI;

public class IdeaUI_HookNumberPicker {
	private IdeaUI_HookNumberPicker(){
	}
	public static void NumberPicker(NumberPicker numPicker,AttributeSet attrs, int defStyle, Paint mHighlightPaint){
		Context mContext=numPicker.getContext();
		boolean mIdeaUI = IdeaUI.isIdeaUITheme(mContext);
		if(mIdeaUI){
			final int[] NUMBER_PICKER_STYLEABLE = {
			        com.android.internal.R.attr.background
			    };
			
			// Resolves the background attribute through the layout attributes and defStyle, so a
			// background set by the app or its style is detected.
			TypedArray attributesArray = mContext.obtainStyledAttributes(attrs, NUMBER_PICKER_STYLEABLE, defStyle, 0);
			int drawableId = attributesArray.getResourceId(0, 0);
			// Zero means no background was supplied, and only then is the theme's single-picker
			// background applied.
			if (drawableId == 0){
				int background_single_resId = IdeaUI.getResFromAttribute(mContext,com.lenovo.internal.R.attr.ideaui_single_picker_background);
				numPicker.setBackgroundResource(background_single_resId);
			}
			attributesArray.recycle();
			//init paint
			int[] Styleable = {
			        com.lenovo.internal.R.attr.ideaui_button_text_shadow_radius, 
			        com.lenovo.internal.R.attr.ideaui_button_text_shadow_dx,
			        com.lenovo.internal.R.attr.ideaui_button_text_shadow_dy,
			        com.lenovo.internal.R.attr.ideaui_button_text_shadow_color
			};
			// These values come from the context theme, not from attrs, and any attribute the
			// theme lacks reads as zero.
			attributesArray = mContext.getTheme().obtainStyledAttributes(Styleable);
			float shadowRadius = attributesArray.getFloat(0, 0);
			float shadowDx = attributesArray.getFloat(1, 0);
			float shadowDy = attributesArray.getFloat(2, 0);
			int shadowColor = attributesArray.getInt(3, 0);
			attributesArray.recycle();
			// With the zero defaults the radius is 0, which makes Paint remove any shadow layer.
			mHighlightPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
			
		}
	}
}
