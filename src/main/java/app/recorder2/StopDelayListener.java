/*
 * Shows the paused state at once, then schedules a ResumeRunnable with a delay of 100, so stopping
 * happens after the UI change.
 */
package app.recorder2;

import android.view.View;

import app.util.MediaUtils;

public final class StopDelayListener implements View.OnClickListener {
	public final RecordingGainDialog fragment;

	public StopDelayListener(RecordingGainDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		RecordingGainDialog f = fragment;
		f.showPausedState();
		MediaUtils.runDelayed(100, new ResumeRunnable(f));
	}

}
