/*
 * Runs on the UI thread for each timer tick and advances one counter: recording seconds while
 * recording, or else playback seconds if playback is active, then shows it through
 * MediaUtils.formatSeconds. When neither applies, nothing changes.
 */
package app.recorder2;

import app.util.MediaUtils;

public final class TimerCounter implements Runnable {

    public final RecorderDialog recorder;

    public TimerCounter(RecorderDialog recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (recorder.recording) {
            int seconds = ++recorder.elapsedSeconds;
            recorder.timerText.setText(MediaUtils.formatSeconds(seconds));
        } else if (recorder.isPlaybackActive()) {
            int seconds = ++recorder.playSeconds;
            recorder.timerText.setText(MediaUtils.formatSeconds(seconds));
        }
    }
}
