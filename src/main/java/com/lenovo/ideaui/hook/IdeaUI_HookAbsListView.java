/*
 * Adds optional rounded top and bottom corners, and preference-list padding, to an AbsListView it
 * wraps. AbsListView(context, attrs) reads the radius and creates the clip path, but only under
 * the IdeaUI theme. IdeaUI_SetRounderCorner chooses which corners to round and requests a new
 * layout and a redraw. onLayout rebuilds the path from the current size, draw reports whether the
 * path is ready, and getPath hands the path to the caller for clipping. Without the theme the path
 * stays null and draw always returns false.
 */
package com.lenovo.ideaui.hook;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.preference.PreferenceGroupAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.lenovo.ideaui.IdeaUI;
import com.lenovo.internal.R;

public class IdeaUI_HookAbsListView {

    private float		  	mIdeaUI_ListRoundedRectRadius = 0;
    private Path		  	mIdeaUI_ListRoundedClipPath;
    private boolean 		mIdeaUI_IsTopRoundedCorner = false;
    private boolean 		mIdeaUI_IsBottomRoundedCorner = false;
    private AbsListView     mAbsListView;

    public IdeaUI_HookAbsListView (AbsListView absListView) {
        mAbsListView = absListView;
    }

    /**
     * Must run before onLayout or draw for rounding to work, because the path is only created
     * here; getDimensionPixelSize rounds the radius to whole pixels.
     */
    public void AbsListView(Context context, AttributeSet attrs) {
        if (IdeaUI.isIdeaUITheme(context)) {
            int res_id = IdeaUI.getResFromAttribute(context, R.attr.ideaui_list_rounded_rect_radius);
            mIdeaUI_ListRoundedRectRadius = context.getResources().getDimensionPixelSize(res_id);
            mIdeaUI_ListRoundedClipPath = new Path();
        }
    }

    public void IdeaUI_SetRounderCorner(boolean IsTopRoundedCorner, boolean IsBottomRoundedCorner) {
        mIdeaUI_IsTopRoundedCorner = IsTopRoundedCorner;
        mIdeaUI_IsBottomRoundedCorner = IsBottomRoundedCorner;
        if (mIdeaUI_IsTopRoundedCorner || mIdeaUI_IsBottomRoundedCorner) {
            // Setting either flag moves the view to a software layer before the path is built and
            // drawn.
            mAbsListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // trigger to call the onLayout function
        mAbsListView.requestLayout();
        // trigger to call the draw function
        mAbsListView.invalidate();
    }
    public void setAdapter(ListAdapter adapter) {
        // Padding changes only for preference lists under the IdeaUI theme; any other adapter
        // leaves the padding as it is.
        if (IdeaUI.isIdeaUITheme(mAbsListView.getContext()) && adapter instanceof PreferenceGroupAdapter) {
            PreferenceGroupAdapter prefsAdapter = (PreferenceGroupAdapter) adapter;
            int top, bottom, left, right;
            top = mAbsListView.getPaddingTop();
            bottom = mAbsListView.getPaddingBottom();
            left = mAbsListView.getPaddingLeft();
            right = mAbsListView.getPaddingRight();
            // When the first item is a category the top padding is removed; otherwise the top
            // copies the bottom, so with a bottom padding of 16 the list gets 16 at both ends.
            if (IdeaUI_Framework.IdeaUI_IsFirstItemCategory(prefsAdapter)) {
                top = 0;
            } else {
                top = bottom;
            }
            mAbsListView.setPadding(left, top, right, bottom);
        }
    }

    public void onLayout() {
        // Runs on every layout, so the path follows size changes; the same radius is used for the
        // x and y of each corner.
        if (mIdeaUI_ListRoundedClipPath != null && (mIdeaUI_IsTopRoundedCorner || mIdeaUI_IsBottomRoundedCorner)) {
            mIdeaUI_ListRoundedClipPath.reset();
            mIdeaUI_ListRoundedClipPath.setFillType(Path.FillType.WINDING);
            // When the top is not rounded, the rect starts 2 radii above the view, so its top
            // corners fall outside. For example, with radius 12 the top is -24. An unrounded bottom
            // likewise ends 2 radii below the view.
            RectF rect = new RectF(0, (mIdeaUI_IsTopRoundedCorner ? 0 : -mIdeaUI_ListRoundedRectRadius-mIdeaUI_ListRoundedRectRadius),
                    mAbsListView.getWidth(), mAbsListView.getHeight() + (mIdeaUI_IsBottomRoundedCorner ? 0 : mIdeaUI_ListRoundedRectRadius+mIdeaUI_ListRoundedRectRadius));
            mIdeaUI_ListRoundedClipPath.addRoundRect(rect, mIdeaUI_ListRoundedRectRadius, mIdeaUI_ListRoundedRectRadius, Path.Direction.CW);
        }
    }

    public boolean draw(Canvas canvas) {
        if (mIdeaUI_ListRoundedClipPath != null && (mIdeaUI_IsTopRoundedCorner || mIdeaUI_IsBottomRoundedCorner)) {
            // The path is empty until onLayout has added a rectangle, so draw returns false before
            // the first layout with rounding on.
            if (!mIdeaUI_ListRoundedClipPath.isEmpty()) {
                return true;
            }
        }
        return false;
    }
    
    public Path getPath() {
        return mIdeaUI_ListRoundedClipPath;
    }
}
