/*
 * Handles a VIEW intent by giving its URI to SongLoader and starting playback through
 * PlaybackController. onCreate binds the layout's views and gives their listeners this activity. A
 * main-looper Handler reruns progressTicker every 500 ms between onStart and onStop to move the
 * seek bar and the elapsed time. onDestroy pauses the service unless playerOpened is set or the
 * activity is only being recreated for a configuration change.
 */
package com.welronor.musicplayer.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ob.audip.R;
import com.welronor.musicplayer.models.Song;

import java.util.ArrayList;

import app.notification.PlaybackController;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.OpenPlayerClickListener;
import app.ui.callbacks.PlaybackActionClickListener;
import app.ui.callbacks.PreviewSeekBarListener;
import app.util.MediaUtils;
import media.loader.SongLoader;

/**
 * Plays an audio file another app opens (VIEW audio/*) in a small window: title, seek bar,
 * play/pause and a button that opens the full music player. Closing it without opening the player
 * stops the song.
 */
public class MusicPreviewActivity extends BaseActivity {
    /**
     * Read in onDestroy; while it is false, leaving the activity pauses playback.
     */
    public boolean playerOpened;
    public TextView titleView;
    public TextView artistView;
    public TextView elapsedView;
    public TextView durationView;
    public SeekBar seekBar;
    public ImageView playPauseView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself, so it keeps running until onStop removes it.
     */
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 500);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_preview);
        titleView = findViewById(R.id.song_title);
        artistView = findViewById(R.id.song_artist);
        elapsedView = findViewById(R.id.song_elapsed_time);
        durationView = findViewById(R.id.song_duration);
        seekBar = findViewById(R.id.song_progress);
        playPauseView = findViewById(R.id.play_pause);
        seekBar.setOnSeekBarChangeListener(new PreviewSeekBarListener(this));
        playPauseView.setOnClickListener(new PlaybackActionClickListener(this));
        findViewById(R.id.open_player).setOnClickListener(new OpenPlayerClickListener(this));
    }

    /**
     * Plays the file the intent names, once.
     */
    @Override
    public void handleIntent() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }
        ArrayList<Song> songs = SongLoader.getSongsFromUri(uri, this);
        // A null or empty list plays nothing, but the intent is still cleared below.
        if (songs != null && !songs.isEmpty()) {
            PlaybackController.playSongs(songs, 0, false);
        }
        // The empty intent has no data, so a later handleIntent returns at once instead of
        // restarting the song.
        setIntent(new Intent());
    }

    @Override
    public void updateViews() {
        Song song = PlaybackController.getCurrentSong();
        titleView.setText(song.title);
        artistView.setText(song.artistName);
        durationView.setText(MediaUtils.formatShortTime(PlaybackController.getPosition() / 1000));
        // The bar counts whole seconds, the same unit updateProgress sets its progress in.
        seekBar.setMax((int) (PlaybackController.getPosition() / 1000));
        boolean playing = PlaybackController.isPlaying();
        playPauseView.setImageResource(playing ? R.drawable.ic_pause_white_notification : R.drawable.ic_play_arrow_white_notification);
        playPauseView.setContentDescription(getString(playing ? R.string.pause : R.string.play));
        updateProgress();
    }

    public final void updateProgress() {
        // Without a service the position is 0, and the bar and elapsed time show the start.
        long position = PlaybackController.service != null ? PlaybackController.service.getCurrentPosition() : 0;
        // Milliseconds to whole seconds: 83,500 ms puts the bar at 83.
        seekBar.setProgress((int) (position / 1000));
        elapsedView.setText(MediaUtils.formatShortTime(position / 1000));
    }

    @Override
    public void onStart() {
        super.onStart();
        // post, not postDelayed, so the first update runs right away and then every 500 ms.
        handler.post(progressTicker);
    }

    @Override
    public void onStop() {
        // Removed so the ticker does not touch the views while the activity is stopped.
        handler.removeCallbacks(progressTicker);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // isChangingConfigurations keeps a rotation from pausing the song.
        if (!playerOpened && !isChangingConfigurations() && PlaybackController.service != null) {
            PlaybackController.service.pause();
        }
        super.onDestroy();
    }
}
