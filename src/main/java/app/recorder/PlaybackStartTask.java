/*
 * Starts playback on the UI thread, queued there by PlaybackStarter. It builds a fresh
 * MediaPlayer, picks the source, prepares and starts it, then wires the completion listener, a
 * position updater on the activity handler and the playback timer. Any exception from these steps
 * ends the method early and skips the remaining UI updates.
 */
package app.recorder;

import android.media.MediaPlayer;
import android.view.View;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.ob.audip.R;

import app.util.MediaUtils;

import java.io.File;
import java.util.Objects;

public final class PlaybackStartTask implements Runnable {
    public final AudioRecorderActivityNew activity;

    public PlaybackStartTask(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public final void run() {
        AudioRecorderActivityNew audioRecorderActivityNew = this.activity;
        Objects.requireNonNull(audioRecorderActivityNew);
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            // The player is stored on the activity so isPlaying and the completion path work with
            // this instance.
            audioRecorderActivityNew.mediaPlayer = mediaPlayer;
            // Play the new recording if it has data, otherwise the previous one
            if (AudioRecorderActivityNew.recordingPath == null || new File(AudioRecorderActivityNew.recordingPath).length() <= 0) {
                audioRecorderActivityNew.mediaPlayer.setDataSource(audioRecorderActivityNew.previousRecordingPath);
            } else {
                audioRecorderActivityNew.mediaPlayer.setDataSource(AudioRecorderActivityNew.recordingPath);
            }
            // prepare is synchronous and blocks the UI thread; getDuration and start need the
            // prepared state, so this order matters.
            audioRecorderActivityNew.mediaPlayer.prepare();
            audioRecorderActivityNew.playbackDuration = audioRecorderActivityNew.mediaPlayer.getDuration();
            audioRecorderActivityNew.mediaPlayer.start();
            audioRecorderActivityNew.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(audioRecorderActivityNew));
            audioRecorderActivityNew.preparePlaybackViews();
            // The runnable is kept in playbackUpdater and posted once to the activity handler.
            UpdateTimerTask updateTimerTask = new UpdateTimerTask(audioRecorderActivityNew);
            audioRecorderActivityNew.playbackUpdater = updateTimerTask;
            audioRecorderActivityNew.handler.post(updateTimerTask);
            audioRecorderActivityNew.timerText.setText(R.string._00_00_00);
            audioRecorderActivityNew.statusText.setText(R.string.aar_playing);
            audioRecorderActivityNew.statusText.setVisibility(View.VISIBLE);
            audioRecorderActivityNew.playButton.setImageResource(R.drawable.aar_ic_stop);
            // Reset before the timer starts so RecordTimerTask counts this playback from 0; its
            // first tick shows 1 second.
            audioRecorderActivityNew.playbackSeconds = 0;
            audioRecorderActivityNew.startPlaybackTimer();
        } catch (Throwable th) {
            boolean loading = MediaUtils.isLoading;
        }
    }
}
