/*
 * If playback is active, it stops it. Otherwise it sets started, stops recording and queues a
 * PlaybackStarter with a delay of 500.
 */
package app.recorder2;

import app.util.MediaUtils;

public final class ResumeRunnable implements Runnable {
	public final RecordingGainDialog fragment;

	public ResumeRunnable(RecordingGainDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		RecordingGainDialog f = fragment;
		if (f.isPlaying()) {
			f.stopPlayback();
		} else {
			f.started = true;
			f.stopRecording();
			MediaUtils.runDelayed(500, new PlaybackStarter(f));
		}
	}

}
