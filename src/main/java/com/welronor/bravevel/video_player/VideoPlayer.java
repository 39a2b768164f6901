/*
 * Drives a VideoView for the file named by the "path" extra: onCreate wires the controls and
 * starts loading, then onPrepared stores the MediaPlayer and the duration and sizes the seek bar.
 * playPause switches between starting playback under an audio-focus request and pausing, and the
 * paused flag records which state it is in. While playing, a main-thread Handler runs the
 * VideoProgressUpdater runnable; startProgressUpdates and stopProgressUpdates add and remove it
 * together with the play state. On completion a restart task is posted, onPause pauses a playing
 * video, and onDestroy stops the ticks, gives up audio focus and stops playback.
 */
package com.welronor.bravevel.video_player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.ob.audip.R;

import app.ads.BaseActivity;
import app.player.listeners.VideoAudioFocusListener;
import app.player.listeners.VideoPauseTask;
import app.player.listeners.VideoPlayPauseClickListener;
import app.player.listeners.VideoProgressUpdater;
import app.player.listeners.VideoRestartTask;
import app.player.listeners.VideoSeekBarListener;
import app.player.listeners.VideoShareClickListener;
import app.player.listeners.VideoVolumeClickListener;
import app.util.MediaUtils;

/**
 * Plays a video file (extra "path") with play/pause, a seek bar in seconds, the volume panel and
 * share. At the end it stops back at the start.
 */
public class VideoPlayer extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public String videoPath;
    public VideoView videoView;
    /**
     * Set in onPrepared, so it stays null until the video has been prepared.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Starts true because nothing plays before the first play/pause tap; onPause pauses only when
     * this is false.
     */
    public boolean paused = true;
    // the end of the video once it is known; until then both are 0 and nothing restarts
    public long endMillis;
    public long lastEndMillis;
    /**
     * Created during construction on the UI thread, so it posts to the main looper: the progress
     * ticks and the restart task run there.
     */
    public final Handler handler = new Handler();
    public final Runnable progressRunnable = new VideoProgressUpdater(this);
    public final long updateIntervalMillis = 200;
    public SeekBar seekBar;
    public TextView currentTime;
    public TextView totalTime;
    public ImageView playPauseButton;
    public ImageView shareIcon;
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoPath = getIntent().getStringExtra("path");
        TextView title = findViewById(R.id.title);
        title.setText(MediaUtils.getFileBaseName(videoPath));

        videoView = findViewById(R.id.video_view);
        seekBar = findViewById(R.id.seek_bar);
        currentTime = findViewById(R.id.current_time);
        totalTime = findViewById(R.id.total_time);
        playPauseButton = findViewById(R.id.play_pause);
        shareIcon = findViewById(R.id.share);
        playPauseButton.setOnClickListener(new VideoPlayPauseClickListener(this));
        shareIcon.setOnClickListener(new VideoShareClickListener(this));
        findViewById(R.id.volume).setOnClickListener(new VideoVolumeClickListener(this));
        seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusListener = new VideoAudioFocusListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        // Loading continues after this call returns; onPrepared comes later, so mediaPlayer and
        // endMillis are not set by the time onCreate returns.
        videoView.setVideoPath(videoPath);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        mediaPlayer = player;
        // The duration is in milliseconds and the seek bar counts whole seconds, e.g. 95 500 ms
        // gives a max of 95, and the last half second falls on that same step.
        endMillis = videoView.getDuration();
        seekBar.setMax((int) (endMillis / 1000));
        totalTime.setText(MediaUtils.formatDurationLong(endMillis));
        // Puts the seek bar at 0 and the position label at the start before anything plays.
        updateProgress(0);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Posted rather than run here, so the restart task runs only after this completion
        // callback has returned.
        handler.post(new VideoRestartTask(this));
    }

    public void playPause() {
        if (paused) {
            if (audioManager != null) {
                // Focus changes go to VideoAudioFocusListener, which holds this activity; focus is
                // requested again on each start from paused.
                audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            paused = false;
            videoView.start();
            playPauseButton.setImageResource(R.drawable.ic_pause);
            startProgressUpdates();
        } else {
            pausePlayback();
        }
    }

    public void pausePlayback() {
        paused = true;
        // runOnUiThread runs VideoPauseTask at once when called on the UI thread and queues it
        // otherwise, while the icon and the ticks change right away here.
        runOnUiThread(new VideoPauseTask(this));
        playPauseButton.setImageResource(R.drawable.ic_play);
        stopProgressUpdates();
    }

    /** Shows the stopped state: the play icon, no ticking, the video paused. */
    public void resetControls() {
        paused = true;
        // Unlike pausePlayback, this pauses the VideoView directly, so it must be called on the UI
        // thread.
        videoView.pause();
        playPauseButton.setImageResource(R.drawable.ic_play);
        stopProgressUpdates();
    }

    public void updateProgress(long positionMillis) {
        // The seek bar takes whole seconds while the label is formatted from the full
        // milliseconds, e.g. 61 900 ms sets progress 61.
        seekBar.setProgress((int) (positionMillis / 1000));
        currentTime.setText(MediaUtils.formatDurationLong(positionMillis));
    }

    public void startProgressUpdates() {
        // Removing the runnable first keeps a repeated start from queuing a second copy of it.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    public void stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onPause() {
        // Pauses only while playing, so leaving the screen while already paused posts no further
        // pause task.
        if (!paused) {
            pausePlayback();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The ticks stop before the view is stopped and released, so no queued update runs after
        // that.
        stopProgressUpdates();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        videoView.stopPlayback();
        videoView = null;
        super.onDestroy();
    }
}
