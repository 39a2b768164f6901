package com.welronor.bravevel.baseactivity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ob.audip.R;
import com.welronor.bravevel.coroutineasynctask.CoroutineAsyncTask;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.superpowered.SuperPower;

import java.lang.ref.WeakReference;

import app.ads.BaseActivity;
import app.playback.BaseAudioFocusListener;
import app.playback.BaseProgressUpdater;
import app.playback.BaseVolumeClickListener;
import app.playback.SuperPowerLoader;
import app.util.MediaUtils;

/**
 * Base of the screens that play their song through the SuperPower engine (sound mastering, the
 * magic voices): the toolbar with the song's title, the player (PlayLayoutCustom) with play/pause,
 * seek and time, a content area and an action button for the screen's own controls. The subclass
 * sets song (or directPath with useDirectPath) before calling onCreate.
 */
public class BaseActivitySuper extends BaseActivity {

    public SuperPower superPower;
    public Song song;
    public Song originalSong;
    /**
     * A file played instead of the song's own when useDirectPath is set.
     */
    public String directPath;
    public boolean useDirectPath;
    public String outputPath;

    public PlayLayoutCustom playLayout;
    public TextView titleView;
    public LinearLayout contentContainer;
    public FloatingActionButton actionButton;

    public Handler handler;
    public Runnable progressRunnable;
    public long progressInterval = 50;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public float volume = 1.0f;
    public boolean songLoaded;
    public boolean loadFailed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen without a song closes itself after this call.
        if (song == null && !useDirectPath) {
            return;
        }
        MediaUtils.applyScreenOrientation(this);
        setContentView(R.layout.activity_base);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        titleView = findViewById(R.id.title_view);
        titleView.setText(song != null ? song.getTitle() : MediaUtils.getFileBaseName(directPath));

        contentContainer = findViewById(R.id.add_layout);
        actionButton = findViewById(R.id.action_fab);
        AppCompatImageView volumeView = findViewById(R.id.volume_view);
        volumeView.setVisibility(View.VISIBLE);
        volumeView.setOnClickListener(new BaseVolumeClickListener(this));

        handler = new Handler();
        progressRunnable = new BaseProgressUpdater(this);
        audioFocusListener = new BaseAudioFocusListener(this);
        // A fresh engine: no effect of an earlier screen carries over.
        SuperPower.destroySuperpower();
        superPower = SuperPower.getInstance(getApplicationContext());

        playLayout = findViewById(R.id.revealView);
        playLayout.setOnButtonsClickListener(this::togglePlayback);
        playLayout.setOnProgressChangedListener(new PlayLayoutCustom.OnProgressChangedListener() {
            @Override
            public void onProgressMoved(float progress) {
                if (songLoaded) {
                    playLayout.elapsedTime.setText(MediaUtils.formatDurationLong((long) (superPower.getTotalAudioLengthMilliSecond() * progress)));
                }
            }

            @Override
            public void onProgressChanged(float progress) {
                if (songLoaded) {
                    superPower.setPositionMilliSecond(superPower.getTotalAudioLengthMilliSecond() * progress, false, false);
                }
            }

            @Override
            public void onTrackingStarted() {
                stopProgressUpdates();
            }

            @Override
            public void onTrackingStopped() {
                if (songLoaded && superPower.isPlaying()) {
                    startProgressUpdates();
                }
            }
        });
        updateUi();
        new TempWork(this).execute();
    }

    /**
     * Whether the song plays backwards from its end; the screens that reverse it say so.
     */
    public boolean isReversePlayback(boolean state) {
        return false;
    }

    /**
     * Play or pause: the player opens while playing and the progress follows the engine.
     */
    public void togglePlayback() {
        if (superPower == null || !songLoaded) {
            return;
        }
        if (superPower.isPlaying()) {
            superPower.onPlayPause(false, volume);
            stopProgressUpdates();
            playLayout.startDismissAnimation();
        } else {
            startProgressUpdates();
            superPower.onPlayPause(true, volume);
            playLayout.startRevealAnimation();
        }
        updateUi();
    }

    public void startProgressUpdates() {
        stopProgressUpdates();
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        handler.post(progressRunnable);
    }

    public void stopProgressUpdates() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(progressRunnable);
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
    }

    /**
     * The end was reached (the start, playing backwards): the player closes, ready to play again
     * from the beginning.
     */
    public void onPlaybackCompleted() {
        stopProgressUpdates();
        if (isReversePlayback(true)) {
            superPower.onPlayPause(false, volume);
        } else {
            superPower.setPositionMilliSecond(0, true, false);
            playLayout.setProgress(0f);
            playLayout.elapsedTime.setText(MediaUtils.formatDurationLong(0));
        }
        playLayout.startDismissAnimation();
        updateUi();
    }

    /**
     * Called with the position (ms) at each progress step while playing, for screens that follow it.
     */
    public void onPositionUpdate(long position) {
    }

    /**
     * The engine has the song: its length is shown and it can be played.
     */
    public void onAudioLoaded() {
        int duration = superPower.getTotalAudioLengthMilliSecond();
        playLayout.totalTime.setText(MediaUtils.formatDurationLong(duration));
        if (!isReversePlayback(true)) {
            playLayout.elapsedTime.setText(MediaUtils.formatDurationLong(0));
        }
        // Short songs are followed more often: 20 ms under 1 s, 50 ms under 10 s, else 100 ms.
        progressInterval = duration < 1000 ? 20 : duration < 10000 ? 50 : 100;
    }

    /**
     * The title shows in one line while paused and in the other while playing, with the times.
     */
    public void updateUi() {
        String title = song != null ? song.getTitle() : MediaUtils.getFileBaseName(directPath);
        playLayout.collapsedTitle.setText(title);
        playLayout.expandedTitle.setText(title);
        boolean open = playLayout.isOpen();
        playLayout.collapsedTitle.setVisibility(open ? View.INVISIBLE : View.VISIBLE);
        playLayout.expandedTitle.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPause() {
        if (superPower != null && songLoaded && superPower.isPlaying()) {
            togglePlayback();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        stopProgressUpdates();
        if (superPower != null && superPower.isPlaying()) {
            superPower.onPlayPause(false, volume);
        }
        super.onDestroy();
    }

    /**
     * Opens the song (or the direct path) in the engine off the UI thread, then polls until it is
     * loaded (SuperPowerLoader).
     */
    public static class TempWork extends CoroutineAsyncTask<Void, Void, Boolean> {

        public TempWork(BaseActivitySuper activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            BaseActivitySuper activity = (BaseActivitySuper) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.superPower == null) {
                return false;
            }
            activity.songLoaded = false;
            activity.superPower.initialisePlayerA(activity.useDirectPath ? activity.directPath : activity.song.getPath());
            return true;
        }

        @Override
        public void onPostExecute(Boolean started) {
            BaseActivitySuper activity = (BaseActivitySuper) activityReference.get();
            if (started && activity != null && !activity.isFinishing()) {
                activity.handler.post(new SuperPowerLoader(this, activity, activity.handler));
            }
        }
    }
}
