/*
 * Sets touchingWhilePlaying when a finger goes down while the player is playing, and clears it
 * when the finger lifts.
 */
package app.magic.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.welronor.bravevel.magic.MagicActivity;
import com.welronor.bravevel.superpowered.SuperPower;

import java.util.Objects;

public final class TouchPlaybackHoldListener implements View.OnTouchListener {
    public final MagicActivity activity;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MagicActivity activity = this.activity;
        Objects.requireNonNull(activity);
        int actionMasked = event.getActionMasked();
        // 0 is ACTION_DOWN and 1 is ACTION_UP; every other action, such as move or cancel, leaves
        // the flag as it is.
        if (actionMasked != 0) {
            if (actionMasked == 1) {
                activity.touchingWhilePlaying = false;
            }
        } else {
            SuperPower power = activity.superPower;
            // A touch that starts while stopped or with no player does not set the flag.
            if (power != null && power.isPlaying()) {
                activity.touchingWhilePlaying = true;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    public TouchPlaybackHoldListener(MagicActivity activity) {
        this.activity = activity;
    }
}
