package com.welronor.musicplayer.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * A collapsing toolbar whose collapsed height stays the minimum height given in the layout; the
 * height that the layout would work out from the window insets is not taken.
 */
public class FixedMinimumHeightCollapsingToolBar extends CollapsingToolbarLayout {
    public int fixedMinimumHeight = -1;

    public FixedMinimumHeightCollapsingToolBar(Context context) {
        this(context, null);
    }

    public FixedMinimumHeightCollapsingToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedMinimumHeightCollapsingToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fixedMinimumHeight = getMinimumHeight();
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        // the first value is the layout's; later ones are ignored while it is set
        super.setMinimumHeight(fixedMinimumHeight > 0 ? fixedMinimumHeight : minHeight);
    }
}
