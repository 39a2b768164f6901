package com.welronor.musicplayer.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height is its width (the album art of the grid cards).
 */
public class WidthFitSquareImageView extends AppCompatImageView {

    public WidthFitSquareImageView(Context context) {
        super(context);
    }

    public WidthFitSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthFitSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
