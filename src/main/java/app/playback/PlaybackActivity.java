/*
 * Plays a queue of songs with one MediaPlayer and keeps the PlayLayoutCustom reveal view, its
 * title and time labels and any attached MergeActivity or MultiActivity in step with playback.
 * onCreate builds a one-song queue from the "SONG" extra, creates the player and calls
 * loadCurrentSong, which resets the player and prepares the current entry asynchronously.
 * onPrepared clears the loading flag, starts the progress ticker and may attach a
 * VisualizerShadow, while togglePlayback swaps between the paused, collapsed layout and the
 * playing, expanded one. The fields position, loading and progressTicker are shared by all of
 * these, and audio focus is requested and abandoned together with the ticker.
 */
package app.playback;

import app.text.StringHelper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welronor.bravevel.baseactivity.PlayLayoutCustom;
import com.welronor.bravevel.merge.MergeActivity;
import com.welronor.bravevel.multi.MultiActivity;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import app.ads.BaseActivity;
import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

import java.util.ArrayList;

public class PlaybackActivity extends BaseActivity
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public MediaPlayer player;
    /**
     * True from prepareAsync until onPrepared, and also after onError or a failed load; while it
     * is set, togglePlayback does nothing and seek requests are dropped.
     */
    public boolean loading;
    public LinearLayout addLayout;
    public FloatingActionButton actionFab;
    public Handler handler;
    public AudioManager.OnAudioFocusChangeListener focusListener;
    public PlayLayoutCustom playLayout;
    public Runnable progressTicker;
    public VisualizerShadow visualizer;

    public MergeActivity mergeActivity;
    public MultiActivity multiActivity;

    /**
     * Index into queue of the current song; -1 means none is selected, and onCompletion and playAt
     * treat it that way.
     */
    public int position = -1;
    /**
     * Makes only the first onPrepared after creation leave the player stopped; later songs start
     * as soon as they are prepared.
     */
    public boolean skipStart = true;

    public ArrayList<Song> queue = new ArrayList<>();

    /**
     * Set by startProgressTicker from the song duration: 50 ms under one second, 250 ms under ten
     * seconds, 500 ms otherwise.
     */
    public long progressInterval = 50;

    /**
     * Advances with wrap-around, so with three songs position 2 becomes 0, then loads that entry;
     * an empty queue leaves position unchanged.
     */
    public void playNext() {
        if (queue.size() == 0) return;

        position++;

        if (position >= queue.size()) {
            position = 0;
        }

        loadCurrentSong();
    }

    /**
     * The layout being open marks the playing state, so this pauses and collapses when open and
     * plays and expands when closed.
     */
    public final void togglePlayback(){

        if(playLayout==null){
            return;
        }

        if (loading) {
            return;
        }

        // With nothing to play the player is paused, the default artwork is shown and the
        // empty-queue view of the attached activity blinks forever, fading for 500 ms and
        // reversing each cycle.
        if (queue.size() == 0) {

            if (playLayout.isOpen()) {

                playLayout.collapsedTitle.setVisibility(View.GONE);

                // One animation object is shared by the three labels so they fade out together
                // before being hidden.
                AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
                alphaAnim.setInterpolator(new AccelerateInterpolator());
                alphaAnim.setDuration(500);

                playLayout.expandedTitle.setAnimation(alphaAnim);
                playLayout.elapsedTime.setAnimation(alphaAnim);
                playLayout.totalTime.setAnimation(alphaAnim);

                playLayout.expandedTitle.setVisibility(View.INVISIBLE);
                playLayout.elapsedTime.setVisibility(View.INVISIBLE);
                playLayout.totalTime.setVisibility(View.INVISIBLE);

                player.pause();
                playLayout.startDismissAnimation();
            }
            else {
                playLayout.collapsedTitle.setVisibility(View.GONE);
            }

            Glide.with(this)
                    .load(R.drawable.default_artwork_dark)
                    .apply(new RequestOptions().placeholder(R.drawable.default_artwork_dark_small).centerCrop())
                    .into(playLayout.revealImage);

            if(mergeActivity!=null){
                View songAlbum = mergeActivity.emptyQueueView;
                Animation animation1 = new AlphaAnimation(1, 0);
                animation1.setDuration(500);
                animation1.setInterpolator(new LinearInterpolator());
                animation1.setRepeatCount(Animation.INFINITE);
                animation1.setRepeatMode(Animation.REVERSE);
                songAlbum.startAnimation(animation1);
            }
            else if(multiActivity!=null){
                View songAlbum = multiActivity.emptyQueueView;
                Animation animation1 = new AlphaAnimation(1, 0);
                animation1.setDuration(500);
                animation1.setInterpolator(new LinearInterpolator());
                animation1.setRepeatCount(Animation.INFINITE);
                animation1.setRepeatMode(Animation.REVERSE);
                songAlbum.startAnimation(animation1);
            }

            return;
        }

        // Switching to paused shows the collapsed title over two seconds and fades the expanded
        // labels in 500 ms.
        if (playLayout.isOpen()) {

            playLayout.collapsedTitle.setVisibility(View.VISIBLE);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setInterpolator(new DecelerateInterpolator());
            alphaAnimation.setDuration(2000);
            playLayout.collapsedTitle.setAnimation(alphaAnimation);

            AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
            alphaAnim.setInterpolator(new AccelerateInterpolator());
            alphaAnim.setDuration(500);

            playLayout.expandedTitle.setAnimation(alphaAnim);
            playLayout.elapsedTime.setAnimation(alphaAnim);
            playLayout.totalTime.setAnimation(alphaAnim);

            playLayout.expandedTitle.setVisibility(View.INVISIBLE);
            playLayout.elapsedTime.setVisibility(View.INVISIBLE);
            playLayout.totalTime.setVisibility(View.INVISIBLE);

            if (player.isPlaying()) {
                player.pause();
            }
            playLayout.startDismissAnimation();

        } else {

            // Switching to playing starts the ticker before the player, so audio focus is
            // requested before sound begins.
            AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
            alphaAnim.setInterpolator(new AccelerateInterpolator());
            alphaAnim.setDuration(500);

            playLayout.collapsedTitle.setAnimation(alphaAnim);
            playLayout.collapsedTitle.setVisibility(View.INVISIBLE);

            playLayout.expandedTitle.setVisibility(View.VISIBLE);
            playLayout.elapsedTime.setVisibility(View.VISIBLE);
            playLayout.totalTime.setVisibility(View.VISIBLE);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setInterpolator(new DecelerateInterpolator());
            alphaAnimation.setDuration(2000);

            playLayout.expandedTitle.setAnimation(alphaAnimation);
            playLayout.elapsedTime.setAnimation(alphaAnimation);
            playLayout.totalTime.setAnimation(alphaAnimation);

            startProgressTicker();


            player.start();
            playLayout.startRevealAnimation();
        }

        // Both attached activities are told of the new state, unlike loadCurrentSong, which
        // notifies only one.
        if(mergeActivity!=null){
            mergeActivity.updatePlayState();
        }
        if(multiActivity!=null){
            multiActivity.updatePlayState();
        }


    }

    /**
     * An empty queue or a pos of -1 only pauses a playing song; otherwise the reveal is reset to
     * full size and the expanded labels are shown before the song at pos loads. Needs playLayout
     * to be set, so it must come after onCreate.
     */
    public void playAt(int pos) {

        if (queue.size() == 0) {
            if (player != null && player.isPlaying()) {
                togglePlayback();
            }
            return;
        }

        if (pos == -1) {
            if (player != null && player.isPlaying()) {
                togglePlayback();
            }
            return;
        }

        // reset the reveal image to its full, opaque state
        playLayout.revealImage.setRevealDrawingAlpha(1.0F);
        // A radius of 1.0 with full drawing alpha shows the artwork fully revealed; refreshReveal
        // applies it at once.
        playLayout.radiusPercentage = 1.0F;
        // A disabled control view keeps whatever alpha it had.
        if (playLayout.controlView.isEnabled()) {
            playLayout.controlView.setAlpha(1.0F);
        }
        playLayout.revealImage.setRadiusPercentage(playLayout.radiusPercentage);
        playLayout.refreshReveal();

        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setInterpolator(new AccelerateInterpolator());
        alphaAnim.setDuration(500);

        playLayout.collapsedTitle.setAnimation(alphaAnim);
        playLayout.collapsedTitle.setVisibility(View.INVISIBLE);

        playLayout.expandedTitle.setVisibility(View.VISIBLE);
        playLayout.elapsedTime.setVisibility(View.VISIBLE);
        playLayout.totalTime.setVisibility(View.VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(2000);

        playLayout.expandedTitle.setAnimation(alphaAnimation);
        playLayout.elapsedTime.setAnimation(alphaAnimation);
        playLayout.totalTime.setAnimation(alphaAnimation);

        position = pos;
        loadCurrentSong();

    }

    /**
     * Returns the layout to its collapsed, stopped look without touching the player; onCompletion
     * uses it when there is no next song.
     */
    public final void resetPlaybackUi(){

        playLayout.collapsedTitle.setVisibility(View.VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(2000);
        playLayout.collapsedTitle.setAnimation(alphaAnimation);

        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setInterpolator(new AccelerateInterpolator());
        alphaAnim.setDuration(500);

        playLayout.expandedTitle.setAnimation(alphaAnim);
        playLayout.elapsedTime.setAnimation(alphaAnim);
        playLayout.totalTime.setAnimation(alphaAnim);

        playLayout.expandedTitle.setVisibility(View.INVISIBLE);
        playLayout.elapsedTime.setVisibility(View.INVISIBLE);
        playLayout.totalTime.setVisibility(View.INVISIBLE);

        playLayout.startDismissAnimation();
        // Stopping the ticker also abandons audio focus, so a finished song gives focus back.
        stopProgressTicker();

        if (mergeActivity != null) {
            mergeActivity.updatePlayState();
        }
        if (multiActivity != null) {
            multiActivity.updatePlayState();
        }

    }

    /**
     * Loads artwork and labels for queue[position], then moves the player through reset,
     * setDataSource and prepareAsync; playback itself starts in onPrepared.
     */
    public final void loadCurrentSong() {

        // With an empty queue or position -1 the model is null and the default artwork from the
        // request options is shown.
        Glide.with(this)
                .load((queue.size() > 0 && position >= 0) ? queue.get(position).getAlbumArt() : null)
                .apply(new RequestOptions().error(R.drawable.default_artwork_dark).placeholder(R.drawable.default_artwork_dark).centerCrop())
                .into(playLayout.revealImage);

        // Any failure below, from an out-of-range position to an unreadable path, lands in the
        // catch and moves on in the queue.
        try {

            playLayout.elapsedTime.setText(MediaUtils.formatDurationLong(0));
            playLayout.totalTime.setText(MediaUtils.formatDurationLong(queue.get(position).getDuration()));
            playLayout.collapsedTitle.setText(queue.get(position).getTitle());
            playLayout.expandedTitle.setText(queue.get(position).getTitle());

            // reset returns the player to its idle state, which setDataSource requires, whatever
            // state the previous song left it in.
            if (player.isPlaying()) {
                player.stop();
            }

            player.reset();

            player.setDataSource(queue.get(position).getPath());

            // The prepared callback is delivered on this main thread, so setting loading just
            // after prepareAsync still comes before onPrepared clears it.
            player.prepareAsync();
            loading = true;

            String songPath = queue.get(position).getPath();

            if (mergeActivity != null) {
                mergeActivity.updatePlayState();
            } else if (multiActivity != null) {
                multiActivity.updatePlayState();
            }

        }
        catch (Throwable e) {

            boolean isLoading = MediaUtils.isLoading;
            player.reset();

            Toast.makeText(this, R.string.error_in_playing_queue_playing_next, Toast.LENGTH_SHORT).show();

            // A single-song queue toggles playback instead of retrying. A failure after the first
            // entry skips ahead through playNext, which calls back into this method. For example,
            // with three unreadable songs starting at 1, the calls go 1, 2, then wrap to 0, which
            // ends in togglePlayback.
            if (position == 0 && queue.size() == 1) {
                this.togglePlayback();
            }
            else {

                if (position > 0) {

                    loading = true;
                    playNext();

                    if (!playLayout.isOpen()) {
                        playLayout.startRevealAnimation();
                    }
                }
                else {
                    this.togglePlayback();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // An unknown path returns before any layout or player exists, so playLayout and player
        // stay null; onPause and onDestroy check for that.
        Song song = MediaUtils.findSongByPath(getIntent().getStringExtra("SONG"));
        if (song == null) {
            return;
        }
        queue.add(song);

        MediaUtils.applyScreenOrientation(this);

        setContentView(R.layout.activity_base);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if(actionBar!=null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        addLayout = findViewById(R.id.add_layout);
        actionFab = findViewById(R.id.action_fab);
        handler = new Handler();

        AppCompatImageView volumeView = findViewById(R.id.volume_view);
        volumeView.setVisibility(View.VISIBLE);
        volumeView.setOnClickListener(new SecondaryVolumeClickListener(this));

        // Passed to requestAudioFocus and abandonAudioFocus by the ticker methods, so both calls
        // use the same listener.
        focusListener = new SecondaryAudioFocusListener(this);


        if(MediaUtils.shouldShowAds(this)){
            mBanner = findViewById(R.id.ad_container);

            // The banner is set up only when StringHelper.randomInt(3) returns 2.
            int randAdInt = StringHelper.randomInt(3);

            if(randAdInt==2){
                setupBannerAd(this, "YOUR_MOPUB_BANNER_AD_UNIT_ID", mBanner);
            }
        }


        playLayout = findViewById(R.id.revealView);
        // The layout buttons call togglePlayback as a method reference.
        playLayout.setOnButtonsClickListener(this::togglePlayback);
        playLayout.setOnProgressChangedListener(new PlayLayoutCustom.OnProgressChangedListener() {
            @Override
            public void onProgressMoved(float progress) {
                // While dragging, the elapsed label follows the thumb as a fraction of the
                // duration: 0.25 of a 200000 ms song shows 50000 ms.
                if (player == null || !player.isPlaying()) return;
                playLayout.elapsedTime.setText(MediaUtils.formatDurationLong((long) (player.getDuration() * progress)));
            }

            @Override
            public void onProgressChanged(float progress) {
                // The seek happens on release and is skipped while loading, since the duration is
                // not known before prepare.
                if (player == null || loading) return;
                player.seekTo((int) (player.getDuration() * progress));
            }

            @Override
            public void onTrackingStarted() {
                // The ticker is stopped while the user drags so it does not overwrite the thumb
                // position; the stop also drops audio focus until tracking ends.
                stopProgressTicker();
            }

            @Override
            public void onTrackingStopped() {
                startProgressTicker();
            }
        });

        // The listeners are registered before the first loadCurrentSong so its prepare reaches
        // onPrepared.
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // A new activity holds the song of its "SONG" extra at position -1; position becomes 0
        // before loadCurrentSong runs.
        if (!loading) {
            if (queue.size() == 0) {
                if (position == -1) {
                    finish();
                }
            }

            if (position == -1) {
                position = 0;
            }

            loadCurrentSong();
        }

    }

    @Override
    public void onPause() {

        // Capture is turned off while hidden, and a playing song is paused through togglePlayback,
        // which also collapses the layout; onResume turns capture back on but does not resume
        // playback.
        if (visualizer != null) {
            visualizer.enabled = false;
            visualizer.updateEnabled();
        }

        if (player != null && player.isPlaying()) {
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

        // The native Visualizer is released first and the reference cleared so updateEnabled no
        // longer touches it.
        if (visualizer != null) {
            if (visualizer.visualizer != null) {
                visualizer.visualizer.release();
            }

            visualizer.visualizer = null;
        }

        // Removing the ticker callbacks before releasing the player keeps the ticker from running
        // against a released player.
        stopProgressTicker();

        if (player != null) {
            if(player.isPlaying()) {
                player.stop();
            }

            player.release();
            player = null;
        }

        super.onDestroy();

        Runtime.getRuntime().gc();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Runs on the main thread once prepareAsync finishes; the parameter shadows the field, so
        // the field is used to start playback.
        loading = false;

        if (skipStart) {
            skipStart = false;
        } else {
            this.player.start();
        }

        // The ticker starts even when skipStart left the player stopped, so the time labels show
        // the prepared state.
        startProgressTicker();

        // A visualizer is built at most once per activity, and only when MediaLibrary.keepOriginal
        // is set and both audio permissions are granted.
        if (MediaLibrary.keepOriginal &&
                ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, "android.permission.MODIFY_AUDIO_SETTINGS") == PackageManager.PERMISSION_GRANTED) {

            if (visualizer == null) {

                if (this.player != null) {

                    try {
                        int sessionId = this.player.getAudioSessionId();

                        // A session id of -1 is skipped, and any exception from creating the
                        // Visualizer leaves visualizer null so playback continues without it.
                        if (sessionId != -1) {
                            visualizer = new VisualizerShadow(sessionId);
                        }
                    }
                    catch (Throwable e) {
                        visualizer = null;
                    }

                    // The new visualizer becomes the layout's shadow provider and starts capturing
                    // at once.
                    if (visualizer != null) {
                        visualizer.enabled = true;
                        visualizer.updateEnabled();
                        playLayout.setShadowProvider(visualizer);
                    }
                }
            }
        }
    }

    /**
     * Replaces any running ticker first, so only one ticker runnable is ever posted to the
     * handler.
     */
    public void startProgressTicker(){

        if(progressTicker!=null){
            stopProgressTicker();
        }

        // While MediaLibrary.convertInProgress is set, audio focus is neither requested here nor
        // abandoned in stopProgressTicker.
        if(!MediaLibrary.convertInProgress) {
            ((AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                    .requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        }

        if(player != null) {
            // The interval is chosen from the duration; a 5000 ms song gets 250 ms and a 180000 ms
            // song gets 500 ms.
            if (player.getDuration() < 1000) {
                progressInterval = 50;
            }
            else if (player.getDuration() < 10000) {
                progressInterval = 250;
            } else {
                progressInterval = 500;
            }
        }

        // Posted at once rather than delayed, so the first update happens right away.
        progressTicker = new SecondaryProgressTicker(this);
        handler.post(progressTicker);

    }

    /**
     * Does nothing when no ticker is running, so it is safe to call repeatedly and avoids
     * abandoning audio focus twice.
     */
    public final void stopProgressTicker() {
        if(progressTicker == null){
            return;
        }

        handler.removeCallbacks(progressTicker);
        progressTicker = null;

        if(!MediaLibrary.convertInProgress){
            ((AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                    .abandonAudioFocus(focusListener);
        }

    }

    /**
     * Called when a song ends and, because onError returns false, also after a player error.
     */
    @Override
    public void onCompletion(MediaPlayer player) {

        // With no selection or a single-song queue the layout is reset and nothing new loads.
        if(position==-1){
            if (playLayout != null){
                this.resetPlaybackUi();
            }
            return;
        }

        if(queue.size()==1){
            if (playLayout != null) {
                this.resetPlaybackUi();
            }
            return;
        }

        // Otherwise playback moves to the next song with wrap-around, so a four-song queue goes
        // from index 3 to 0.
        position++;

        if (position >= queue.size()) {
            position = 0;

            if (queue.size() == 0) {
                return;
            }

        }

        this.loadCurrentSong();
    }

    /**
     * Setting loading blocks toggles and seeks until the next prepare; returning false makes
     * MediaPlayer call onCompletion, which moves to the next song.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        loading = true;
        return false;
    }
}
