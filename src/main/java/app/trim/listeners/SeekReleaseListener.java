/*
 * On click while no task is running and nothing is processing, gives the view the lift animation
 * and moves the trim end back by seekStep. The move happens only if the new end stays at least 100
 * ms after trimStart.
 */
package app.trim.listeners;

import android.animation.AnimatorInflater;
import android.view.View;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

public final class SeekReleaseListener implements View.OnClickListener {

    public final TrimActivityDoubleWave activity;

    public SeekReleaseListener(TrimActivityDoubleWave trimActivityDoubleWave) {
        this.activity = trimActivityDoubleWave;
    }


    @Override
    public final void onClick(View v) {
        TrimActivityDoubleWave trimActivityDoubleWave = this.activity;
        if (trimActivityDoubleWave.currentTask == null && !trimActivityDoubleWave.isProcessing) {
            v.setStateListAnimator(AnimatorInflater.loadStateListAnimator(v.getContext(), R.animator.lift_on_touch));
            long k = (trimActivityDoubleWave.trimEnd - trimActivityDoubleWave.seekStep);
            // E.g. trimStart 1000 and seekStep 500: trimEnd 1700 gives k 1200, which is at least
            // 1100, so the end moves; trimEnd 1500 gives k 1000, and nothing changes.
            if (k >= trimActivityDoubleWave.trimStart + 100)
                trimActivityDoubleWave.movePosition(true, k);
        }
    }
}
