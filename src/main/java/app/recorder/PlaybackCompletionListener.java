/*
 * When playback ends, clears the waveform's playback marker with -1 and returns the playback views
 * and controls to their idle state.
 */
package app.recorder;

import android.media.MediaPlayer;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioRecorderActivityNew activity;

    public PlaybackCompletionListener(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.waveformView.setPlayback(-1);
        this.activity.resetPlaybackViews();
        this.activity.updateControls();
    }
}
