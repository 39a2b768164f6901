/*
 * Sets up the screen for taking the audio out of a video: it reads the path from the intent,
 * leaves at once when no duration can be read, detects the audio codec, and wires each view to a
 * listener object that gets the activity itself. Those listeners and this class share the public
 * fields below: the range in milliseconds, the chosen format, channels, bit rate, sample rate and
 * output name. Playback of the range runs on the VideoView, with a Handler that reposts a progress
 * runnable while playing. The HitroExecution callbacks at the end report how the conversion went,
 * and onEnd hands the written file to the library, the ringtone setting and the saved dialog.
 */
package com.welronor.bravevel.welvano;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import app.text.StringHelper;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;
import app.welvano.listeners.ActionClickListener;
import app.welvano.listeners.BitrateSelectListener;
import app.welvano.listeners.ChannelSelectListener;
import app.welvano.listeners.ConvertClickListener;
import app.welvano.listeners.EmptyFieldWatcher;
import app.welvano.listeners.FormatInfoClickListener;
import app.welvano.listeners.PausePlaybackRunnable;
import app.welvano.listeners.PlaybackProgressRunnable;
import app.welvano.listeners.SampleRateSelectListener;
import app.welvano.listeners.TimelineChangeListener;
import app.welvano.listeners.TrimRangeClickListener;
import app.welvano.listeners.VideoMp3AudioFocusListener;
import app.welvano.listeners.VideoMp3FocusListener;
import app.welvano.listeners.VideoMp3ItemClickListener;
import app.welvano.listeners.VideoMp3RadioCheckListener;
import app.welvano.listeners.VideoMp3TrimClickListener;
import app.welvano.listeners.VideoMp3VolumeClickListener;

/**
 * Takes the audio out of a video (extra "SONG", its path): the range on the video's timeline (or
 * picked as times), the format (mp3, aac, m4a, wav, flac, ogg), channels, bit rate and sample
 * rate; the result goes to the "音频提取" folder. The audio is copied as it is when the video's
 * own codec is the chosen one and nothing else changes.
 */
public class VideoMp3Activity extends BaseActivity implements HitroExecution.FFmpegInterface,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /**
     * Set once in onCreate; when it is null or not a file, the activity finishes before any view
     * is set up.
     */
    public String inputPath;
    /** The video's audio codec by ffmpeg's name ("" when not known) and "mp3_noCopy" when unknown. */
    public String detectedCodec = "";
    /**
     * "copy" when the first audio track has one of the five mapped MIME types; "mp3_noCopy" for
     * any other type, for no audio track, or when the extractor throws.
     */
    public String codecMode = "";

    /** All in milliseconds. */
    public long videoDuration;
    /**
     * startTime and endTime begin at 0 and the full duration; trimDuration is only recomputed in
     * updateTrimInfo, so any change to either end must be followed by that call to keep it in
     * step.
     */
    public long startTime;
    public long endTime;
    public long trimDuration;

    public VideoView videoView;
    public MediaPlayer mediaPlayer;
    public VideoTimelineView timelineView;
    public ImageView playButton;
    public TextView currentTimeText;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView durationText;
    /**
     * Starts true; the action button toggles it, and onPause reads it to decide whether a pause is
     * needed.
     */
    public boolean paused = true;
    public Handler progressHandler;
    public Runnable progressRunnable;
    public long progressInterval = 100;
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;

    public RadioButton mp3Button;
    public RadioButton aacButton;
    public RadioButton wavButton;
    public RadioButton m4aButton;
    public RadioButton flacButton;
    public RadioButton oggButton;
    /** Positions in the channel, bit rate and sample rate lists; 0 keeps the video's own. */
    public int channelPosition;
    public int bitratePosition;
    public int sampleRatePosition;
    /** The -b:a and -ar values of the chosen positions (applyBitrate, applySampleRate). */
    public String bitrate;
    public String sampleRate;
    /** Position in the "save as" list (0 a plain file, else ringtone, notification or alarm). */
    public int selectedFormat;

    public EditText fileNameEditText;
    public Button convertButton;
    public String outputName;
    public String outputPath;
    /** Passed to HitroExecution as showError. */
    public boolean processFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputPath = getIntent().getStringExtra("SONG");
        // A missing or non-file path gives 0 without asking MediaUtils, so both it and a zero or
        // negative duration end up in the same early exit.
        videoDuration = inputPath == null || !new File(inputPath).isFile() ? 0 : MediaUtils.getDurationMs(inputPath, false);
        if (videoDuration <= 0) {
            Toast.makeText(this, R.string.problem_cant_find, Toast.LENGTH_SHORT).show();
            // The return skips setContentView, so every view field stays null; onDestroy's null
            // checks cover this path.
            finish();
            return;
        }
        setContentView(R.layout.activity_video_mp3);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The range starts as the whole video.
        endTime = videoDuration;
        trimDuration = videoDuration;
        // Must run before the format label is filled in, since that label reads detectedCodec.
        detectCodec();

        mBanner = findViewById(R.id.ad_container);
        // The banner is shown only when ads are loaded and MediaUtils allows them; otherwise it is
        // hidden so it takes no space.
        if (MediaLibrary.adsLoaded && MediaUtils.shouldShowAds(this)) {
            setupBannerAd(this, "YOUR_MOPUB_BANNER_AD_UNIT_ID", mBanner);
        } else {
            mBanner.setVisibility(View.GONE);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusListener = new VideoMp3AudioFocusListener(this);
        progressHandler = new Handler();
        // Posted by onActionButtonClick and removed by pauseVideo and onDestroy.
        progressRunnable = new PlaybackProgressRunnable(this);

        videoView = findViewById(R.id.video_view);
        // This activity receives the prepared and completion callbacks; onPrepared keeps the
        // player, so mediaPlayer is null until the video is ready.
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setVideoPath(inputPath);
        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.volume).setOnClickListener(new VideoMp3VolumeClickListener(this));

        timelineView = findViewById(R.id.timeline);
        timelineView.setVideoPath(inputPath);
        timelineView.setDelegate(new TimelineChangeListener(this));
        currentTimeText = findViewById(R.id.current_time);
        startTimeText = findViewById(R.id.start_time);
        endTimeText = findViewById(R.id.end_time);
        durationText = findViewById(R.id.duration);
        findViewById(R.id.set_start).setOnClickListener(new VideoMp3TrimClickListener(this));
        findViewById(R.id.set_end).setOnClickListener(new TrimRangeClickListener(this));
        // The current time starts at 0 and the range labels show the whole video.
        updatePlaybackPosition(0);
        updateTrimInfo();

        TextView format = findViewById(R.id.audio_format);
        // "?" appears when no audio track was found or detection failed; for an unmapped type the
        // label shows its MIME subtype, e.g. "audio/opus" gives "opus".
        format.setText(getString(R.string.audio_format_in_video) + ": " + (detectedCodec.isEmpty() ? "?" : detectedCodec));
        findViewById(R.id.format_info).setOnClickListener(new FormatInfoClickListener(this));

        RadioGroup formatGroup = findViewById(R.id.format_group);
        mp3Button = findViewById(R.id.mp3);
        aacButton = findViewById(R.id.aac);
        wavButton = findViewById(R.id.wave);
        m4aButton = findViewById(R.id.m4a);
        flacButton = findViewById(R.id.flac);
        oggButton = findViewById(R.id.ogg);
        formatGroup.setOnCheckedChangeListener(new VideoMp3RadioCheckListener(this));
        // The listener is attached first, so this initial check already reaches it.
        formatGroup.check(R.id.mp3);

        // Each list starts on its entry 0, the position the field comments treat as keeping the
        // video's own value.
        setUpList(R.id.channel_spinner, R.array.channel).setOnItemClickListener(new ChannelSelectListener(this));
        setUpList(R.id.bitrate_spinner, R.array.bit_rate_other).setOnItemClickListener(new BitrateSelectListener(this));
        setUpList(R.id.sample_rate_spinner, R.array.sample_rate_other).setOnItemClickListener(new SampleRateSelectListener(this));
        AutoCompleteTextView saveAs = setUpList(R.id.save_as_spinner, R.array.save_as);
        saveAs.setOnItemClickListener(new VideoMp3ItemClickListener(this, saveAs));

        // The default output name is the input's base name passed through getSafeFileName.
        outputName = MediaUtils.getSafeFileName(MediaUtils.getFileBaseName(inputPath));
        fileNameEditText = findViewById(R.id.output_name);
        fileNameEditText.setText(outputName);
        fileNameEditText.setFilters(new InputFilter[]{new FileNameFilter()});
        fileNameEditText.setOnFocusChangeListener(new VideoMp3FocusListener(this));
        fileNameEditText.addTextChangedListener(new EmptyFieldWatcher(this));
        convertButton = findViewById(R.id.convert);
        convertButton.setOnClickListener(new ConvertClickListener(this));
    }

    /** A drop-down list showing its first entry, opened by a tap. */
    public AutoCompleteTextView setUpList(int id, int entries) {
        AutoCompleteTextView list = findViewById(id);
        list.setAdapter(ArrayAdapter.createFromResource(this, entries, R.layout.dropdown_menu_popup_item));
        StringHelper.setTextFromAdapter(list, 0, false);
        // A tap opens the list directly, since an AutoCompleteTextView otherwise shows its
        // drop-down only while text is typed.
        list.setOnClickListener(v -> list.showDropDown());
        return list;
    }

    /**
     * The video's audio codec from its first audio track, by the name ConvertClickListener gives
     * ffmpeg for it; a codec none of the formats has (or no audio track) is re-encoded always.
     */
    public void detectCodec() {
        // Released in the finally block on every path, including the early returns inside the
        // loop.
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(inputPath);
            // Only the first audio track decides, because each branch of the switch returns; later
            // audio tracks are never looked at.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime == null || !mime.startsWith("audio/")) {
                    continue;
                }
                switch (mime) {
                    case "audio/mpeg":
                        detectedCodec = "mp3";
                        break;
                    case "audio/mp4a-latm":
                        detectedCodec = "aac";
                        break;
                    case "audio/flac":
                        detectedCodec = "flac";
                        break;
                    case "audio/vorbis":
                        detectedCodec = "libvorbis";
                        break;
                    case "audio/raw":
                        detectedCodec = "pcm_s16le";
                        break;
                    default:
                        // E.g. "audio/opus" sets detectedCodec to "opus" and codecMode to
                        // "mp3_noCopy".
                        detectedCodec = mime.substring("audio/".length());
                        codecMode = "mp3_noCopy";
                        return;
                }
                // Reached only by the five mapped types, so those are the only ones marked for
                // copying.
                codecMode = "copy";
                return;
            }
        } catch (Throwable error) {
            // Any failure, such as an unreadable file in setDataSource, is logged and falls
            // through to the default below, leaving detectedCodec as it was.
            MediaUtils.logException("VideoMp3Activity codec: " + error);
        } finally {
            extractor.release();
        }
        // Reached when no track is audio or when the extractor threw.
        codecMode = "mp3_noCopy";
    }

    /** "HH:MM:SS" of whole seconds, as ffmpeg's -ss and -t take it: 0 gives "00:00:00". */
    public static String formatTime(long millis) {
        // Integer division drops the fraction: 61999 ms gives 61 s and "00:01:01"; hours are not
        // capped, so 360000000 ms gives "100:00:00".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** -b:a of a bit rate position (R.array.bit_rate_other). */
    public void applyBitrate(int position) {
        // Index is the list position: 4 gives "128k"; 0 or a position past the end gives null.
        String[] rates = {null, "32k", "64k", "96k", "128k", "164k", "192k", "256k", "320k"};
        bitrate = position > 0 && position < rates.length ? rates[position] : null;
    }

    /** -ar of a sample rate position (R.array.sample_rate_other). */
    public void applySampleRate(int position) {
        // E.g. position 2 gives "44100"; 0 or a position past the end gives null.
        String[] rates = {null, "48000", "44100", "32000", "22050", "11025", "8000"};
        sampleRate = position > 0 && position < rates.length ? rates[position] : null;
    }

    /** The range's times, and its length from them. */
    public void updateTrimInfo() {
        // Recomputed from both ends each time, so it always matches the shown start and end.
        trimDuration = endTime - startTime;
        startTimeText.setText(MediaUtils.formatDurationLong(startTime));
        endTimeText.setText(MediaUtils.formatDurationLong(endTime));
        durationText.setText(MediaUtils.formatDurationLong(trimDuration));
    }

    public void updatePlaybackPosition(long position) {
        currentTimeText.setText(MediaUtils.formatDurationLong(position));
    }

    /** The action button: plays the range from where the video stands, or pauses it. */
    public void onActionButtonClick() {
        if (paused) {
            if (audioManager != null) {
                // Focus for music is requested on each play and abandoned only in onDestroy.
                audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            // Playback restarts at startTime when the position lies outside [startTime, endTime):
            // with a range of 5000 to 20000 and the video at 20000, it seeks to 5000.
            if (videoView.getCurrentPosition() < startTime || videoView.getCurrentPosition() >= endTime) {
                videoView.seekTo((int) startTime);
            }
            paused = false;
            videoView.start();
            playButton.setImageResource(R.drawable.ic_pause);
            // Removing before posting keeps a single progress runnable queued, however often play
            // is pressed.
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler.post(progressRunnable);
        } else {
            pauseVideo();
        }
    }

    /** Pauses the video and its position updates. */
    public void pauseVideo() {
        // The flag and the handler are updated at once, while the pause of the video itself is
        // queued on the UI thread.
        paused = true;
        progressHandler.removeCallbacks(progressRunnable);
        if (videoView != null) {
            // Skipped once onDestroy has cleared videoView.
            runOnUiThread(new PausePlaybackRunnable(this));
        }
        if (playButton != null) {
            playButton.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        mediaPlayer = player;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Rewinds to the range start so the next play and the time label begin there.
        pauseVideo();
        videoView.seekTo((int) startTime);
        updatePlaybackPosition(startTime);
    }

    @Override
    public void onPause() {
        // Pauses only while playing, so the play button and handler are left alone when already
        // paused.
        if (!paused) {
            pauseVideo();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // These null checks cover the early finish in onCreate, where the handler and audio
        // manager were never set.
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        if (videoView != null) {
            videoView.stopPlayback();
            // Cleared so a later pauseVideo no longer queues work for the stopped view.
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
        Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
    }

    /** The audio is written: the library learns of it, it becomes the chosen ringtone type, and the saved dialog shows it. */
    @Override
    public void onEnd(boolean result) {
        // Nothing is shown once the activity is finishing or destroyed, since the dialog and the
        // keyboard call need a live window.
        if (isFinishing() || isDestroyed()) return;
        MediaUtils.hideKeyboard(this, fileNameEditText);
        // the picker lists the new file when it is opened again
        MediaLibrary.trimEnabled = true;
        // Uses outputPath, outputName and selectedFormat as they stand when the conversion ends.
        MediaUtils.scanMediaFile(outputPath, getApplicationContext());
        MediaUtils.saveAsRingtoneType(outputPath, selectedFormat, this);
        new OutputNotifier(this, outputPath);
        DialogUtils.showOutputDialog(this, outputPath, outputName);
    }
}
