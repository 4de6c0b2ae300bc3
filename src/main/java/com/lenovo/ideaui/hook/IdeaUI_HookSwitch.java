/*
 * Replaces a Switch's track drawing with two clipped halves when the switch's thumb attribute is
 * one of two known holo thumb drawables. The constructor reads the Switch attributes and keeps the
 * thumb and track drawables in both cases. In the custom case it also builds enabled and disabled
 * on/off ClipDrawables, picking dark or light enabled art from the thumb id. The custom flag then
 * drives the set methods and onDraw, which return true only in the custom case. onDraw reads the
 * switch's enabled state on each call.
 */
package com.lenovo.ideaui.hook;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Switch;

import com.lenovo.internal.R;

public class IdeaUI_HookSwitch {
	/**
	 * ClipDrawable levels run from 0 to 10000, so 5000 shows half of each drawable.
	 */
	private static final int CLIP_DRAWABLE_LEVEL = 5000;
	/**
	 * Horizontal shift applied to the right half in onDraw; at 0 it moves nothing.
	 */
	private static final int TextMargin = 0;
	private ClipDrawable mOn=null;
	private ClipDrawable mOff=null;
	private ClipDrawable mDisableOn=null;
	private ClipDrawable mDisableOff=null;
	private boolean isLenovo_ideaui = false;
	private Drawable mThumbDrawable=null;
	private Drawable mTrackDrawable=null;
	private Switch mSwitch;
	public IdeaUI_HookSwitch(Switch swith,TypedArray attributesArray) {		
		mSwitch=swith;
		Context mContext = mSwitch.getContext();
		// An unset thumb attribute reads as 0 and takes the default branch.
		final int thumbId=attributesArray.getResourceId(com.android.internal.R.styleable.Switch_thumb, 0);
		if(thumbId == R.drawable.switch_inner_holo_light || thumbId == R.drawable.switch_inner_holo_dark){
			//Get Resource 
			final Drawable disable_on = mContext.getResources().getDrawable(R.drawable.switch_bg_disable_focus);
			final Drawable disable_off = mContext.getResources().getDrawable(R.drawable.switch_bg_disable_normal);
	        //Set ClipDrawable as needed
			mDisableOn = new ClipDrawable(disable_on, Gravity.LEFT, ClipDrawable.HORIZONTAL);
			mDisableOff = new ClipDrawable(disable_off, Gravity.RIGHT, ClipDrawable.HORIZONTAL);
			mDisableOn.setLevel(CLIP_DRAWABLE_LEVEL);
			mDisableOff.setLevel(CLIP_DRAWABLE_LEVEL);	
			
			isLenovo_ideaui = true;
			
			mThumbDrawable=attributesArray.getDrawable(com.android.internal.R.styleable.Switch_thumb);
			mTrackDrawable=attributesArray.getDrawable(com.android.internal.R.styleable.Switch_track);
			
			//judge the dark theme or light theme
	        boolean isDarkTheme = (thumbId == R.drawable.switch_inner_holo_dark);
	        
	        //Get Resource 
	        //Check on/off state
	        final Drawable on = mContext.getResources().getDrawable(isDarkTheme ? R.drawable.switch_bg_focused_holo_dark:R.drawable.switch_bg_focused_holo_light); 
	        final Drawable off = mContext.getResources().getDrawable(isDarkTheme ? R.drawable.switch_bg_holo_dark:R.drawable.switch_bg_holo_light);
	        
	        //Set ClipDrawable as needed
	        mOn = new ClipDrawable(on, Gravity.LEFT, ClipDrawable.HORIZONTAL);
			mOff = new ClipDrawable(off, Gravity.RIGHT, ClipDrawable.HORIZONTAL);
			mOn.setLevel(CLIP_DRAWABLE_LEVEL);
			mOff.setLevel(CLIP_DRAWABLE_LEVEL);	
		}else{
			//default theme
			mThumbDrawable=attributesArray.getDrawable(com.android.internal.R.styleable.Switch_thumb);
			mTrackDrawable=attributesArray.getDrawable(com.android.internal.R.styleable.Switch_track);
			//lenovo theme
			mOn=null;
			mOff=null;
			mDisableOn=null;
			mDisableOff=null;
		}		
		
	}
	public Drawable getThumbDrawable() {
		return this.mThumbDrawable;
	}
	public Drawable getTrackDrawable() {
		return this.mTrackDrawable;
	}
	public boolean isLenovo_ideaui(){
		return isLenovo_ideaui;
	}
	
	/**
	 * In the default case it clears the clip drawables, which the constructor already left null,
	 * and reports false.
	 */
	public boolean setTrackDrawable(){
		if(isLenovo_ideaui){
			return true;
		}else{
			mOn=null;
			mOff=null;
			mDisableOn=null;
			mDisableOff=null;
		}
		return false;
	}
	public boolean setTextOn(){
		if(isLenovo_ideaui){
			return true;
		}
		return false;
	}
	
	public boolean setTextOff(){
		if(isLenovo_ideaui){
			return true;
		}
		return false;
	}
	
	public boolean onDraw(final Canvas canvas,float thumb_left_pos,int thumbScrollRange,int switchLeft,int switchTop,int switchRight,int switchBottom){
		ClipDrawable left_bg=null;
		ClipDrawable right_bg=null;
		if(isLenovo_ideaui){
			if (!mSwitch.isEnabled()) {
                left_bg = mDisableOn;
                right_bg = mDisableOff;
            } else {
                left_bg = mOn;
                right_bg = mOff;
            }
		}
		if (isLenovo_ideaui && left_bg != null && right_bg != null) {
            // set Lenovo Drawable level
            int level = 1000 + ((int) (8000f * thumb_left_pos / thumbScrollRange));
            left_bg.setLevel(level);
            right_bg.setLevel(10000 - level);
            left_bg.setBounds(switchLeft, switchTop, switchRight, switchBottom);
            left_bg.draw(canvas);
            // The save and restore around the translate leave the canvas state unchanged for the
            // caller.
            canvas.save();
            canvas.translate(TextMargin, 0f);

            right_bg.setBounds(switchLeft, switchTop, switchRight, switchBottom);
            right_bg.draw(canvas);

            canvas.restore();
            return true;
        }
		return false;
	}
	
}
