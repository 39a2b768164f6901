/*
 * On a click, moves the trim start forward by activity.seekStep through movePosition, unless a
 * task or processing is active or the result would come within 100 of trimEnd.
 */
package app.trim.listeners;

import android.animation.AnimatorInflater;
import android.view.View;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

public final class SeekForwardClickListener2 implements View.OnClickListener {
    private final TrimActivityDoubleWave activity;

    public SeekForwardClickListener2(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrimActivityDoubleWave activity = this.activity;

        if(activity.currentTask != null || activity.isProcessing){
            return;
        }
        view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(view.getContext(), R.animator.lift_on_touch));
        final long newPos = activity.trimStart + activity.seekStep;
        // Example: trimStart 4000, seekStep 1000 and trimEnd 5000 give 5000, which is above 4900,
        // so nothing moves and the start never reaches the end.
        if(newPos<=activity.trimEnd-100){
            activity.movePosition(false, newPos);
        }
    }
}
