/*
 * Starts the trim export on click. Clicks are ignored while a task runs or the player is not
 * ready, and a toast shows when the whole song is selected. Otherwise playback stops, a progress
 * dialog opens, and TrimExportTask runs on a new thread.
 */
package app.trim.listeners;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

public final class TrimClickListener implements View.OnClickListener {
	public final TrimActivityDoubleWave activity;

	public TrimClickListener(TrimActivityDoubleWave activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TrimActivityDoubleWave activity = this.activity;
		if (activity.currentTask == null && !activity.playerNotReady) {
			// Example: trimStart 0 with trimEnd equal to duration means no range was chosen.
			if (activity.trimStart == 0L && activity.trimEnd == activity.duration) {
				Toast.makeText(activity, R.string.select_range, 0).show();
			} else {
				activity.stopPlayback();
				activity.showProgressDialog();
				// The export runs on its own thread so the click handler returns at once.
				new Thread(new TrimExportTask(activity)).start();
			}
		}
	}
}
