/*
 * A frame layout that measures its height under the same constraint as its width.
 */
package com.welronor.musicplayer.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose height is its width (the square buttons of the player).
 */
public class WidthFitFrameLayout extends FrameLayout {

    public WidthFitFrameLayout(Context context) {
        super(context);
    }

    public WidthFitFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthFitFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width's measure spec is passed for both sides. Under an exact width of 120 px, the
        // frame comes out 120 by 120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
