/*
 * Turns touches on the effect surface into normalized coordinates in the activity's shared
 * touchPosition array. On press and drag it passes them to the surface view and to
 * restoreEffectValues.
 */
package app.mastering.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.welronor.bravevel.sound_mastering.SoundMasteringActivity;

public final class TouchPositionListener implements View.OnTouchListener {
    public final SoundMasteringActivity activity;

    public TouchPositionListener(SoundMasteringActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.touchPosition[0] = event.getX() / v.getWidth();
        // Y is flipped so the bottom edge is 0 and the top is 1. A touch at y 300 on a
        // 400-pixel-high view gives 1 - 0.75 = 0.25.
        activity.touchPosition[1] = (float) (1d - event.getY() / v.getHeight());
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activity.fxSurfaceView.setTouchCoordinates(activity.touchPosition, 2);
                activity.restoreEffectValues(activity.touchPosition);
                break;

            case MotionEvent.ACTION_MOVE:
                activity.fxSurfaceView.setTouchCoordinates(activity.touchPosition, 2);
                activity.restoreEffectValues(activity.touchPosition);
                break;

            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
