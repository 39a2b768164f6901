/*
 * Moves the end of the trim selection forward by one seekStep on click, only when no task runs,
 * the player is ready, and the new end stays within rangeEnd.
 */
package app.trim.listeners;

import android.animation.AnimatorInflater;
import android.view.View;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

public final class SeekForwardClickListener implements View.OnClickListener {
	public final TrimActivityDoubleWave activity;

	public SeekForwardClickListener(TrimActivityDoubleWave activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TrimActivityDoubleWave activity = this.activity;
		if (activity.currentTask == null && !activity.playerNotReady) {
			// The lift animator is loaded and attached again on every accepted click.
			view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(view.getContext(), R.animator.lift_on_touch));
			long newEnd = activity.trimEnd + activity.seekStep;
			// There is no clamping. With trimEnd 9000, seekStep 1000 and rangeEnd 9500, the new
			// end 10000 is past rangeEnd, so the click does nothing.
			if (newEnd <= activity.rangeEnd) {
				activity.movePosition(true, newEnd);
			}
		}
	}
}
