/*
 * Turns touches on a view into normalized pad coordinates stored in the activity's shared
 * touchPosition array. On press and move it passes them to the XY pad view and the activity. Every
 * event is consumed by returning true.
 */
package app.effects;

import android.view.MotionEvent;
import android.view.View;

import com.welronor.bravevel.mixing.MixingActivity;

public final class WaveformTouchListener implements View.OnTouchListener {
    public final MixingActivity activity;

    public WaveformTouchListener(MixingActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MixingActivity mixingActivity = this.activity;
        // Touch point as fractions of the view size, y counted from the bottom
        mixingActivity.touchPosition[0] = motionEvent.getX() / ((float)view.getWidth());
        // For a 200x100 view, a touch at (50, 25) gives (0.25, 0.75).
        mixingActivity.touchPosition[1] = 1.0f - motionEvent.getY() / ((float)view.getHeight());
        // 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE; release and any other action only
        // update the stored coordinates.
        switch(motionEvent.getActionMasked()) {
            case 0: {
                mixingActivity.xyPadView.setTouchCoordinates(mixingActivity.touchPosition, 2);
                mixingActivity.onPadPositionChanged(mixingActivity.touchPosition);
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                mixingActivity.xyPadView.setTouchCoordinates(mixingActivity.touchPosition, 2);
                mixingActivity.onPadPositionChanged(mixingActivity.touchPosition);
                break;
            }
            default: {
                return true;
            }
        }
        return true;
    }
}
