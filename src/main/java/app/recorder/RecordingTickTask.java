/*
 * One-second tick that posts the timer update to the UI thread, plus a status update when
 * statusUpdatesEnabled is set, and then reschedules tickRunnable on tickHandler.
 */
package app.recorder;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

public final class RecordingTickTask implements Runnable {
    public final AudioRecorderActivityNew activity;

    public RecordingTickTask(AudioRecorderActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AudioRecorderActivityNew activity = this.activity;
        activity.runOnUiThread(new RecordTimerTask(activity));

        if (activity.statusUpdatesEnabled) {
            activity.runOnUiThread(new RecordingStatusUpdater(activity));
        }

        // The repost is unconditional, so the loop keeps running until tickRunnable is removed
        // from tickHandler.
        activity.tickHandler.postDelayed(activity.tickRunnable, 1000L);
    }
}
