/*
 * Runs a sing-along session in which the song plays through the SuperPower engine while a Recorder
 * writes the microphone to a temporary WAV. onCreate loads the liveEffect library, resets the
 * engine, wires the transport buttons and the effect tabs, starts the playback ticker and hands
 * loading of the song to ErrorWork. A take runs from showCountdown to startRecording, then ends in
 * stopRecording (also reached through onPlaybackStopped and onPause), which opens showSaveDialog.
 * Saving runs in the Progress task and ends in showSavedDialog, while restartRecorder drops the
 * take and rewinds to where it began. The fields recording, playing, recorder, recordingPath and
 * playbackOffset hold the shared state that these steps read and reset.
 */
package com.welronor.bravevel.karaoke;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.getkeepsafe.relinker.ReLinker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.mopub.mobileads.MoPubView;
import com.ob.audip.R;
import com.welronor.bravevel.coroutineasynctask.CoroutineAsyncTask;
import com.welronor.bravevel.karaoke.fragment.NonSwipeableViewPager;
import com.welronor.bravevel.liveEffect.LiveEffectEngine;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.superpowered.SuperPower;
import com.welronor.ffmpeg.HitroExecution;

import java.io.File;
import java.lang.ref.WeakReference;

import app.ads.BaseActivity;
import app.audio.config.AudioSource;
import app.audio.config.ChannelConfig;
import app.audio.config.SampleRate;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.karaoke.listeners.AudioFocusListener;
import app.karaoke.listeners.BillingClickListener;
import app.karaoke.listeners.CancelDialogListener;
import app.karaoke.listeners.CountdownClickListener;
import app.karaoke.listeners.DialogTitleTextWatcher;
import app.karaoke.listeners.DismissNoOpListener;
import app.karaoke.listeners.GainCycleClickListener;
import app.karaoke.listeners.HeadphoneCheckClickListener;
import app.karaoke.listeners.InstantPreviewToggleListener;
import app.karaoke.listeners.NoOpDialogListener;
import app.karaoke.listeners.NoOpRecorderClick;
import app.karaoke.listeners.PlaybackTickRunnable;
import app.karaoke.listeners.PlayerLoadErrorPoller;
import app.karaoke.listeners.RateDialogClickListener;
import app.karaoke.listeners.RecordPrefOffClickListener;
import app.karaoke.listeners.RecorderItemClickListener;
import app.karaoke.listeners.RestartRecorderClickListener;
import app.karaoke.listeners.SeekApplyClickListener;
import app.karaoke.listeners.SeekBackClickListener;
import app.karaoke.listeners.SeekForwardClickListener;
import app.karaoke.listeners.ShareClickListener;
import app.karaoke.listeners.ShowSeekPanelClickListener;
import app.karaoke.listeners.SilentFfmpegProgressListener;
import app.karaoke.listeners.SilentFfmpegProgressListenerThree;
import app.karaoke.listeners.SilentFfmpegProgressListenerTwo;
import app.karaoke.listeners.SongOpenClickListener;
import app.karaoke.listeners.StartRecordingDialogListener;
import app.karaoke.listeners.TitleFocusListener2;
import app.karaoke.listeners.TrimDialogClickListener;
import app.karaoke.listeners.WaitingDialogDismissListener;
import app.main.recorder.Recorder;
import app.main.recorder.Recorder2;
import app.main.recorder.WavFileWriter;
import app.solmeza.FxPagerAdapter;
import app.solmeza.SolmeZaFragment2;
import app.util.AppPreferences;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * Sing along (extra "SONG"): the song plays through the SuperPower engine with the music effects
 * while the microphone is recorded, after a count of three; the live engine (LiveEffectEngine)
 * puts the record effects on the voice and, with "hear my voice", plays it back. Stopping a take
 * offers to save the song with the voice (the voice moved earlier by the calibrated latency) or
 * the voice alone into 唱吧伴奏, then to play, share or open the result. The tabs show the lyrics
 * (a .lrc / .txt beside the song, its lyrics tag, or pasted from a web search), the music effects
 * and the record effects.
 */
public class KaraokeRecorderActivity extends BaseActivity {
    /**
     * The request code passed with both RECORD_AUDIO permission requests.
     */
    public static final int REQUEST_RECORD_PERMISSION = 1;

    public Song song;
    public SuperPower superPower;
    /**
     * Passed as the volume to every onPlayPause call on this screen.
     */
    public float volume = 1.0f;
    /**
     * Set true by startPlayback and false by pausePlayback; the latency menu item is hidden while
     * it is true.
     */
    public boolean playing;
    /**
     * Created in onCreate on the UI thread; the playback ticker and the load poller are posted to
     * it.
     */
    public Handler handler;
    public Runnable playbackTicker;

    public Recorder recorder;
    /**
     * True from startRecording until stopRecording, restartRecorder or onDestroy clears it. While
     * it is true, the seek bar is locked and both the pause and record buttons end the take.
     */
    public boolean recording;
    /**
     * The take being recorded: the microphone alone, as a WAV.
     */
    public String recordingPath;
    /**
     * The song's position (ms) when the take began: the mix takes the song from there.
     */
    public long playbackOffset;

    public SeekBar seekBar;
    public TextView timeText;
    public TextView statusText;
    public View playButton;
    public View pauseButton;
    public View recordButton;
    public View indicatorView;
    public MenuItem menuItem;
    public FxPagerAdapter pagerAdapter;

    public int latencyState;
    public boolean calibrationStopped;
    /**
     * Shown on the step button of the latency dialog; starts at 1.
     */
    public int stepSize = 1;
    public int stepIndex;

    public EditText titleEditText;
    public String defaultTitle;
    /**
     * Read by Progress: when true the voice is saved alone and the song is not mixed in.
     */
    public boolean onlyRecording;
    /**
     * Read by Progress: when false the WAV is also converted to mp3.
     */
    public boolean wavEnabled;
    /**
     * The WAV the take is saved to (its name made from the title).
     */
    public String outputFileName;
    /**
     * The saved file: outputFileName, or the mp3 made from it.
     */
    public String outputPath;
    public int selectedPosition = 0;
    /**
     * The same object is used to request audio focus and to abandon it, so the abandon call
     * matches the request.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;

    public native void Latency(int samplerate, int buffersize);

    public native void toggleMeasurer(boolean toggle);

    public native int getState();

    public native int getLatencyMs();

    public native int getSamplerate();

    public native int getBuffersize();

    public native boolean getAAudio();

    public native void destroyLatency();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        song = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        super.onCreate(savedInstanceState);
        if (song == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // System.loadLibrary is tried first and ReLinker second. If both fail the screen still
        // opens, and onDestroy catches Throwable around its live engine calls.
        try {
            System.loadLibrary("liveEffect");
        } catch (Throwable ignored) {
            try {
                ReLinker.loadLibrary(this, "liveEffect");
            } catch (Throwable ignoredToo) {
                boolean debug = MediaUtils.isDebug;
            }
        }
        setContentView(R.layout.activity_karaoke_recorder);
        setTitle(R.string.tile_karaoke_recorder);
        ((TextView) findViewById(R.id.song_title)).setText(song.getTitle());

        // The no-argument constructor binds to the current thread's looper, here the UI thread, so
        // posted runnables may touch views.
        handler = new Handler();
        audioFocusListener = new AudioFocusListener(this);
        // A fresh engine: no effect of an earlier screen carries over.
        SuperPower.destroySuperpower();
        superPower = SuperPower.getInstance(getApplicationContext());

        indicatorView = findViewById(R.id.karaoke_indicator);
        statusText = findViewById(R.id.karaoke_status);
        timeText = findViewById(R.id.karaoke_time);
        seekBar = findViewById(R.id.karaoke_seek);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The song moves with the user's drag, but not while a take is recorded.
                if (fromUser && !recording && superPower.loadError() == 1) {
                    // Progress counts whole seconds, so 75 seeks to 75000 ms and the label shows
                    // formatDurationLong(75000).
                    superPower.setPositionMilliSecond(progress * 1000.0, false, false);
                    timeText.setText(MediaUtils.formatDurationLong(progress * 1000L));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        playButton = findViewById(R.id.karaoke_play);
        playButton.setOnClickListener(v -> startPlayback());
        pauseButton = findViewById(R.id.karaoke_pause);
        // During a take this button ends it through stopRecording, which also pauses and offers
        // the save dialog; otherwise it only pauses.
        pauseButton.setOnClickListener(v -> {
            if (recording) {
                stopRecording();
            } else {
                pausePlayback();
            }
        });
        recordButton = findViewById(R.id.karaoke_record);
        recordButton.setOnClickListener(v -> {
            if (recording) {
                stopRecording();
            } else {
                showCountdown();
            }
        });
        CheckBox instantPreview = findViewById(R.id.instant_preview);
        // Mirrors the "karaokeInstantPreview" preference that createRecorder reads, so a change
        // takes effect from the next take.
        instantPreview.setChecked(AppPreferences.getInstance(this).prefs.getBoolean("karaokeInstantPreview", false));
        instantPreview.setOnCheckedChangeListener(new InstantPreviewToggleListener(this));

        NonSwipeableViewPager pager = findViewById(R.id.viewpager);
        pagerAdapter = new FxPagerAdapter(this, getSupportFragmentManager());
        // With three tabs, a limit of 2 keeps every created page alive whichever tab is shown.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);

        playbackTicker = new PlaybackTickRunnable(this);
        // The ticker starts at once, while ErrorWork loads the song in the background. Until the
        // load finishes, the controls act only when loadError() returns 1.
        handler.post(playbackTicker);
        new ErrorWork(this).execute();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Asked at start; showCountdown asks again and returns without counting while the
            // permission is still missing.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_PERMISSION);
        }
        // The help shows at the start until the user turns it off.
        if (AppPreferences.getInstance(this).prefs.getBoolean("RecordKaraoke", true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.karaoke_recorder_help);
            builder.setPositiveButton(R.string.ok, NoOpRecorderClick.instance);
            builder.setNegativeButton(R.string.dont_show_again, new RecordPrefOffClickListener(this));
            DialogUtils.showDialog(this, builder);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menuItem = menu.add(R.string.karaoke_latency);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // startPlayback and pausePlayback change the item's visibility later. They null-check it
        // because this menu can be created after they run.
        menuItem.setVisible(!playing);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == menuItem) {
            showLatencyDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The latency: measured by the test (not with headphones on), or set by hand and applied.
     */
    public void showLatencyDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.karaoke_latency, null);
        LinearLayout panel = view.findViewById(R.id.latency_panel);
        SeekBar latencySeek = view.findViewById(R.id.latency_seek);
        TextView latencyValue = view.findViewById(R.id.latency_value);
        latencySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The label shows the slider's raw progress, so progress 120 reads "120 ms".
                latencyValue.setText(progress + " ms");
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        view.findViewById(R.id.latency_measure).setOnClickListener(new HeadphoneCheckClickListener(this));
        view.findViewById(R.id.latency_manual).setOnClickListener(new ShowSeekPanelClickListener(this, panel, latencySeek));
        view.findViewById(R.id.latency_back).setOnClickListener(new SeekBackClickListener(this, latencySeek));
        view.findViewById(R.id.latency_forward).setOnClickListener(new SeekForwardClickListener(this, latencySeek));
        TextView step = view.findViewById(R.id.latency_step);
        // The step button starts by showing the current stepSize; it and the seek buttons all
        // receive this activity.
        step.setText(String.valueOf(stepSize));
        step.setOnClickListener(new GainCycleClickListener(this, step));
        view.findViewById(R.id.latency_apply).setOnClickListener(new SeekApplyClickListener(this, latencySeek));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.karaoke_latency);
        builder.setView(view);
        builder.setPositiveButton(R.string.ok, DismissNoOpListener.INSTANCE);
        DialogUtils.showDialog(this, builder);
    }

    /**
     * Plays the song (without recording), from the start once it has been played to its end.
     */
    public void startPlayback() {
        if (superPower == null || superPower.loadError() != 1) {
            return;
        }
        // A song that has reached its end is rewound to 0 before it plays.
        if (superPower.getPositionMilliSecond() >= superPower.getTotalAudioLengthMilliSecond()) {
            superPower.setPositionMilliSecond(0, false, false);
        }
        // The seek bar counts whole seconds: 215400 ms / 1000 gives 215, because integer division
        // drops the remainder.
        seekBar.setMax(superPower.getTotalAudioLengthMilliSecond() / 1000);
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Focus is requested before the engine starts; pausePlayback abandons it with the same
        // listener.
        superPower.onPlayPause(true, volume);
        playing = true;
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
        statusText.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
    }

    /**
     * The count-in dialog: its button counts 1, 2, 3 and then starts the take.
     */
    public void showCountdown() {
        if (superPower == null || superPower.loadError() != 1) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_PERMISSION);
            // The method returns after asking, so the user has to tap record again once the
            // permission is granted.
            return;
        }
        if (playing) {
            // The song is paused so it stays still during the count-in.
            pausePlayback();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.karaoke_countdown, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setNegativeButton(R.string.cancel, NoOpDialogListener.INSTANCE);
        // The dialog is created instead of shown through the builder so that it can be handed to
        // the count listener before it appears.
        AlertDialog dialog = builder.create();
        FloatingActionButton start = view.findViewById(R.id.countdown_start);
        start.setOnClickListener(new CountdownClickListener(this, start, (ImageView) view.findViewById(R.id.countdown_image),
                (TextView) view.findViewById(R.id.countdown_text), dialog));
        dialog.show();
    }

    /**
     * A recorder of the microphone into a new take's WAV (mono, 44.1 kHz), and the live engine
     * made for that take with the record effects that are on and the voice played back or not.
     */
    public Recorder createRecorder(Context context) {
        // A new temporary path is made for each call, and recordingPath then names the file this
        // take writes.
        recordingPath = MediaUtils.getTempOutputPath("karaoke", "wav");
        LiveEffectEngine.delete();
        LiveEffectEngine.create(recordingPath);
        LiveEffectEngine.setPlayBackFlag(AppPreferences.getInstance(context).prefs.getBoolean("karaokeInstantPreview", false));
        SolmeZaFragment2 effects = pagerAdapter.effectsFragment;
        // The record effects are applied only when the effects fragment exists and holds exactly
        // five entries. Index 0 is echo, 1 flanger, 2 whoosh, 3 reverb and 4 gate, and each is
        // sent as its x and y only when its switch is on. The gate's x goes through toGateValue
        // first.
        if (effects != null && effects.effects.size() == 5) {
            if (effects.echoOn) {
                LiveEffectEngine.setEchoValue(effects.effects.get(0).x, effects.effects.get(0).y);
            }
            if (effects.flangerOn) {
                LiveEffectEngine.setFlangerValue(effects.effects.get(1).x, effects.effects.get(1).y);
            }
            if (effects.whooshOn) {
                LiveEffectEngine.setWhooshValue(effects.effects.get(2).x, effects.effects.get(2).y);
            }
            if (effects.reverbOn) {
                LiveEffectEngine.setReverbValue(effects.effects.get(3).x, effects.effects.get(3).y);
            }
            if (effects.gateOn) {
                LiveEffectEngine.setGateValue(effects.toGateValue(effects.effects.get(4).x), effects.effects.get(4).y);
            }
        }
        Recorder2.RecorderSession session = new Recorder2.RecorderSession(MediaUtils.buildPipeline(AudioSource.MIC, ChannelConfig.MONO,
                SampleRate.HZ_44100, false, false, false), null, null, 1.0f);
        // The returned writer writes the microphone session to recordingPath, the same path given
        // to the live engine.
        return new WavFileWriter(session, new File(recordingPath));
    }

    /**
     * After the count-in: the take starts with the song, from where the song stands.
     */
    public void startRecording() {
        // Returns until a Recorder has been assigned to recorder, and only when the song has
        // loaded.
        if (recorder == null || superPower == null || superPower.loadError() != 1) {
            return;
        }
        // The rewind comes before the offset is read, so a take started at the song's end begins
        // at 0 with an offset of 0.
        if (superPower.getPositionMilliSecond() >= superPower.getTotalAudioLengthMilliSecond()) {
            superPower.setPositionMilliSecond(0, false, false);
        }
        // The fractional position is truncated: 42350.7 ms is stored as 42350.
        playbackOffset = (long) superPower.getPositionMilliSecond();
        // The microphone and the live engine start before the song does. Setting recording before
        // startPlayback means the UI already counts as recording when playback begins.
        recorder.startRecording();
        LiveEffectEngine.setStart();
        recording = true;
        startPlayback();
        indicatorView.setBackgroundColor(0xFFD32F2F);
        statusText.setText(R.string.recording);
        statusText.setVisibility(View.VISIBLE);
        // The seek bar is locked so the song cannot move away from playbackOffset during the take.
        seekBar.setEnabled(false);
        ((FloatingActionButton) recordButton).setImageResource(R.drawable.aar_ic_stop);
        recordButton.setContentDescription(getString(R.string.karaoke_stop_recording));
    }

    /**
     * Ends the take and the song, and offers to save it.
     */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        // The flag is cleared first, so a repeated call from the pause button, onPause or
        // onPlaybackStopped returns at the guard.
        recording = false;
        recorder.stopRecording();
        // A further take needs a new Recorder, because startRecording returns while this is null.
        recorder = null;
        LiveEffectEngine.setStop();
        // pausePlayback also resets the buttons and status to paused before the save dialog
        // appears.
        pausePlayback();
        showSaveDialog();
    }

    /**
     * The song has played to its end: a take stops with it.
     */
    public void onPlaybackStopped() {
        if (recording) {
            stopRecording();
        }
    }

    /**
     * Drops the take (a running one stops first) and gets ready for the next one, from where the
     * dropped take began.
     */
    public void restartRecorder() {
        if (recording) {
            recording = false;
            // A running take is cancelled, not stopped, and no save dialog follows.
            recorder.cancel();
            recorder = null;
            LiveEffectEngine.setStop();
        }
        if (recordingPath != null) {
            // Clearing recordingPath makes a later Progress run return 0 instead of reading a
            // deleted file.
            MediaUtils.deleteFile(recordingPath);
            recordingPath = null;
        }
        pausePlayback();
        if (superPower != null && superPower.loadError() == 1) {
            // Rewinds to the dropped take's start. The seek bar takes seconds (42350 ms gives 42),
            // while the label shows the full milliseconds.
            superPower.setPositionMilliSecond(playbackOffset, false, false);
            seekBar.setProgress((int) (playbackOffset / 1000));
            timeText.setText(MediaUtils.formatDurationLong(playbackOffset));
        }
    }

    public void pausePlayback() {
        // The engine is paused only if it is playing, but audio focus is abandoned and the paused
        // UI is set every time.
        if (superPower != null && superPower.isPlaying()) {
            superPower.onPlayPause(false, volume);
        }
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
        playing = false;
        // The latency item is not shown again while the screen is finishing.
        if (menuItem != null && !isFinishing()) {
            menuItem.setVisible(true);
        }
        statusText.setText(R.string.aar_paused);
        statusText.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
        indicatorView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        seekBar.setEnabled(true);
        ((FloatingActionButton) recordButton).setImageResource(R.drawable.aar_ic_rec);
        recordButton.setContentDescription(getString(R.string.record));
    }

    /**
     * The take's name, the song with it or it alone, save as; or drop it, or record it again.
     */
    public void showSaveDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.karaoke_save, null);
        // Each take gets a new default name: the song title plus "_karaoke" plus a timestamp
        // suffix, made safe for a file name.
        defaultTitle = MediaUtils.getSafeFileName(song.getTitle() + "_karaoke" + MediaUtils.getTimestampSuffix());
        titleEditText = view.findViewById(R.id.output_name);
        titleEditText.setText(defaultTitle);
        titleEditText.setFilters(new InputFilter[]{new FileNameFilter()});
        titleEditText.setOnFocusChangeListener(new TitleFocusListener2(this));
        AutoCompleteTextView saveAs = view.findViewById(R.id.save_as_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item);
        saveAs.setAdapter(adapter);
        saveAs.setText(adapter.getItem(0), false);
        // Reset along with the dropdown, which shows its first entry again.
        selectedPosition = 0;
        saveAs.setOnItemClickListener(new RecorderItemClickListener(this, saveAs));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.karaoke_save_recording);
        builder.setView(view);
        // Not cancellable, so the dialog closes only through save, cancel or record again; the
        // save listener gets the dialog's view to read its fields.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.save, new StartRecordingDialogListener(this, view));
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
        builder.setNeutralButton(R.string.karaoke_record_again, new RestartRecorderClickListener(this));
        AlertDialog dialog = builder.create();
        // The watcher is added after create() because it needs the dialog itself.
        titleEditText.addTextChangedListener(new DialogTitleTextWatcher(this, dialog));
        dialog.show();
    }

    /**
     * The saved file: its name and place, preview, open in the music player, share, rate, upgrade.
     */
    public void showSavedDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.karaoke_play, null);
        Glide.with(getApplicationContext()).load(R.drawable.default_artwork_dark).into((ImageView) view.findViewById(R.id.imageView));
        ((TextView) view.findViewById(R.id.title)).setText(MediaUtils.getFileBaseName(outputPath));
        ((TextView) view.findViewById(R.id.path)).setText(outputPath);
        // Kept in an array so that the dismiss listener receives the banner view. The banner loads
        // only when ads are loaded and a network is available.
        MoPubView[] adViews = {view.findViewById(R.id.ad_container)};
        if (MediaLibrary.adsLoaded && MediaUtils.isNetworkAvailable(this)) {
            MediaUtils.loadBannerAd(this, "YOUR_AD_UNIT_ID", adViews[0]);
        }
        ImageView upgrade = view.findViewById(R.id.pro_output);
        // Purchased users don't see the upgrade button, although its click listener is still set.
        if (AppPreferences.getInstance(this).isPurchased()) {
            upgrade.setVisibility(View.GONE);
        }
        upgrade.setOnClickListener(new BillingClickListener(this));
        view.findViewById(R.id.rate_output).setOnClickListener(new RateDialogClickListener(this));
        ((Button) view.findViewById(R.id.preview)).setOnClickListener(new TrimDialogClickListener(this, outputPath));
        ImageView share = view.findViewById(R.id.share_output);
        share.setOnClickListener(new ShareClickListener(this, share, outputPath));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // show() returns the dialog, which the open listener and the dismiss listener need.
        AlertDialog dialog = builder.show();
        ((FrameLayout) view.findViewById(R.id.option_button)).setOnClickListener(new SongOpenClickListener(this, outputPath, dialog));
        dialog.setOnDismissListener(new WaitingDialogDismissListener(this, outputPath, adViews));
    }

    @Override
    public void onPause() {
        // Leaving the screen ends a running take, which opens the save dialog; otherwise a playing
        // song is paused.
        if (recording) {
            stopRecording();
        } else if (playing) {
            pausePlayback();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // The ticker is removed so it stops running against a destroyed screen.
            handler.removeCallbacks(playbackTicker);
        }
        // A take still running at destroy is cancelled and its file deleted, with no save.
        if (recording) {
            recording = false;
            recorder.cancel();
            MediaUtils.deleteFile(recordingPath);
        }
        if (superPower != null && superPower.isPlaying()) {
            superPower.onPlayPause(false, volume);
        }
        // The live engine calls are wrapped in try because they can throw when the native library
        // failed to load.
        try {
            LiveEffectEngine.setStop();
            LiveEffectEngine.delete();
        } catch (Throwable notLoaded) {
            boolean debug = MediaUtils.isDebug;
        }
        super.onDestroy();
    }

    /**
     * Saves the take: the voice alone, or mixed over the song from where the take began (the song
     * through the engine with the music effects; the voice moved earlier by the calibrated
     * latency), as a WAV in 唱吧伴奏, made mp3 unless WAV is the output format. 1 is success.
     */
    public static class Progress extends CoroutineAsyncTask<String, Double, Integer> {
        /**
         * Its dialog is dismissed in onPostExecute; it stays null when onPreExecute found no live
         * activity.
         */
        public AdDialogHolder progressHandle;

        public Progress(KaraokeRecorderActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            KaraokeRecorderActivity activity = (KaraokeRecorderActivity) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            progressHandle = DialogUtils.showProgressDialog(activity, activity.getString(R.string.creating_output));
        }

        @Override
        public Integer doInBackground(String... params) {
            KaraokeRecorderActivity activity = (KaraokeRecorderActivity) activityReference.get();
            // Also returns 0 after a restart or a finished save, because both set recordingPath to
            // null.
            if (activity == null || activity.isFinishing() || activity.recordingPath == null) {
                return 0;
            }
            Context context = activity.getApplicationContext();
            String voice = activity.recordingPath;
            String wav = activity.outputFileName;
            if (activity.onlyRecording) {
                // process_temp runs the argument list and reports success as a boolean. This call
                // copies the voice into outputFileName as 16-bit PCM WAV.
                if (!HitroExecution.getInstance().process_temp(new String[]{"-i", voice, "-acodec", "pcm_s16le", "-y", wav},
                        context, SilentFfmpegProgressListener.INSTANCE, voice)) {
                    return 0;
                }
            } else {
                // The song part is a temporary file, deleted in the finally block whether or not
                // the mix succeeds.
                String songPart = MediaUtils.getTempOutputPath("karaoke_song", "wav");
                try {
                    // The song is rendered through the engine with the current music effects,
                    // starting at playbackOffset.
                    if (activity.superPower.mixingOutput(activity.song.getPath(), songPart, (int) activity.playbackOffset) != 1) {
                        return 0;
                    }
                    // The stored latency in ms becomes seconds for ffmpeg, so 180 becomes "0.18".
                    String latency = String.valueOf(AppPreferences.getInstance(context).getKaraokeLatency() / 1000.0);
                    // The take's length: the voice (less the latency) over the song from the take's start.
                    if (!HitroExecution.getInstance().process_temp(new String[]{"-i", voice, "-i", songPart, "-filter_complex",
                                    "[0:a]atrim=start=" + latency + ",asetpts=PTS-STARTPTS,aresample=44100,aformat=channel_layouts=stereo[voice];"
                                            + "[1:a]aresample=44100,aformat=channel_layouts=stereo[song];"
                                            + "[voice][song]amix=inputs=2:duration=first:dropout_transition=0[out]",
                                    "-map", "[out]", "-acodec", "pcm_s16le", "-y", wav},
                            context, SilentFfmpegProgressListenerTwo.INSTANCE, voice)) {
                        return 0;
                    }
                } finally {
                    new File(songPart).delete();
                }
            }
            // The WAV is the result until the mp3 conversion succeeds, so a failed conversion
            // still saves the WAV and returns 1.
            activity.outputPath = wav;
            if (!activity.wavEnabled) {
                // Drops the last four characters, the extension, so "take.wav" becomes "take.mp3".
                String mp3 = wav.substring(0, wav.length() - 4) + ".mp3";
                // If that name is taken, getOutputFilePath builds a different mp3 path from the
                // same base name.
                if (new File(mp3).exists()) {
                    mp3 = MediaUtils.getOutputFilePath(MediaUtils.getFileBaseName(wav), "mp3", "\u5531\u5427\u4f34\u594f");
                }
                if (HitroExecution.getInstance().process_temp(new String[]{"-i", wav, "-acodec", "libmp3lame", "-ac", "2", "-y", mp3},
                        context, SilentFfmpegProgressListenerThree.INSTANCE, wav)) {
                    // After a successful conversion the WAV is deleted and the mp3 becomes the
                    // saved file.
                    new File(wav).delete();
                    activity.outputPath = mp3;
                }
            }
            return 1;
        }

        @Override
        public void onPostExecute(Integer value) {
            // The dialog is dismissed before the activity is checked, so it closes even when the
            // screen is gone.
            if (progressHandle != null) {
                DialogUtils.dismissDialog(progressHandle.dialog);
                progressHandle = null;
            }
            KaraokeRecorderActivity activity = (KaraokeRecorderActivity) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (value != 1) {
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                return;
            }
            // The take is in the saved file now.
            MediaUtils.deleteFile(activity.recordingPath);
            activity.recordingPath = null;
            MediaLibrary.trimEnabled = true;
            MediaUtils.scanMediaFile(activity.outputPath, activity.getApplicationContext());
            // The media scan, ringtone type and notifier run in the same order as on the
            // backing-track screen; showSavedDialog then reads outputPath.
            MediaUtils.saveAsRingtoneType(activity.outputPath, activity.selectedPosition, activity);
            activity.selectedPosition = 0;
            new OutputNotifier(activity, activity.outputPath);
            activity.showSavedDialog();
        }
    }

    /**
     * Opens the song in the engine off the UI thread, then watches its loading
     * (PlayerLoadErrorPoller): a song that can't be played closes the screen.
     */
    public static class ErrorWork extends CoroutineAsyncTask<Void, Void, Boolean> {

        public ErrorWork(KaraokeRecorderActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            KaraokeRecorderActivity activity = (KaraokeRecorderActivity) activityReference.get();
            // Returns false without loading when the screen is finishing or has no engine.
            if (activity == null || activity.isFinishing() || activity.superPower == null) {
                return false;
            }
            // The song is opened on the background thread so a long load does not block the UI.
            activity.superPower.initialisePlayerA(activity.song.getPath());
            return true;
        }

        @Override
        public void onPostExecute(Boolean started) {
            KaraokeRecorderActivity activity = (KaraokeRecorderActivity) activityReference.get();
            if (started && activity != null && !activity.isFinishing()) {
                // Math.max keeps the seek bar's maximum at 0 or more even if the engine reports a
                // negative length.
                activity.seekBar.setMax(Math.max(0, activity.superPower.getTotalAudioLengthMilliSecond() / 1000));
                // The poller is posted to the activity's handler and receives this task, the
                // activity and the handler.
                activity.handler.post(new PlayerLoadErrorPoller(this, activity, activity.handler));
            }
        }
    }
}
