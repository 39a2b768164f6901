/*
 * Shared touch listener that returns true for every event, so the view it is set on consumes all
 * touches.
 */
package app.trim.listeners2;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
