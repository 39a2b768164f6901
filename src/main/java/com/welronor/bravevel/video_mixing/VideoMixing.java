/*
 * Replaces a video's soundtrack through the mixer screen and previews the result. onCreate reads
 * the path, closes if it has no positive duration, and picks the extension for the extracted audio
 * with detectAudioExtension. When request 444 returns, onActivityResult loads the chosen song and
 * startMixing runs MixRunnable on the original. onEnd then points videoPath at the output and
 * reloads it. originalVideoPath never changes after onCreate, while videoPath switches between the
 * original and the last mix. Play, pause, seek and completion share isPaused, progressHandler and
 * the seek bar, which counts whole seconds while positions are in milliseconds.
 */
package com.welronor.bravevel.video_mixing;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ob.audip.R;
import com.welronor.bravevel.fensaria.ENRefreshView;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import java.io.File;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.ui.videomix.ApplyClickListener;
import app.ui.videomix.AudioFocusListener;
import app.ui.videomix.EmptyTitleWatcher;
import app.ui.videomix.MixClickListener;
import app.ui.videomix.MixRunnable;
import app.ui.videomix.PauseRunnable;
import app.ui.videomix.PlaybackTrackerRunnable;
import app.ui.videomix.ResetClickListener;
import app.ui.videomix.SaveClickListener;
import app.ui.videomix.SeekBarListener;
import app.ui.videomix.TitleFocusListener;
import app.ui.videomix.VolumeClickListener;
import app.util.FileNameFilter;
import app.util.MediaUtils;

/**
 * Gives a video (extra "SONG", its path) another soundtrack: its audio is taken out and opened in
 * the four-track mixer (request 444), whose result (SONG / LOCATION / NAME) replaces the video's
 * audio (MixRunnable: the video stream and the new audio, as long as the shorter) in the folder
 * "音视混流"; the mixed video then plays here until it is reset or saved.
 */
public class VideoMixing extends BaseActivity implements HitroExecution.FFmpegInterface,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public VideoView videoView;
    /** The video shown: the original, or the last mix. */
    public String videoPath;
    /**
     * Set once in onCreate; startMixing goes back to it, so a second mix is built on the source
     * and not on the previous mix.
     */
    public String originalVideoPath;
    /** The video's own audio for the mixer, and the extension it is copied to ("mp3_noCopy": decoded to WAV). */
    public String extractedAudioPath;
    /**
     * Stays at this default when the video has no audio track or the extractor fails.
     */
    public String audioExtension = "mp3_noCopy";
    /**
     * Read by onEnd; cleared there on failure, so a failed path is not kept.
     */
    public String outputPath;
    public String outputName;
    /** The song the mixer gave, and its path once mixed in. */
    public Song pickedSong;
    public String songPath;

    public ENRefreshView resetButton;
    public Button saveButton;
    public EditText titleEditText;
    public ImageView playButton;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView durationText;
    public AdDialogHolder loadingDialog;
    public MediaPlayer mediaPlayer;
    /**
     * True at start; togglePlayback, onSeekStopped and onPause branch on it.
     */
    public boolean isPaused = true;
    /** All in ms; playback goes back to the start at endPosition. */
    public long endPosition;
    public long videoDuration;
    public Handler progressHandler;
    public Runnable progressRunnable;
    public long progressUpdateInterval = 100;
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields start as the same path from the intent.
        videoPath = originalVideoPath = getIntent().getStringExtra("SONG");
        // The null and isFile checks short-circuit, so a missing path gives 0 and the check below
        // ends the activity.
        videoDuration = videoPath == null || !new File(videoPath).isFile() ? 0 : MediaUtils.getDurationMs(videoPath, false);
        if (videoDuration <= 0) {
            Toast.makeText(this, R.string.problem_cant_find, Toast.LENGTH_SHORT).show();
            finish();
            // Returning here avoids the findViewById calls on a layout that was never set.
            return;
        }
        setContentView(R.layout.activity_video_mixing);
        // Runs while videoPath is still the original, before any mix can replace it.
        detectAudioExtension();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioFocusListener(this);
        progressHandler = new Handler();
        progressRunnable = new PlaybackTrackerRunnable(this);

        videoView = findViewById(R.id.video_view);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(v -> togglePlayback());
        findViewById(R.id.volume).setOnClickListener(new VolumeClickListener(this));
        currentTimeText = findViewById(R.id.current_time);
        durationText = findViewById(R.id.duration);
        seekBar = findViewById(R.id.seek);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        findViewById(R.id.add_song).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.mix).setOnClickListener(new MixClickListener(this));
        resetButton = findViewById(R.id.reset);
        resetButton.setOnClickListener(new ResetClickListener(this));

        outputName = MediaUtils.getSafeFileName(MediaUtils.getFileBaseName(videoPath));
        titleEditText = findViewById(R.id.output_name);
        titleEditText.setText(outputName);
        titleEditText.setFilters(new InputFilter[]{new FileNameFilter()});
        titleEditText.setOnFocusChangeListener(new TitleFocusListener(this));
        titleEditText.addTextChangedListener(new EmptyTitleWatcher(this));
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new ApplyClickListener(this));
        // reloadVideo sets the seek bar range and loads the view before position 0 is shown.
        reloadVideo();
        updateProgress(0L);
    }

    /** The audio is copied out as it is when its codec has a file of its own, else decoded. */
    public void detectAudioExtension() {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(videoPath);
            // Only the first audio track decides; the return inside the loop still runs the
            // finally block, so the extractor is always released.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    switch (mime) {
                        // e.g. "audio/mp4a-latm" maps to "m4a", while any other audio type such as
                        // "audio/opus" falls to the decode default.
                        case "audio/mpeg":
                            audioExtension = "mp3";
                            break;
                        case "audio/mp4a-latm":
                            audioExtension = "m4a";
                            break;
                        case "audio/flac":
                            audioExtension = "flac";
                            break;
                        case "audio/vorbis":
                            audioExtension = "ogg";
                            break;
                        default:
                            audioExtension = "mp3_noCopy";
                    }
                    return;
                }
            }
        } catch (Throwable error) {
            MediaUtils.logException("VideoMixing codec: " + error);
        } finally {
            extractor.release();
        }
    }

    /** The mixer's result replaces the video's audio. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the mixer's request with RESULT_OK and data continues; a cancelled mixer changes
        // nothing.
        if (requestCode != 444 || resultCode != RESULT_OK || data == null) {
            return;
        }
        // LOCATION wins over SONG when both extras are present.
        String path = data.getStringExtra("LOCATION") != null ? data.getStringExtra("LOCATION") : data.getStringExtra("SONG");
        Song song = MediaLibrary.loadSongByPath(path);
        if (song == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            return;
        }
        // A NAME extra replaces the loaded song's title before mixing.
        if (data.getStringExtra("NAME") != null) {
            song.setTitle(data.getStringExtra("NAME"));
        }
        // Kept so startMixing can run again later, e.g. after a reset, without reopening the
        // mixer.
        pickedSong = song;
        startMixing();
    }

    /** The original video with the mixer's song (again, after a reset). */
    public void startMixing() {
        // Without a song from the mixer there is nothing to mix, so only a hint is shown.
        if (pickedSong == null) {
            Toast.makeText(this, R.string.mixer_add_song, Toast.LENGTH_SHORT).show();
            return;
        }
        videoPath = originalVideoPath;
        // runOnUiThread runs the task at once when called from the UI thread, as it is from
        // onActivityResult.
        runOnUiThread(new MixRunnable(this, pickedSong));
    }

    public void reloadVideo() {
        // Read again for whichever file videoPath now names, because a mix can be shorter than the
        // original.
        videoDuration = MediaUtils.getDurationMs(videoPath, false);
        endPosition = videoDuration;
        // The bar counts whole seconds, e.g. 95 500 ms gives a max of 95.
        seekBar.setMax((int) (videoDuration / 1000));
        durationText.setText(MediaUtils.formatDurationLong(videoDuration));
        videoView.setVideoPath(videoPath);
    }

    public void togglePlayback() {
        if (!isPaused) {
            pausePlayback();
            return;
        }
        if (audioManager != null) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        isPaused = false;
        videoView.start();
        playButton.setImageResource(R.drawable.ic_pause);
        // Remove then post, so repeated toggles never leave two tick chains running.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
    }

    public void pausePlayback() {
        isPaused = true;
        progressHandler.removeCallbacks(progressRunnable);
        // videoView is null after onDestroy, so a late focus loss skips pausing it.
        if (videoView != null) {
            runOnUiThread(new PauseRunnable(this));
        }
        if (playButton != null) {
            playButton.setImageResource(R.drawable.ic_play);
        }
    }

    public void resetPlayback() {
        pausePlayback();
        // Goes back to 0, the start of whichever file is loaded.
        videoView.seekTo(0);
    }

    public void handleAudioFocusLoss() {
        pausePlayback();
    }

    public void updateProgress(long position) {
        // e.g. 61 900 ms sets the bar to 61 while the label shows the full time through
        // formatDurationLong.
        seekBar.setProgress((int) (position / 1000));
        currentTimeText.setText(MediaUtils.formatDurationLong(position));
    }

    public void onSeekStarted() {
        // Ticks stop while the user drags, so they do not move the bar under the finger.
        progressHandler.removeCallbacks(progressRunnable);
    }

    public void onSeekStopped() {
        // After the drag, the label and bar take the position the view reached.
        updateProgress(videoView.getCurrentPosition());
        // Ticks restart only if playback was running before the drag.
        if (!isPaused) {
            progressHandler.post(progressRunnable);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        mediaPlayer = player;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Playback ends paused at 0 with the bar and label reset, ready to play from the start.
        pausePlayback();
        videoView.seekTo(0);
        updateProgress(0L);
    }

    @Override
    public void onPause() {
        if (!isPaused) {
            pausePlayback();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Ticks stop first, then focus is released, then the view is stopped and dropped.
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
    public void onProgress(int progress) {
    }

    @Override
    public void onError() {
        // Only a message; videoPath still names the last good video.
        Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
    }

    /** The mixed video plays here in place of the original; reset brings the original back. */
    @Override
    public void onEnd(boolean result) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The output is used only if the job reports success and the file exists.
        if (!result || outputPath == null || !new File(outputPath).isFile()) {
            Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
            outputPath = null;
            return;
        }
        MediaUtils.scanMediaFile(outputPath, getApplicationContext());
        // Only videoPath changes; originalVideoPath stays, so a reset or remix starts from the
        // source.
        videoPath = outputPath;
        reloadVideo();
        updateProgress(0L);
    }
}
