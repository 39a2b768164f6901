/*
 * Playback progress loop: it refreshes progress on the activity and reposts playbackUpdater on the
 * activity's handler every 250 ms, so four times a second.
 */
package app.recorder;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

public final class UpdateTimerTask implements Runnable {
    public final AudioRecorderActivityNew activity;

    public UpdateTimerTask(AudioRecorderActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AudioRecorderActivityNew activity = this.activity;
        activity.updateProgress();
        // The loop repeats until playbackUpdater is removed from handler.
        activity.handler.postDelayed(activity.playbackUpdater, 250L);
    }
}
