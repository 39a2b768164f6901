/*
 * Wraps the launch of a new FFmpegWork task on the stored activity in a Runnable, with an empty
 * argument array, so code that takes a Runnable can start the job.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

import java.util.Objects;

public final class FFmpegWorkStarter implements Runnable {
	public final TrimActivityDoubleWave activity;

	public FFmpegWorkStarter(TrimActivityDoubleWave activity) {
		this.activity = activity;
	}

	public final void run() {
		TrimActivityDoubleWave activity = this.activity;
		// A null activity throws NullPointerException here, before any task is built.
		Objects.requireNonNull(activity);
		(new TrimActivityDoubleWave.FFmpegWork(activity)).execute(new String[0]);
	}
}
