package com.welronor.bravevel.miniplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.pojo.Song;

import app.util.MediaUtils;
import timber.log.Timber;

/**
 * The player the tool screens embed (noise removal, noise generator, silence removal, normalise,
 * ...): the round play view of the mini players over the song the tool shows now (the original or
 * its .TEMP result), a seek bar and the time. The tools pause it with a click on its play button
 * before they render again or move the file it plays.
 */
public class MiniPlayerView extends LinearLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public final PlayLayoutMini playLayout;
    public final TextView titleView;
    public final SeekBar seekBar;
    public final TextView timeView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable progressUpdater = new ProgressUpdater(this);
    public MediaPlayer mediaPlayer;
    public Song song;
    public boolean prepared;

    public MiniPlayerView(Context context) {
        this(context, null);
    }

    public MiniPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = MediaUtils.dpToPx(88, context);
        playLayout = new PlayLayoutMini(context);
        playLayout.setOnButtonsClickListener(new PlayButtonListener(this));
        addView(playLayout, new LayoutParams(size, size));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setPadding(MediaUtils.dpToPx(8, context), 0, 0, 0);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        column.addView(titleView);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new PositionSeekListener(this));
        column.addView(seekBar);
        timeView = new TextView(context);
        column.addView(timeView);
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
    }

    /**
     * Loads the song, paused at its start; null leaves the player empty.
     */
    public void setSong(Song song) {
        pause();
        this.song = song;
        prepared = false;
        seekBar.setProgress(0);
        timeView.setText("");
        if (song == null) {
            titleView.setText("");
            if (mediaPlayer != null)
                mediaPlayer.reset();
            return;
        }
        titleView.setText(song.getTitle());
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(song.getPath());
            mediaPlayer.prepareAsync();
        } catch (Throwable t) {
            Timber.d("MiniPlayerView cannot open " + song.getPath() + " " + t, new Object[0]);
        }
    }

    public boolean isPlaying() {
        return playLayout.isPlaying();
    }

    public View getPlayButton() {
        return playLayout.playButton;
    }

    public void togglePlayback() {
        if (playLayout.isPlaying()) {
            pause();
        } else if (prepared) {
            mediaPlayer.start();
            playLayout.setPlayingState();
            handler.post(progressUpdater);
        }
    }

    public void pause() {
        if (playLayout.isPlaying()) {
            if (mediaPlayer != null && prepared)
                mediaPlayer.pause();
            playLayout.setPausedState();
        }
        handler.removeCallbacks(progressUpdater);
    }

    public void showPosition() {
        if (mediaPlayer == null || !prepared)
            return;
        int position = mediaPlayer.getCurrentPosition();
        seekBar.setProgress(position);
        timeView.setText(MediaUtils.formatDurationLong(position) + " / " + MediaUtils.formatDurationLong(mediaPlayer.getDuration()));
    }

    /**
     * Frees the player; the screen calls it when it is destroyed.
     */
    public void release() {
        pause();
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        seekBar.setMax(mp.getDuration());
        showPosition();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        pause();
        mp.seekTo(0);
        showPosition();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        pause();
        return true;
    }

    public static final class PlayButtonListener extends PlayLayoutMini.OnButtonsClickListener {
        public final MiniPlayerView player;

        public PlayButtonListener(MiniPlayerView player) {
            this.player = player;
        }

        @Override
        public void onPlayPauseClicked() {
            player.togglePlayback();
        }
    }

    public static final class ProgressUpdater implements Runnable {
        public final MiniPlayerView player;

        public ProgressUpdater(MiniPlayerView player) {
            this.player = player;
        }

        @Override
        public void run() {
            player.showPosition();
            if (player.isPlaying())
                player.handler.postDelayed(this, 500);
        }
    }

    public static final class PositionSeekListener implements SeekBar.OnSeekBarChangeListener {
        public final MiniPlayerView player;

        public PositionSeekListener(MiniPlayerView player) {
            this.player = player;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && player.prepared)
                player.mediaPlayer.seekTo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
