/*
 * Toggles playback in RecorderDialog: if playback is active it stops it; otherwise it sets
 * wasInterrupted, stops recording and runs PlayerStarter 500 ms later.
 */
package app.recorder2;

import app.util.MediaUtils;

public final class PlaybackStartRunnable implements Runnable {
    public final RecorderDialog fragment;

    public PlaybackStartRunnable(RecorderDialog recorderDialog) {
        this.fragment = recorderDialog;
    }

    @Override
    public final void run() {
        RecorderDialog recorderDialog = this.fragment;
        if (recorderDialog.isPlaybackActive()) {
            recorderDialog.stopPlayback();
            return;
        }
        recorderDialog.wasInterrupted = true;
        recorderDialog.stopRecording();
        MediaUtils.runDelayed(500, new PlayerStarter(recorderDialog));
    }
}
