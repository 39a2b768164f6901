/*
 * Hides the search fragment's keyboard whenever the view it is attached to is touched.
 */
package ui.pager;

import android.view.MotionEvent;
import android.view.View;

public final class CollapseTouchListener implements View.OnTouchListener {
    public final SearchFragment fragment;

    public CollapseTouchListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboard();
        // Returning false leaves the touch unconsumed, so the view still scrolls and clicks as
        // usual.
        return false;
    }

}
