/*
 * Draws a pin scroll state icon centred on the canvas origin, choosing the pinable or pinned image
 * according to the value last passed to setState.
 */
package com.lenovo.pinscroll;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.lenovo.internal.R;

public class PinScrollIndicator {
    static public final int PIN_STATE_IDLE = 0;
    static public final int PIN_STATE_PINABLE = 1;
    static public final int PIN_STATE_PINNED = 2;
    
    private final Drawable mPinable;
    private final Drawable mPinned;
    private int mWidth;
    private int mHeight;
    private int mState;
    
    public PinScrollIndicator(Context context) {
        Resources res = context.getResources();
        mPinable = res.getDrawable(R.drawable.pin_scroll_pinable);
        mPinned = res.getDrawable(R.drawable.pin_scroll_pinned);
        
        // Both images take the pinable image's intrinsic size, so the pinned one is drawn scaled
        // to it.
        mWidth = mPinable.getIntrinsicWidth();
        mHeight = mPinable.getIntrinsicHeight();
        
        mPinable.setBounds(0, 0, mWidth, mHeight);
        mPinned.setBounds(0, 0, mWidth, mHeight);
    }
    
    public void draw(Canvas canvas) {
        // Shifts the origin by half the size so the image is centred where the origin was; a 45 by
        // 30 image gives -22, -15. The shift stays on the canvas, so a caller drawing more
        // afterwards has to undo it, for example with save and restore.
        canvas.translate(-mWidth / 2, -mHeight / 2);
        
        // PIN_STATE_IDLE and any other value draw nothing, though the translation above still
        // happens.
        if (mState == PIN_STATE_PINABLE) {
            mPinable.draw(canvas);
        } else if (mState == PIN_STATE_PINNED) {
            mPinned.draw(canvas);
        }
    }

    public void setState(int state) {
        mState = state;
    }
}
