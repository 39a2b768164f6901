/*
 * On a click, moves the trim start back by activity.seekStep through movePosition, unless a task
 * or processing is active or the result would fall before rangeStart.
 */
package app.trim.listeners;

import android.animation.AnimatorInflater;
import android.view.View;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

public final class SeekBackClickListener implements View.OnClickListener {
    private final TrimActivityDoubleWave activity;

    public SeekBackClickListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrimActivityDoubleWave activity = this.activity;

        if(activity.currentTask != null || activity.isProcessing){
            return;
        }

        view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(view.getContext(), R.animator.lift_on_touch));
        final long newPos = activity.trimStart - activity.seekStep;
        // Example: trimStart 3000, seekStep 1000 and rangeStart 2500 give 2000, which is below
        // rangeStart, so the click does nothing.
        if(newPos>=activity.rangeStart){
            activity.movePosition(false, newPos);
        }
    }
}
