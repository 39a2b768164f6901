package com.welronor.musicplayer.customviews;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that draws its image in grey tones (the overflow and drag icons of the lists).
 */
public class BlackAndWhiteImageView extends AppCompatImageView {

    public BlackAndWhiteImageView(Context context) {
        this(context, null);
    }

    public BlackAndWhiteImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlackAndWhiteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
