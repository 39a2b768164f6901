/*
 * Turns touches on a view into normalized pad coordinates for SolmeZaFragment2, passing them to
 * its surface view and then to applyEffectValues on press and move.
 */
package app.solmeza;

import android.view.MotionEvent;
import android.view.View;

public final class AltFxTouchListener implements View.OnTouchListener {
    public final SolmeZaFragment2 fragment;

    public AltFxTouchListener(final SolmeZaFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        SolmeZaFragment2 fragment = this.fragment;
        // X is divided by the width and Y is flipped so the origin is bottom-left: a touch at (50,
        // 25) in a 200x100 view gives (0.25, 0.75), written into a shared static array.
        SolmeZaFragment2.tmpCoords[0] = event.getX() / view.getWidth();
        SolmeZaFragment2.tmpCoords[1] = (float) (1.0 - event.getY() / view.getHeight());

        // Actions 0 (down) and 2 (move) forward the coordinates; 1 (up) and all others do nothing,
        // but the event is always consumed.
        switch (event.getActionMasked()) {
            case 0:
            case 2:
                fragment.surfaceView.setTouchCoordinates(SolmeZaFragment2.tmpCoords, 2);
                fragment.applyEffectValues(SolmeZaFragment2.tmpCoords);
                break;
            case 1:
                break;
        }
        return true;
    }
}
