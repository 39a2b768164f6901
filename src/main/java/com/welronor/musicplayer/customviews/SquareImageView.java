/*
 * Measures like a normal image view, then shrinks the result to a square of the smaller side.
 */
package com.welronor.musicplayer.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view as wide as it is high: the smaller of the two measured sides.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measurement must run first, because it fills in the measured width and
        // height that are read next.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A measured height of zero would give a zero square, so the width is used instead. For
        // example, 300x0 becomes 300x300, and 300x200 becomes 200x200.
        int side = height == 0 ? width : Math.min(width, height);
        setMeasuredDimension(side, side);
    }
}
