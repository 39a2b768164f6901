/*
 * Plays one song with MediaPlayer and keeps a PlayLayoutCustom in step with it. loadSong prepares
 * the song asynchronously behind a progress dialog, and onPrepared clears the preparing flag,
 * starts the progress ticker and may attach a visualizer. togglePlayback uses the layout's open
 * state as the play state and pauses or starts the player with matching animations.
 * startProgressUpdates and stopProgressUpdates pair a ProgressTicker on the handler with
 * requesting and abandoning audio focus. The preparing flag is shared with the seek bar and the
 * focus listener, which skip their work while it is set.
 */
package app.playback;

import app.util2.DialogUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welronor.bravevel.baseactivity.PlayLayoutCustom;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.ads.BaseActivity;
import app.util.MediaUtils;

/**
 * Full-screen player: plays the current song via MediaPlayer, drives the
 * {@link PlayLayoutCustom} play/pause + progress bar, and shows a visualizer band.
 */
public class PlayerActivity extends BaseActivity
        implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public MediaPlayer mediaPlayer;
    /**
     * Starts at -1; loadSong sets it to 0 once a song has its title shown.
     */
    public int songIndex = -1;

    public PlayLayoutCustom playLayout;
    /**
     * True from prepareAsync until onPrepared, and set again by onError; while set, loadSong,
     * togglePlayback, seeking and the focus listener's pause do nothing.
     */
    public boolean preparing;
    public VisualizerShadow visualizer;
    /**
     * The ticker currently posted on handler, or null when no updates are running.
     */
    public Runnable progressTask;
    /**
     * Replaced in startProgressUpdates according to the track length whenever a player exists.
     */
    public long progressIntervalMs = 50L;
    public Handler handler;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public FloatingActionButton actionFab;
    public LinearLayout addLayout;
    public Song currentSong;
    public AdDialogHolder loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaUtils.applyScreenOrientation(this);
        setContentView(R.layout.activity_base);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) ab.setDisplayHomeAsUpEnabled(true);
        mBanner = findViewById(R.id.ad_container);

        // Created on the main thread, so the tickers posted to it run there and can touch views.
        handler = new Handler();

        final AppCompatImageView view_audio = findViewById(R.id.volume_view);
        view_audio.setVisibility(View.VISIBLE);

        view_audio.setOnClickListener(new VolumeClickListener(this));
        // Must exist before the first startProgressUpdates, which passes it to requestAudioFocus.
        audioFocusListener = new PlayerAudioFocusListener(this);

        addLayout = findViewById(R.id.add_layout);
        actionFab = findViewById(R.id.action_fab);

        playLayout = findViewById(R.id.revealView);

        playLayout.setOnButtonsClickListener(new PlayLayoutCustom.OnButtonsClickListener() {

            @Override
            public void onPlayButtonClicked() {
                togglePlayback();
            }

        });

        playLayout.setOnProgressChangedListener(new PlayLayoutCustom.OnProgressChangedListener() {

            @Override
            public void onTrackingStopped() {
                // Dragging stopped the ticker in onTrackingStarted; it restarts once the drag ends.
                startProgressUpdates();
            }

            @Override
            public void onProgressMoved(float progress) {
                // Called while user drags — update the current time label
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Shows the time under the finger while dragging, e.g. 0.5 of a 200000 ms
                    // track shows 100000 ms; the player is not moved until onProgressChanged.
                    playLayout.elapsedTime.setText(
                            MediaUtils.formatDurationLong((long) (mediaPlayer.getDuration() * progress)));
                }
            }

            @Override
            public void onProgressChanged(float progress) {
                // Called on touch up / confirmed seek
                if (mediaPlayer != null && !preparing) {
                    // Skipped while preparing, since the duration is only known after onPrepared;
                    // e.g. 0.25 of 200000 ms seeks to 50000 ms.
                    mediaPlayer.seekTo((int) (mediaPlayer.getDuration() * progress));
                }
            }

            @Override
            public void onTrackingStarted() {
                // Stopping the ticker keeps it from overwriting the bar while the user drags it.
                stopProgressUpdates();
            }

        });

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        // Registered before loadSong so the prepared, completion and error callbacks reach this
        // activity.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        loadSong();
    }

    public void loadSong() {
        // A second call during an asynchronous prepare would reset the player while it is
        // preparing, so it returns early.
        if (preparing) return;
        final Song selected = currentSong;
        if (selected == null) return;
        playLayout.collapsedTitle.setText(selected.getTitle()); //set the title when file loads
        playLayout.expandedTitle.setText(currentSong.getTitle());

        playLayout.elapsedTime.setText(MediaUtils.formatDurationLong(0));
        playLayout.totalTime.setText(
                MediaUtils.formatDurationLong(currentSong.getDuration()));

        if (currentSong == null && songIndex == -1) finish();
        songIndex = 0;

        if (loadingDialog != null) {
            DialogUtils.dismissDialog(loadingDialog.dialog);
        }
        // Any earlier dialog is dismissed first so only one progress dialog is shown; onPrepared
        // or the catch block dismisses this one.
        loadingDialog = DialogUtils.showProgressDialog(this, "");

        // Load the album art, with the default artwork as placeholder
        try {
            Glide.with(this)
                    .load(currentSong.getAlbumArt())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.default_artwork_dark)
                            .centerCrop())
                    .into(playLayout.revealImage);

            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            // reset returns the player to the idle state that setDataSource requires, whatever
            // song was loaded before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(selected.getPath());
            // Returns at once; onPrepared or onError follows later on the main thread.
            mediaPlayer.prepareAsync();
            // Set only after prepareAsync succeeds, so if anything above throws the flag stays
            // false and loadSong can be called again.
            preparing = true;
        } catch (Throwable err) {
            boolean loading = MediaUtils.isLoading;
            if (loadingDialog != null) {
                // On failure the dialog is closed here, because onPrepared will not be called to
                // close it.
                DialogUtils.dismissDialog(loadingDialog.dialog);
                loadingDialog = null;
            }
        }
    }

    public final void togglePlayback() {
        if (playLayout == null) return;
        if (preparing) return;
        // The layout's open state, not the player, decides whether this pauses or plays.
        if (playLayout.isOpen()) {
            // Currently playing: pause
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // Also abandons audio focus, so other apps may play while this one is paused.
            stopProgressUpdates();

            playLayout.collapsedTitle.setVisibility(View.VISIBLE);
            Animation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeAnimation.setInterpolator(new DecelerateInterpolator());
            fadeAnimation.setDuration(2000);
            playLayout.collapsedTitle.setAnimation(fadeAnimation);

            Animation fadeOutHomeScreen = new AlphaAnimation(1.0f, 0.0f);
            fadeOutHomeScreen.setInterpolator(new AccelerateInterpolator());
            fadeOutHomeScreen.setDuration(500);

            playLayout.expandedTitle.setAnimation(fadeOutHomeScreen);
            playLayout.elapsedTime.setAnimation(fadeOutHomeScreen);
            playLayout.totalTime.setAnimation(fadeOutHomeScreen);

            playLayout.expandedTitle.setVisibility(View.INVISIBLE);
            playLayout.elapsedTime.setVisibility(View.INVISIBLE);
            playLayout.totalTime.setVisibility(View.INVISIBLE);
            // Collapses the layout, so the next toggle takes the play branch.
            playLayout.startDismissAnimation();
        } else {
            // Currently paused or at beginning: start playback
            Animation fadeOutHomeScreen = new AlphaAnimation(1.0f, 0.0f);
            fadeOutHomeScreen.setInterpolator(new AccelerateInterpolator());
            fadeOutHomeScreen.setDuration(500);

            playLayout.collapsedTitle.setAnimation(fadeOutHomeScreen);
            playLayout.collapsedTitle.setVisibility(View.INVISIBLE);

            playLayout.expandedTitle.setVisibility(View.VISIBLE);
            playLayout.elapsedTime.setVisibility(View.VISIBLE);
            playLayout.totalTime.setVisibility(View.VISIBLE);

            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            fadeIn.setDuration(2000);

            // Set animation object for the content you want to fade in
            playLayout.expandedTitle.setAnimation(fadeIn);
            playLayout.elapsedTime.setAnimation(fadeIn);
            playLayout.totalTime.setAnimation(fadeIn);

            // Requests audio focus and starts the ticker before the player starts.
            startProgressUpdates();

            mediaPlayer.start();
            // Opens the layout, so the next toggle takes the pause branch.
            playLayout.startRevealAnimation();

        }
    }

    public void startProgressUpdates() {
        // Removes any running ticker first, so only one ticker is ever posted from here.
        if (progressTask != null) stopProgressUpdates();

        // Focus requests are skipped while a conversion runs, and stopProgressUpdates skips the
        // matching abandon under the same flag.
        if(!MediaLibrary.convertInProgress) {
            AudioManager amr = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            amr.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }


        if (mediaPlayer != null) {
            // Shorter tracks get faster updates: under 100 ms gives 20 ms, under 1 s gives 50 ms,
            // under 10 s gives 250 ms, and longer, e.g. 240000 ms, gives 500 ms.
            if (mediaPlayer.getDuration() < 100) {
                progressIntervalMs = 20;
            } else if (mediaPlayer.getDuration() < 1000) {
                progressIntervalMs = 50;
            } else if (mediaPlayer.getDuration() < 10000) {
                progressIntervalMs = 250;
            } else{
                progressIntervalMs = 500;
            }
        }

        progressTask = new ProgressTicker(this);
        // The first run happens right away and each run reposts itself after progressIntervalMs.
        handler.post(progressTask);
    }

    public final void stopProgressUpdates() {
        // With no ticker running, focus is not abandoned either, keeping requests and abandons in
        // pairs.
        if (progressTask == null) return;
        handler.removeCallbacks(progressTask);
        progressTask = null;

        if(!MediaLibrary.convertInProgress) {
            AudioManager amr = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            amr.abandonAudioFocus(audioFocusListener);
        }


    }

    @Override
    public void onPause() {
        if (visualizer != null) {
            visualizer.enabled = false;
            visualizer.updateEnabled();
        }
        // Pausing through togglePlayback also collapses the layout and stops the ticker, which a
        // bare pause() would not do; playback does not resume in onResume.
        if (mediaPlayer.isPlaying()) {
            togglePlayback();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (visualizer != null) {
            visualizer.enabled = true;
            visualizer.updateEnabled();
        }
    }

    @Override
    public void onDestroy() {
        if (visualizer != null) {
            // The native visualizer is released before the player it listens to.
            Visualizer nativeVisualizer = visualizer.visualizer;
            if (nativeVisualizer != null) {
                nativeVisualizer.release();
            }
            visualizer.visualizer = null;
        }
        // Removes the pending ticker so it cannot run against a released player.
        stopProgressUpdates();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
        // Asks the runtime for garbage collection after all media objects are released.
        Runtime.getRuntime().gc();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mediaPlayer == null) return;
        stopProgressUpdates();

        // Puts the layout into the same collapsed, paused state as the pause branch of
        // togglePlayback, so the next toggle plays again.
        if(mediaPlayer.isPlaying()) mediaPlayer.pause();

        playLayout.collapsedTitle.setVisibility(View.VISIBLE);
        Animation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setInterpolator(new DecelerateInterpolator());
        fadeAnimation.setDuration(2000);
        playLayout.collapsedTitle.setAnimation(fadeAnimation);

        Animation fadeOutHomeScreen = new AlphaAnimation(1.0f, 0.0f);
        fadeOutHomeScreen.setInterpolator(new AccelerateInterpolator());
        fadeOutHomeScreen.setDuration(500);

        playLayout.expandedTitle.setAnimation(fadeOutHomeScreen);
        playLayout.elapsedTime.setAnimation(fadeOutHomeScreen);
        playLayout.totalTime.setAnimation(fadeOutHomeScreen);

        playLayout.expandedTitle.setVisibility(View.INVISIBLE);
        playLayout.elapsedTime.setVisibility(View.INVISIBLE);
        playLayout.totalTime.setVisibility(View.INVISIBLE);
        playLayout.startDismissAnimation();

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Keeps togglePlayback and loadSong blocked until onPrepared clears the flag; returning
        // false makes MediaPlayer also call onCompletion, which collapses the layout.
        preparing = true;
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        preparing = false;
        // Restarts the ticker so its interval matches the new track's duration, which is now
        // known.
        stopProgressUpdates();
        startProgressUpdates();

        // Setup Visualizer
        if(MediaLibrary.keepOriginal){
            // The visualizer needs both permissions and is built only once per activity, on the
            // first prepared song.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
                    if (visualizer == null) {
                        if (mediaPlayer != null) {
                            try {
                                final int sessionId = mediaPlayer.getAudioSessionId();
                                // AudioEffect.ERROR marks a session id that no effect can attach
                                // to.
                                if (sessionId != AudioEffect.ERROR) {
                                    visualizer = new VisualizerShadow(sessionId);
                                }
                            } catch (Throwable ignored) {
                                // A failed Visualizer constructor leaves the player running
                                // without the shadow effect.
                                visualizer = null;
                            }
                            if (visualizer != null) {
                                visualizer.enabled = true; visualizer.updateEnabled();
                                // The layout takes its shadow from the visualizer's audio data.
                                playLayout.setShadowProvider(visualizer);
                            }
                        }
                    }
                }
            }
        }

        // Dismiss loading dialog
        if (loadingDialog != null) {
            DialogUtils.dismissDialog(loadingDialog.dialog);
            loadingDialog = null;
        }
    }

}
