/*
 * Lets the user pick a range of a video, preview it, and export it through a job whose progress,
 * error and end callbacks come back here. onCreate reads the path from the intent and closes at
 * once if the file is missing or has no positive duration. Otherwise it wires the VideoView,
 * timeline, time labels and title field to the app's listener classes. The range lives in
 * trimStartMs, trimEndMs and trimLengthMs, which refreshTimeline, togglePlayback and onCompletion
 * all read. Playback state is isPaused plus a runnable ticking on progressHandler; togglePlayback
 * starts it, and stopPlayback, onPause and onDestroy stop it. onEnd reports the written file
 * through outputPath and titleText.
 */
package com.welronor.bravevel.video_gif;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.welronor.bravevel.welvano.view.VideoTimelineView;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import java.io.File;
import java.util.Locale;

import app.ads.BaseActivity;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.solribex.listeners.AudioFocusChangeListener;
import app.solribex.listeners.ClipPreviewClickListener;
import app.solribex.listeners.ExportGifClickListener;
import app.solribex.listeners.PausePlaybackRunnable;
import app.solribex.listeners.PlaybackTickRunnable;
import app.solribex.listeners.PreviewEndClickListener;
import app.solribex.listeners.SolriBexPrimaryClickListener;
import app.solribex.listeners.TimelineChangeListener;
import app.solribex.listeners.TitleFocusChangeListener;
import app.solribex.listeners.TitleTextWatcher;
import app.solribex.listeners.VolumeClickListener;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * Makes an animated GIF of a range of a video (extra "SONG", its path): the range on the video's
 * timeline (or picked as times), played in a loop or once, its palette from all frames or from
 * what changes; the frame rate and width follow the free space and the range's length
 * (ExportGifClickListener). The GIF goes to the "视频动图" folder.
 */
public class SolriBexActivity extends BaseActivity implements HitroExecution.FFmpegInterface,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /** Read where the timeline moves; no flag is set. */
    public static final int BASE_FLAG = 0;

    public String sourcePath;
    /** All in milliseconds. */
    public long durationMs;
    /**
     * Range start, 0 until the timeline moves it; togglePlayback and onCompletion seek here.
     */
    public long trimStartMs;
    public long trimEndMs;
    /**
     * Derived, not set directly: refreshTimeline recomputes it as end minus start, so it must be
     * called after either end changes.
     */
    public long trimLengthMs;

    public VideoView videoView;
    public MediaPlayer mediaPlayer;
    public VideoTimelineView timelineView;
    public ImageView playButton;
    public TextView positionText;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView durationText;
    /**
     * Starts true because nothing plays until the first toggle; togglePlayback and onPause branch
     * on it.
     */
    public boolean isPaused = true;
    public Handler progressHandler;
    public Runnable progressRunnable;
    public long updateIntervalMs = 100;
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;

    public EditText titleEdit;
    public Button saveButton;
    public String titleText;
    public String outputPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourcePath = getIntent().getStringExtra("SONG");
        // The null and isFile checks short-circuit, so a missing path gives 0 without asking
        // MediaUtils; any result of 0 or less ends the activity below.
        durationMs = sourcePath == null || !new File(sourcePath).isFile() ? 0 : MediaUtils.getDurationMs(sourcePath, false);
        if (durationMs <= 0) {
            Toast.makeText(this, R.string.problem_cant_find, Toast.LENGTH_SHORT).show();
            // The return matters: the layout is never set, so the findViewById calls further down
            // would give null.
            finish();
            return;
        }
        setContentView(R.layout.activity_solribex);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The first range is the whole video, e.g. a 90 000 ms video starts as 0 to 90 000 with
        // length 90 000.
        trimEndMs = durationMs;
        trimLengthMs = durationMs;

        // mBanner is inherited from BaseActivity; it is hidden unless ads are loaded and
        // MediaUtils allows them.
        mBanner = findViewById(R.id.ad_container);
        if (MediaLibrary.adsLoaded && MediaUtils.shouldShowAds(this)) {
            setupBannerAd(this, "YOUR_MOPUB_BANNER_AD_UNIT_ID", mBanner);
        } else {
            mBanner.setVisibility(View.GONE);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioFocusChangeListener(this);
        // A Handler made without a Looper binds to the current thread's one, here the main thread,
        // so the ticks run on the UI thread.
        progressHandler = new Handler();
        progressRunnable = new PlaybackTickRunnable(this);

        videoView = findViewById(R.id.video_view);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setVideoPath(sourcePath);
        // One listener instance serves both a tap on the video and the play button, so both toggle
        // the same state.
        SolriBexPrimaryClickListener toggle = new SolriBexPrimaryClickListener(this);
        videoView.setOnClickListener(toggle);
        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(toggle);
        findViewById(R.id.volume).setOnClickListener(new VolumeClickListener(this));

        timelineView = findViewById(R.id.timeline);
        timelineView.setVideoPath(sourcePath);
        timelineView.setDelegate(new TimelineChangeListener(this));
        positionText = findViewById(R.id.current_time);
        startTimeText = findViewById(R.id.start_time);
        endTimeText = findViewById(R.id.end_time);
        durationText = findViewById(R.id.duration);
        findViewById(R.id.set_start).setOnClickListener(new PreviewEndClickListener(this));
        findViewById(R.id.set_end).setOnClickListener(new ClipPreviewClickListener(this));
        // Fills the position and range labels before any timeline callback arrives.
        showPosition(0);
        refreshTimeline();

        ((RadioGroup) findViewById(R.id.loop_group)).check(R.id.infiniteLooping);
        ((RadioGroup) findViewById(R.id.palette_group)).check(R.id.palette_full);

        // The default output name is the source's base name passed through getSafeFileName.
        titleText = MediaUtils.getSafeFileName(MediaUtils.getFileBaseName(sourcePath));
        titleEdit = findViewById(R.id.output_name);
        titleEdit.setText(titleText);
        titleEdit.setFilters(new InputFilter[]{new FileNameFilter()});
        titleEdit.setOnFocusChangeListener(new TitleFocusChangeListener(this));
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new ExportGifClickListener(this));
    }

    /** "HH:MM:SS" of whole seconds, as ffmpeg's -ss and -t take it: under a second gives "00:00:00". */
    public static String formatTime(long millis) {
        // Integer division drops the fraction, e.g. 3 725 400 ms gives 3725 s, then 1 h, 3725 / 60
        // % 60 = 2 min and 3725 % 60 = 5 s, so "01:02:05"; Locale.US keeps the digits ASCII.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The range's times, and its length from them. */
    public void refreshTimeline() {
        // e.g. start 2000 and end 7500 give a length of 5500, shown through formatDurationLong.
        trimLengthMs = trimEndMs - trimStartMs;
        startTimeText.setText(MediaUtils.formatDurationLong(trimStartMs));
        endTimeText.setText(MediaUtils.formatDurationLong(trimEndMs));
        durationText.setText(MediaUtils.formatDurationLong(trimLengthMs));
    }

    public void showPosition(long position) {
        positionText.setText(MediaUtils.formatDurationLong(position));
    }

    /** Plays the range from where the video stands, or pauses it. */
    public void togglePlayback() {
        if (isPaused) {
            if (audioManager != null) {
                audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            // A position outside [start, end) restarts at the range start, e.g. paused at 7500
            // with end 7500 it plays again from 2000.
            if (videoView.getCurrentPosition() < trimStartMs || videoView.getCurrentPosition() >= trimEndMs) {
                videoView.seekTo((int) trimStartMs);
            }
            isPaused = false;
            videoView.start();
            playButton.setImageResource(R.drawable.ic_pause);
            // Removing before posting keeps a single tick chain even if a toggle comes while one
            // is still queued.
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler.post(progressRunnable);
        } else {
            stopPlayback();
        }
    }

    /** Pauses the video and its position updates. */
    public void stopPlayback() {
        // The flag is set before the ticks are removed, so anything reading isPaused sees playback
        // as stopped.
        isPaused = true;
        progressHandler.removeCallbacks(progressRunnable);
        // videoView is null after onDestroy, so a late call skips pausing it.
        if (videoView != null) {
            runOnUiThread(new PausePlaybackRunnable(this));
        }
        if (playButton != null) {
            playButton.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Kept for other members; it only arrives once the path set in onCreate has been prepared.
        mediaPlayer = player;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // At the end of the file the view goes back to the range start, so the next play begins
        // there and not at the end.
        stopPlayback();
        videoView.seekTo((int) trimStartMs);
        showPosition(trimStartMs);
    }

    @Override
    public void onPause() {
        // Only stops when playing, so a paused activity does not pause a second time.
        if (!isPaused) {
            stopPlayback();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: ticks stop, focus is released, then the view is stopped and
        // dropped.
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError() {
        // Only shows a message; the range, title and playback state stay as they were.
        Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
    }

    /** The GIF is written: the library learns of it and the saved dialog shows it. */
    @Override
    public void onEnd(boolean result) {
        // The job can finish after the activity has closed; then no UI is touched.
        if (isFinishing() || isDestroyed()) return;
        MediaUtils.hideKeyboard(this, titleEdit);
        // Scanning makes the new file visible to media queries before the dialog shows it under
        // titleText.
        MediaUtils.scanMediaFile(outputPath, getApplicationContext());
        new OutputNotifier(this, outputPath);
        DialogUtils.showOutputDialog(this, outputPath, titleText, true);
    }
}
