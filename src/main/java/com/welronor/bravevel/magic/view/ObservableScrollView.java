/*
 * A horizontal scroll view that reports each scroll change to one listener, passing only the new x
 * and y offsets.
 */
package com.welronor.bravevel.magic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import app.scroll.listener.ScrollListener;

public class ObservableScrollView extends HorizontalScrollView {
    /**
     * Only one listener is held; each call to setScrollViewListener replaces it.
     */
    public ScrollListener scrollViewListener = null;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListener l) {
        this.scrollViewListener = l;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The base class handles the scroll first. With no listener set, no callback fires.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t);
        }
    }
}
