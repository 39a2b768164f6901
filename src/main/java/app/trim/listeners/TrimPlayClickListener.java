/*
 * Click handler that acts only while no task is running and nothing is processing. It gives the
 * view a lift animator and calls movePosition with the current playback position.
 */
package app.trim.listeners;

import android.animation.AnimatorInflater;
import android.view.View;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

public final class TrimPlayClickListener implements View.OnClickListener {

    public final TrimActivityDoubleWave activity;

    public TrimPlayClickListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TrimActivityDoubleWave act = activity;
        if (act.currentTask == null && !act.isProcessing) {
            v.setStateListAnimator(AnimatorInflater.loadStateListAnimator(v.getContext(), R.animator.lift_on_touch));
            // The position adds playbackOffset to the player's position. A move happens only at
            // 100 or more past trimStart, so trimStart 5000 with position 5050 does nothing.
            long position = act.mediaPlayer.getCurrentPosition() + act.playbackOffset;
            if (position >= act.trimStart + 100) {
                act.movePosition(true, position);
            }
        }
    }
}
