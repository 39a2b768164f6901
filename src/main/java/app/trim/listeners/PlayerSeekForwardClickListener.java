/*
 * On a click, moves the trim position through movePosition to the player's current position plus
 * activity.playbackOffset, unless a task is running, processing is under way, or the target is too
 * close to trimEnd.
 */
package app.trim.listeners;

import android.animation.AnimatorInflater;
import android.view.View;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

public final class PlayerSeekForwardClickListener implements View.OnClickListener {
    private final TrimActivityDoubleWave activity;

    public PlayerSeekForwardClickListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrimActivityDoubleWave activity = this.activity;

        // While currentTask is set or isProcessing is true the click does nothing, not even the
        // lift animation.
        if(activity.currentTask != null || activity.isProcessing){
            return;
        }
        view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(view.getContext(), R.animator.lift_on_touch));
        final long newPos = activity.mediaPlayer.getCurrentPosition() + activity.playbackOffset;
        // The move is dropped when it lands within 100 of trimEnd; with trimEnd 5000, a target of
        // 4950 is ignored and 4900 is accepted.
        if(newPos<=activity.trimEnd-100){
            activity.movePosition(false, newPos);
        }
    }
}
