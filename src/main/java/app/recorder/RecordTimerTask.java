/*
 * One tick of the shared recording/playback clock, with each run counting as one second. While
 * recording it advances recordedSeconds, shows it and pushes it to the running service; otherwise,
 * if a player is playing, it advances playbackSeconds instead. blinkState flips on every run,
 * whatever the state.
 */
package app.recorder;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.bravevel.new_recorder.service.AudioRecorderService;

import app.util.MediaUtils;

public final class RecordTimerTask implements Runnable {
    public final AudioRecorderActivityNew activity;

    public RecordTimerTask(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public final void run() {
        AudioRecorderActivityNew audioRecorderActivityNew = this.activity;
        // Recording wins over playback, so only one counter moves per tick.
        if (audioRecorderActivityNew.isRecording) {
            int i2 = audioRecorderActivityNew.recordedSeconds + 1;
            audioRecorderActivityNew.recordedSeconds = i2;
            audioRecorderActivityNew.timerText.setText(MediaUtils.formatSeconds(i2));
            AudioRecorderService audioRecorderService = AudioRecorderService.instance;
            // The service instance may be absent, so the notification update is skipped then.
            if (audioRecorderService != null) {
                audioRecorderService.updateTime(MediaUtils.formatSeconds(this.activity.recordedSeconds), this.activity.recordedSeconds);
            }
        } else if (audioRecorderActivityNew.isPlaying()) {
            AudioRecorderActivityNew audioRecorderActivityNew2 = this.activity;
            int i3 = audioRecorderActivityNew2.playbackSeconds + 1;
            audioRecorderActivityNew2.playbackSeconds = i3;
            audioRecorderActivityNew2.timerText.setText(MediaUtils.formatSeconds(i3));
        }

        // Flipped even when idle, so blinking stays in step with the ticks.
        AudioRecorderActivityNew audioRecorderActivityNew2 = this.activity;
        audioRecorderActivityNew2.blinkState = !audioRecorderActivityNew2.blinkState;
    }
}
