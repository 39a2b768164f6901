/*
 * Runnable that toggles playback: if the activity is playing it stops, otherwise it stops
 * recording, starts loading the recorded file for a waveform and schedules playback one second
 * later.
 */
package app.recording.control;

import app.util.MediaUtils;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

import java.io.File;

public final class StartRecordingTask implements Runnable {

    private final FunRecorderActivity activity;

    public StartRecordingTask(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isPlaying()) {
            activity.stopPlaying();
        } else {
            // Set before stopRecording is called, so playback is already marked as wanted while
            // recording stops.
            activity.playbackRequested = true;
            activity.stopRecording();

            Runtime.getRuntime().gc();
            // Without a recorded path nothing is loaded, but playback is still scheduled.
            if (activity.recordingPath != null) {
                activity.recordingFile = new File(activity.recordingPath);
                activity.waveformRequested = true;
                new LoadSoundFileThread(activity).start();
            }
            // PlaybackStartTask runs after 1000 ms without waiting for the loader thread.
            MediaUtils.runDelayed(1000, new PlaybackStartTask(activity));
        }
    }

}
