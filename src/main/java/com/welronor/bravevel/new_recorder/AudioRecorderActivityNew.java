/*
 * Runs a voice recording screen whose capture lives in AudioRecorderService, reached through the
 * static AudioRecorderService.instance and its recorder field. onCreate reads the options from the
 * launching intent and registers a broadcast receiver. Once the microphone permission is held, it
 * asks the service for a recorder. A take is built part by part: resumeRecording starts the
 * recorder, and pauseRecording finishes it, writes a concat list of the joined take plus the new
 * part and starts a merge thread. onMergeComplete then swaps the merge output into
 * previousRecordingPath and asks for the next recorder. A non-null previousRecordingPath with no
 * part recording counts as paused, and updateControls derives every button's visibility from that.
 * Saving writes a one-entry list, runs MergeAndSaveTask and ends in onRecordingSaved, which either
 * prepares a fresh take or finishes the screen.
 */
package com.welronor.bravevel.new_recorder;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ob.audip.R;
import com.visualizer.amplitude.AudioRecordView;
import com.welronor.bravevel.new_recorder.service.AudioRecorderService;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;
import com.welronor.bravevel.wavelibrary.view.WaveformView;

import java.io.File;

import app.ads.BaseActivity;
import app.audio.config.AudioSource;
import app.audio.config.ChannelConfig;
import app.audio.config.SampleRate;
import app.audio.effect.listener.AdDialogHolder;
import app.main.recorder.Recorder;
import app.main.recorder.WavFileWriter;
import app.pitch.engine.PitchCorrector;
import app.recorder.AmplitudeUpdateTask;
import app.recorder.AutoTuneClickListener;
import app.recorder.BluetoothScoReceiver;
import app.recorder.BluetoothTimeoutTimer;
import app.recorder.CloseDialogListener;
import app.recorder.DiscardRecordingListener;
import app.recorder.DismissDialogListener;
import app.recorder.FinishOnCancelListener;
import app.recorder.GainDialogClickListener;
import app.recorder.MergeAndSaveTask;
import app.recorder.MergeRecordingTask;
import app.recorder.PlaybackStarter;
import app.recorder.RecordingTickTask;
import app.recorder.ResetRecordingListener;
import app.recorder.SoundFileLoaderThread;
import app.recorder.StopClickListener;
import app.recorder.StopServiceListener;
import app.recorder.control.RecorderReceiver;
import app.recorder2.RecordingGainDialog;
import app.util.AppPreferences;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * The voice recorder screen, opened from the home screen's recording dialog with its options as
 * extras. The capture runs in AudioRecorderService (a WAV file in 我的录音, built by
 * RecorderReceiver once the service has started). A pause finishes the part recorded so far and
 * joins it to the earlier parts (ffmpeg concat), so the take can be played and seen as a waveform;
 * a resume records the next part. Stop opens the take in the trim editor; what comes back is saved
 * under the recording's name.
 */
public class AudioRecorderActivityNew extends BaseActivity implements RecorderReceiver.RecorderHost {
    /**
     * Request code checked in onActivityResult; a result under any other code is ignored there.
     */
    public static final int REQUEST_TRIM = 121;
    /**
     * Request code for the microphone permission; onRequestPermissionsResult returns early for any
     * other code.
     */
    public static final int REQUEST_RECORD_PERMISSION = 101;

    /** The name typed in the recording dialog, or null for the default name. */
    public static String fileName;
    /** The file the recorder writes now (a part of the take, in 我的录音). */
    public static String recordingPath;
    /** The name the take's temporary files are made from. */
    public static String recordingName;

    // options from the recording dialog
    public AudioSource audioSource;
    /**
     * Filled with STEREO by onCreate only when a source was given and either this or sampleRate
     * was missing.
     */
    public ChannelConfig channelConfig;
    /**
     * Falls back to 44100 Hz under the same rule as channelConfig; with no source both may stay
     * null.
     */
    public SampleRate sampleRate;
    public boolean autoStart;
    public boolean noiseSuppressor;
    public boolean gainControl;
    public boolean echoCanceler;
    public boolean silenceDetection;
    /**
     * Read from the intent with 250 as the value when the extra is absent.
     */
    public int silenceThreshold;
    /**
     * Taken from the intent, 1.0 when absent; the dB label on screen is built from the stored
     * default gain in AppPreferences instead.
     */
    public float gain = 1.0f;
    public boolean pauseDuringCall;
    public boolean autotuneEnabled;
    public boolean keepDisplayOn;
    /**
     * Zero leaves a saved take as a plain recording; any other value is passed to
     * MediaUtils.saveAsRingtoneType in onRecordingSaved.
     */
    public int useAs;
    public boolean waveOutput = true;
    public boolean bluetooth;

    // state of the take
    public boolean isRecording;
    /**
     * True only between onResume and onPause.
     */
    public boolean isActive;
    /** A part of the take has been recorded into recordingPath since the recorder was made. */
    public boolean partRecorded;
    /**
     * The joined take so far; null means no take exists, so isPaused is false and play, save and
     * delete stay hidden.
     */
    public String previousRecordingPath;
    /**
     * Output of the merge in flight; onMergeComplete moves it into previousRecordingPath and sets
     * it back to null.
     */
    public String mergedFilePath;
    /**
     * File of the joined take; preparePlaybackViews shows the waveform only when both this and
     * soundFile are set.
     */
    public File recordingFile;
    public CheapSoundFile soundFile;
    /**
     * Cleared each time a new part starts, since the shown waveform no longer covers the whole
     * take.
     */
    public boolean waveformShown;
    public int recordedSeconds;
    public int playbackSeconds;
    public boolean blinkState;
    public double lastAmplitude;
    public double currentAmplitude;
    public int bluetoothRetryCount;
    public boolean canShowGainDialog = true;
    public boolean statusUpdatesEnabled = true;

    // views
    public TextView timerText;
    public TextView statusText;
    public TextView storageText;
    public TextView levelStatsText;
    public TextView gainText;
    public ImageButton recordButton;
    public ImageButton playButton;
    public ImageButton stopButton;
    public ImageButton saveButton;
    public ImageButton deleteButton;
    public View recordButtonBackground;
    public ImageView recordAnimationView;
    public WaveformView waveformView;
    public AudioRecordView audioRecordView;
    public MenuItem saveMenuItem;
    /** Blinks the recording light while a part is being recorded. */
    public Animation recordingTimer;
    /**
     * showProgressDialog builds a dialog only while this is null, so a second call while it is set
     * shows no second dialog.
     */
    public AdDialogHolder progressDialogHolder;

    // timers
    public Handler tickHandler = new Handler();
    /**
     * RecordingTickTask, first posted 1 s after onCreate; startPlaybackTimer re-posts it and
     * onDestroy removes it.
     */
    public Runnable tickRunnable;
    /**
     * Created on the first resume and reused across pauses, so only one amplitude task is ever
     * posted; onDestroy removes the task and sets this back to null.
     */
    public Handler amplitudeHandler;
    public Runnable amplitudeRunnable;
    public long amplitudeInterval = 100L;

    // playback
    public MediaPlayer mediaPlayer;
    public int playbackDuration;
    /**
     * Runs playbackUpdater; resetPlaybackViews removes the callback before it releases the player.
     */
    public Handler handler = new Handler();
    public Runnable playbackUpdater;

    // auto-tune: the corrector, and the dialog's values until OK saves them into it
    public PitchCorrector pitchCorrector;
    public String[] keyEntries;
    public String[] keyValues;
    /**
     * Index into keyEntries that applyAutoTuneSettings copies into selectedKeyIndex; both fields
     * start at 5.
     */
    public int savedKeyIndex = 5;
    public int selectedKeyIndex = 5;
    public char selectedKey;
    public int pullPercent;
    public int pitchShift;
    public int strength;
    public int smoothness;
    public boolean formantCorrection;
    public int formantWarp;
    public int mix;
    public TextView keyText;
    public TextView pullPercentText;
    public TextView pitchShiftText;
    public TextView strengthText;
    public TextView smoothnessText;
    public TextView formantWarpText;
    public TextView mixText;
    public SeekBar formantWarpSeekBar;

    /**
     * Registered in onCreate for five actions and unregistered in onDestroy.
     */
    public RecorderReceiver recorderReceiver;
    /**
     * Non-null only between startBluetooth and stopBluetooth; stopBluetooth returns early on null,
     * so calling it twice does nothing.
     */
    public BluetoothScoReceiver bluetoothScoReceiver;
    /**
     * Only built when pauseDuringCall is set; while null, audio focus is neither requested nor
     * abandoned.
     */
    public AudioManager.OnAudioFocusChangeListener callListener;

    /**
     * Reads the options, wires the views, and only asks for a recorder once RECORD_AUDIO is
     * granted, either here or in onRequestPermissionsResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recorder);
        Intent intent = getIntent();
        fileName = intent.getStringExtra("fileName");
        // A blank or whitespace-only name counts as no name, so the default is used.
        if (fileName != null && fileName.trim().isEmpty()) {
            fileName = null;
        }
        // With no name, the temporary files are named from the literal "缓存".
        recordingName = fileName == null ? "缓存" : fileName;
        // Static, so a path left by an earlier instance of this screen is cleared before the new
        // take starts.
        recordingPath = null;
        audioSource = (AudioSource) intent.getSerializableExtra("source");
        channelConfig = (ChannelConfig) intent.getSerializableExtra("channel");
        sampleRate = (SampleRate) intent.getSerializableExtra("sampleRate");
        // Defaults are applied only when a source was given; for example, source set with channel
        // missing and rate 48000 gives STEREO at 48000.
        if (audioSource != null && (channelConfig == null || sampleRate == null)) {
            channelConfig = channelConfig == null ? ChannelConfig.STEREO : channelConfig;
            sampleRate = sampleRate == null ? SampleRate.HZ_44100 : sampleRate;
        }
        autoStart = intent.getBooleanExtra("autoStart", false);
        noiseSuppressor = intent.getBooleanExtra("noiseSuppressor", false);
        gainControl = intent.getBooleanExtra("automaticGain", false);
        echoCanceler = intent.getBooleanExtra("acousticEchoCanceler", false);
        silenceDetection = intent.getBooleanExtra("skipSilence", false);
        silenceThreshold = intent.getIntExtra("skipSilenceThreshold", 250);
        gain = intent.getFloatExtra("gain", 1.0f);
        pauseDuringCall = intent.getBooleanExtra("phoneCall", false);
        autotuneEnabled = intent.getBooleanExtra("autoTune", false);
        keepDisplayOn = intent.getBooleanExtra("keepDisplayOn", true);
        useAs = intent.getIntExtra("use_as", 0);
        waveOutput = intent.getBooleanExtra("wave_op", true);
        bluetooth = intent.getBooleanExtra("bluetooth", false);
        // FLAG_KEEP_SCREEN_ON holds only while this window is shown; keepDisplayOn defaults to
        // true.
        if (keepDisplayOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.status);
        storageText = findViewById(R.id.rec_storage);
        levelStatsText = findViewById(R.id.rec_level_stats);
        gainText = findViewById(R.id.gain_text);
        recordButton = findViewById(R.id.record);
        playButton = findViewById(R.id.play);
        stopButton = findViewById(R.id.rec_stop);
        saveButton = findViewById(R.id.rec_save);
        deleteButton = findViewById(R.id.rec_delete);
        recordButtonBackground = findViewById(R.id.rec_bottom);
        recordAnimationView = findViewById(R.id.rec_animation);
        waveformView = findViewById(R.id.rec_waveform);
        audioRecordView = findViewById(R.id.rec_visualizer);

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleRecording();
            }
        });
        // A long press offers a restart only while a take exists; returning true consumes the
        // press, so no click follows it.
        recordButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (isRecording || isPaused()) {
                    confirm(R.string.start_over_msg, new ResetRecordingListener(AudioRecorderActivityNew.this));
                }
                return true;
            }
        });
        // One button both stops playback and starts it, depending on the player state.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlaying()) {
                    stopPlaying();
                } else {
                    new PlaybackStarter(AudioRecorderActivityNew.this).run();
                }
            }
        });
        stopButton.setOnClickListener(new StopClickListener(this));
        // The Save button passes true, so after saving the output dialog shows and a new take is
        // prepared; the menu item passes false and leaves the screen.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTake(true);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm(R.string.edit_discard_msg, new DiscardRecordingListener(AudioRecorderActivityNew.this));
            }
        });
        findViewById(R.id.rec_gain).setOnClickListener(new GainDialogClickListener(this));
        View autoTuneButton = findViewById(R.id.rec_auto_tune);
        autoTuneButton.setOnClickListener(new AutoTuneClickListener(this));
        // The auto-tune button exists in the layout but is hidden unless the intent enabled
        // auto-tune.
        autoTuneButton.setVisibility(autotuneEnabled ? View.VISIBLE : View.GONE);

        // the gain the recorder takes is the calibrated one (RecordingGainDialog)
        gainText.setText(RecordingGainDialog.progressToGainLabel(RecordingGainDialog.gainToProgress(AppPreferences.getInstance(this).getDefaultGain())) + " dB");
        // Shows free space against total space; the total is an empty string if StatFs fails.
        storageText.setText(MediaUtils.getAvailableStorageMb() + " MB / " + getTotalStorage());
        timerText.setText(R.string._00_00_00);
        // Fades from opaque to clear in 500 ms and back, repeating forever, so the light blinks
        // once a second until stopRecording cancels it.
        recordingTimer = new AlphaAnimation(1f, 0f);
        recordingTimer.setDuration(500L);
        recordingTimer.setRepeatMode(Animation.REVERSE);
        recordingTimer.setRepeatCount(Animation.INFINITE);
        // The screen starts empty, and the record button stays disabled at 0.4 alpha until
        // updateRecordingUi sees a recorder.
        resetRecordingState();
        setRecordingControls(false);

        if (autotuneEnabled) {
            pitchCorrector = new PitchCorrector(this);
            // The engine needs a sample rate, so 44100 is used when none was given.
            pitchCorrector.initEngine(sampleRate == null ? 44100 : sampleRate.getSampleRate());
            keyEntries = getResources().getStringArray(R.array.prefs_key_entries);
            keyValues = getResources().getStringArray(R.array.prefs_key_values);
            // Called here only because it reads pitchCorrector, which exists only when auto-tune
            // is on.
            applyAutoTuneSettings();
        }
        if (pauseDuringCall) {
            // A call takes the audio focus; the take is paused then.
            callListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Both permanent and transient loss pause the take; a loss that only allows
                    // ducking does not.
                    if ((focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) && isRecording) {
                        pauseRecording();
                    }
                }
            };
        }

        // The receiver hears the service's start and record events; on API 33 and later it is
        // registered as not exported, so only this app can reach it.
        recorderReceiver = new RecorderReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welronor.bravevel.SERVICE_STARTED");
        filter.addAction("com.welronor.bravevel.RECORDED_CREATED");
        filter.addAction("com.welronor.bravevel.PAUSE_RECORD_ADDED");
        filter.addAction("com.welronor.bravevel.RESUME_RECORD_ADDED");
        filter.addAction("com.welronor.bravevel.ACTION_NEW_RECORD_ADDED");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(recorderReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(recorderReceiver, filter);
        }

        // The tick starts before any recorder exists and keeps running until onDestroy.
        tickRunnable = new RecordingTickTask(this);
        tickHandler.postDelayed(tickRunnable, 1000L);

        // SCO is requested before the recorder is prepared, so the recorder can pick up the
        // headset route.
        if (bluetooth) {
            startBluetooth();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            prepareRecorder();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_RECORD_PERMISSION) {
            return;
        }
        // An empty grantResults array, which arrives when the request is interrupted, is treated
        // as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            prepareRecorder();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.recording_permission_need_msg)
                    /* without the microphone there is nothing to do here */
                    .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                    .setOnCancelListener(new FinishOnCancelListener(this))
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared again in onPause.
        isActive = true;
    }

    @Override
    public void onPause() {
        isActive = false;
        // Playback does not outlive the visible screen; stopPlaying also releases the player.
        if (isPlaying()) {
            stopPlaying();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The timers are removed first so that none fires on views that are being torn down.
        tickHandler.removeCallbacks(tickRunnable);
        if (amplitudeHandler != null) {
            amplitudeHandler.removeCallbacks(amplitudeRunnable);
            amplitudeHandler = null;
        }
        resetPlaybackViews();
        try {
            // unregisterReceiver throws when the receiver is not registered; any error here is
            // swallowed so the rest of onDestroy still runs.
            unregisterReceiver(recorderReceiver);
        } catch (Throwable ignored) {
        }
        stopBluetooth();
        AudioRecorderService service = AudioRecorderService.instance;
        if (service != null) {
            // a part being recorded is finished as a WAV; a recorder that recorded nothing is dropped
            stopRecording();
            // The service's link to this screen is cleared before shutdown.
            service.activity = null;
            service.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back acts at once only when no take exists; otherwise it asks first and leaves through
        // StopServiceListener.
        if (isRecording || isPaused()) {
            // Leaving drops the take: the service is stopped and the file deleted.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.warning)
                    .setMessage(getString(R.string.exit_msg) + "\n" + getString(R.string.edit_discard_msg))
                    .setNegativeButton(R.string.cancel, CloseDialogListener.INSTANCE)
                    .setPositiveButton(R.string.ok, new StopServiceListener(this))
                    .show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item starts visible only when paused; updateControls keeps it in step afterwards.
        saveMenuItem = menu.add(Menu.NONE, R.id.rec_save, Menu.NONE, R.string.save);
        saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        saveMenuItem.setVisible(isPaused());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.rec_save) {
            // Passing false makes onRecordingSaved show a toast and finish.
            saveTake(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** What the trim editor gives back ("SONG", or nothing when left unchanged) is the take saved. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TRIM) {
            return;
        }
        // Without a result from the editor, the joined take is used, or the current part path when
        // no take has been joined yet.
        String take = previousRecordingPath != null ? previousRecordingPath : recordingPath;
        // A non-null "SONG" path from the editor replaces the take.
        if (resultCode == RESULT_OK && data != null && data.getStringExtra("SONG") != null) {
            take = data.getStringExtra("SONG");
        }
        // File.length is 0 for a missing file, so both a missing and an empty take are skipped.
        if (take != null && new File(take).length() > 0) {
            saveTake(take, true);
        }
    }

    // ---------------------------------------------------------------- recording

    /**
     * Asks the service for a recorder of the next part: the service reports that it started, and
     * RecorderReceiver builds the recorder (started and paused) with the screen's options.
     */
    public void prepareRecorder() {
        // Cleared so that stopRecording cancels and deletes a recorder that never recorded, rather
        // than finishing it.
        partRecorded = false;
        startService(new Intent(this, AudioRecorderService.class));
    }

    /** The recorder is ready (or the service came back): the screen follows its state. */
    public void updateRecordingUi() {
        AudioRecorderService service = AudioRecorderService.instance;
        // Both the service and its recorder must exist; until then the record button stays
        // disabled.
        boolean ready = service != null && service.recorder != null;
        setRecordingControls(ready);
        if (ready && autoStart) {
            // Only the first part starts by itself.
            autoStart = false;
            resumeRecording();
        }
    }

    public void toggleRecording() {
        if (isRecording) {
            pauseRecording();
        } else {
            resumeRecording();
        }
    }

    /** Starts or resumes the take: the ready recorder records the next part. */
    public void resumeRecording() {
        AudioRecorderService service = AudioRecorderService.instance;
        // No-op without a recorder or while already recording, so taps during a merge or while
        // preparing are ignored.
        if (service == null || service.recorder == null || isRecording) {
            return;
        }
        // Playback is stopped first so the player and the recorder don't run together.
        if (isPlaying()) {
            stopPlaying();
        }
        // Focus is held only while recording, so a call can take it and trigger the pause in
        // callListener.
        if (callListener != null) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).requestAudioFocus(callListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        ((Recorder) service.recorder).resumeRecording();
        isRecording = true;
        // Marks that stopRecording must finish this part as a WAV instead of cancelling it.
        partRecorded = true;
        waveformShown = false;
        waveformView.setVisibility(View.INVISIBLE);
        audioRecordView.setVisibility(View.VISIBLE);
        // The amplitude task is posted only on the first resume; the handler stays set across
        // pauses.
        if (amplitudeHandler == null) {
            amplitudeHandler = new Handler();
            amplitudeRunnable = new AmplitudeUpdateTask(this);
            amplitudeHandler.post(amplitudeRunnable);
        }
        recordAnimationView.setVisibility(View.VISIBLE);
        recordAnimationView.startAnimation(recordingTimer);
        statusText.setText(R.string.recording);
        statusText.setVisibility(View.VISIBLE);
        recordButton.setImageResource(R.drawable.aar_ic_pause);
        recordButton.setContentDescription(getString(R.string.pause));
        recordButtonBackground.setBackgroundColor(getResources().getColor(R.color.recorder_bottom));
        updateControls();
        // Lets the service reflect the new state once every field here is updated.
        service.syncState();
    }

    /**
     * Pauses the take: the part recorded so far is finished and joined to the earlier parts, so
     * that the take can be played; the next part gets a new recorder (onMergeComplete).
     */
    public void pauseRecording() {
        if (!isRecording) {
            return;
        }
        // stopRecording clears isRecording first, so onRecordPaused only updates the views instead
        // of calling back into this method.
        stopRecording();
        onRecordPaused();
        // The list puts the joined take first and the new part second; with previous /a.wav and
        // part /b.wav it is two lines, file '/a.wav' then file '/b.wav'.
        StringBuilder list = new StringBuilder();
        if (previousRecordingPath != null) {
            list.append("file '").append(MediaUtils.escapeForShell(previousRecordingPath)).append("'\n");
        }
        list.append("file '").append(MediaUtils.escapeForShell(recordingPath)).append("'\n");
        // The list is written before the progress dialog shows and the merge thread starts.
        MediaUtils.writeLog(list.toString(), this);
        showProgressDialog();
        // The merge runs off the main thread and ends in onMergeComplete.
        new Thread(new MergeRecordingTask(this)).start();
    }

    /** Ends the part being recorded (or drops a recorder that recorded nothing). */
    public void stopRecording() {
        AudioRecorderService service = AudioRecorderService.instance;
        if (service != null && service.recorder != null) {
            try {
                // A part that recorded audio is closed as a WAV; a recorder that never recorded is
                // cancelled and its file deleted.
                if (partRecorded) {
                    ((WavFileWriter) service.recorder).stopRecording();
                } else {
                    ((Recorder) service.recorder).cancel();
                    MediaUtils.deleteFile(recordingPath);
                }
            } catch (Throwable t) {
                boolean loading = MediaUtils.isLoading;
            }
            // Dropped even when stopping threw, so the next part always needs a new recorder from
            // prepareRecorder.
            service.recorder = null;
        }
        // Focus is abandoned only when callListener exists, matching the request in
        // resumeRecording.
        if (callListener != null) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(callListener);
        }
        isRecording = false;
        recordingTimer.cancel();
        recordAnimationView.clearAnimation();
        recordAnimationView.setVisibility(View.INVISIBLE);
        // Runs after isRecording is false, so the service sees the stopped state.
        if (service != null) {
            service.syncState();
        }
    }

    /** Paused means: a take exists and no part is being recorded. */
    public boolean isPaused() {
        return !isRecording && previousRecordingPath != null;
    }

    /** Runs when the part is joined to the take (ClearRecordingStateTask). */
    public void onMergeComplete() {
        // The old joined file is deleted unless the merge wrote to the same path, so only the
        // newest joined file is kept.
        if (previousRecordingPath != null && !previousRecordingPath.equals(mergedFilePath)) {
            MediaUtils.deleteFile(previousRecordingPath);
        }
        previousRecordingPath = mergedFilePath;
        mergedFilePath = null;
        recordingFile = new File(previousRecordingPath);
        // Loads the joined file for the waveform on its own thread.
        new SoundFileLoaderThread(this).start();
        updateControls();
        // Asks for the next part's recorder at once, so a resume can follow the pause.
        prepareRecorder();
    }

    /** The service's notification asked for a pause, or the screen paused. */
    public void onRecordPaused() {
        // Called while recording, it goes through pauseRecording, which calls back here after
        // isRecording is cleared.
        if (isRecording) {
            pauseRecording();
            return;
        }
        statusText.setText(R.string.aar_paused);
        statusText.setVisibility(View.VISIBLE);
        recordButton.setImageResource(R.drawable.aar_ic_rec);
        recordButton.setContentDescription(getString(R.string.start_recording_button));
        recordButtonBackground.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        updateControls();
    }

    /** The service's notification asked to go on recording. */
    public void onRecordResumed() {
        resumeRecording();
    }

    // ---------------------------------------------------------------- saving

    /** Saves the take as it is now (Save button, menu), then goes on or leaves. */
    public void saveTake(boolean restartAfterStop) {
        // While recording, this only pauses and returns; the take is saved on a later call, once
        // the merge has finished and previousRecordingPath is set.
        if (isRecording) {
            pauseRecording();
            return;
        }
        // With no joined take there is nothing to save.
        if (previousRecordingPath != null) {
            saveTake(previousRecordingPath, restartAfterStop);
        }
    }

    /**
     * Writes the take into the recording's file in 我的录音 (MergeAndSaveTask copies it through
     * the concat list, RenameRecordingTask puts it in place, then onRecordingSaved).
     */
    public void saveTake(String take, boolean restartAfterStop) {
        AudioRecorderService service = AudioRecorderService.instance;
        // Cancel errors are swallowed, and the recorder is dropped either way.
        if (service != null && service.recorder != null) {
            // the recorder waiting for the next part holds the file the take goes to
            try {
                ((Recorder) service.recorder).cancel();
            } catch (Throwable ignored) {
            }
            service.recorder = null;
        }
        // With no path yet, one is made in 我的录音 from the typed name, or from the literal "缓存" plus
        // a timestamp suffix, with a wav extension.
        if (recordingPath == null) {
            recordingPath = MediaUtils.getOutputFilePath(fileName == null ? "缓存" + MediaUtils.getTimestampSuffix() : fileName, "wav", "我的录音");
        }
        // A one-entry list naming the take, in the same escaped form that pauseRecording uses.
        MediaUtils.writeLog("file '" + MediaUtils.escapeForShell(take) + "'\n", this);
        showProgressDialog();
        new Thread(new MergeAndSaveTask(this, restartAfterStop)).start();
    }

    /** The take is in recordingPath (RenameRecordingTask). */
    public void onRecordingSaved(boolean restartAfterStop) {
        String path = recordingPath;
        // The joined take is deleted unless it already is the saved file.
        if (previousRecordingPath != null && !previousRecordingPath.equals(path)) {
            MediaUtils.deleteFile(previousRecordingPath);
        }
        // Clearing this makes isPaused false, so the take's buttons hide.
        previousRecordingPath = null;
        MediaUtils.scanMediaFile(path, getApplicationContext());
        if (useAs != 0) {
            MediaUtils.saveAsRingtoneType(path, useAs, getApplicationContext());
        }
        // setPackage keeps the broadcast inside this app.
        sendBroadcast(new Intent("com.welronor.bravevel.ACTION_NEW_RECORD_ADDED").setPackage(getPackageName()));
        if (restartAfterStop) {
            DialogUtils.showOutputDialog(this, path, MediaUtils.getFileBaseName(path));
            // The screen stays open and a fresh recorder is requested for a new take.
            prepareRecorder();
        } else {
            Toast.makeText(this, getString(R.string.audio_saved_to) + "\n" + path, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /** After a save: the screen is ready for a new take. */
    public void resetRecordingState() {
        // Clears the take's fields and puts every view back to its empty look, then derives the
        // buttons from the cleared state.
        previousRecordingPath = null;
        mergedFilePath = null;
        recordingFile = null;
        soundFile = null;
        waveformShown = false;
        recordedSeconds = 0;
        playbackSeconds = 0;
        waveformView.setVisibility(View.INVISIBLE);
        audioRecordView.setVisibility(View.VISIBLE);
        // The visualizer is recreated so bars from the old take don't carry over.
        audioRecordView.recreate();
        recordAnimationView.setVisibility(View.INVISIBLE);
        timerText.setText(R.string._00_00_00);
        statusText.setVisibility(View.INVISIBLE);
        recordButton.setImageResource(R.drawable.aar_ic_rec);
        recordButton.setContentDescription(getString(R.string.start_recording_button));
        recordButtonBackground.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        updateControls();
    }

    /** A recording was saved: it goes into the media library's lists. */
    public void refreshRecordList() {
        // Only an existing file is scanned; the storage line is refreshed either way.
        if (recordingPath != null && new File(recordingPath).exists()) {
            MediaUtils.scanMediaFile(recordingPath, getApplicationContext());
        }
        storageText.setText(MediaUtils.getAvailableStorageMb() + " MB / " + getTotalStorage());
    }

    public void setRecordingControls(boolean enabled) {
        recordButton.setEnabled(enabled);
        // A disabled button is dimmed to 0.4 alpha.
        recordButton.setAlpha(enabled ? 1f : 0.4f);
    }

    /** Which buttons a state has: stop while a take exists, play / save / delete while paused. */
    public void updateControls() {
        // Recording shows only stop, paused shows stop, play, save and delete, and with no take
        // every one of them is hidden.
        boolean paused = isPaused();
        int pausedVisibility = paused ? View.VISIBLE : View.INVISIBLE;
        playButton.setVisibility(pausedVisibility);
        saveButton.setVisibility(pausedVisibility);
        deleteButton.setVisibility(pausedVisibility);
        stopButton.setVisibility(isRecording || paused ? View.VISIBLE : View.INVISIBLE);
        if (saveMenuItem != null) {
            saveMenuItem.setVisible(paused);
        }
    }

    public void showProgressDialog() {
        // Shown once while the holder is set, even if pauses or saves repeat.
        if (progressDialogHolder == null) {
            progressDialogHolder = DialogUtils.showProgressDialog(this, getString(R.string.please_wait));
        }
    }

    // ---------------------------------------------------------------- playback

    public boolean isPlaying() {
        // MediaPlayer.isPlaying throws in an illegal state; that case counts as not playing.
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Throwable t) {
            return false;
        }
    }

    /** PlaybackStartTask started the player: the waveform shows the take. */
    public void preparePlaybackViews() {
        // The waveform replaces the live visualizer only once both the joined file and its loaded
        // sound file exist.
        if (recordingFile != null && soundFile != null) {
            waveformView.setVisibility(View.VISIBLE);
            audioRecordView.setVisibility(View.INVISIBLE);
        }
        // Recording stays blocked during playback; resetPlaybackViews enables it again.
        recordButton.setEnabled(false);
    }

    /** The tick counts playback time from now. */
    public void startPlaybackTimer() {
        // The pending tick is removed first, so only one tick is queued.
        tickHandler.removeCallbacks(tickRunnable);
        tickHandler.postDelayed(tickRunnable, 1000L);
    }

    /** Moves the play line over the waveform (UpdateTimerTask, every 250 ms). */
    public void updateProgress() {
        if (!isPlaying()) {
            return;
        }
        // No position is drawn until the waveform has its sound file.
        if (waveformView.soundFile != null) {
            waveformView.setPlayback(waveformView.millisecondsToPixels(mediaPlayer.getCurrentPosition()));
            waveformView.invalidate();
        }
    }

    public void stopPlaying() {
        resetPlaybackViews();
        updateControls();
    }

    public void resetPlaybackViews() {
        // The updater is removed before the player is released, so it can't read a released
        // player.
        if (playbackUpdater != null) {
            handler.removeCallbacks(playbackUpdater);
            playbackUpdater = null;
        }
        if (mediaPlayer != null) {
            // stop throws in some player states; the error is swallowed so release and the reset
            // still happen.
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Throwable ignored) {
            }
            mediaPlayer = null;
        }
        // The play line is hidden with -1 and the play icon restored.
        if (waveformView != null) {
            waveformView.setPlayback(-1);
            waveformView.invalidate();
            statusText.setText(R.string.aar_paused);
            playButton.setImageResource(R.drawable.aar_ic_play);
            recordButton.setEnabled(true);
        }
    }

    // ---------------------------------------------------------------- auto-tune

    /** The dialog starts from the corrector's values. */
    public void applyAutoTuneSettings() {
        // The key index comes from savedKeyIndex, while every other value is read from the
        // corrector.
        selectedKeyIndex = savedKeyIndex;
        selectedKey = pitchCorrector.key;
        pullPercent = pitchCorrector.pullPercent;
        pitchShift = pitchCorrector.pitchShift;
        strength = pitchCorrector.strength;
        smoothness = pitchCorrector.smoothness;
        formantCorrection = pitchCorrector.formantCorrection;
        formantWarp = pitchCorrector.formantWarp;
        mix = pitchCorrector.mix;
    }

    /** After Reset: the values and their labels are the corrector's defaults again. */
    public void updatePitchViews() {
        applyAutoTuneSettings();
        // keyText is null until the dialog's views exist; the fields are still updated then.
        if (keyText != null) {
            keyText.setText(keyEntries[selectedKeyIndex]);
            pullPercentText.setText(String.valueOf(pullPercent));
            pitchShiftText.setText(String.valueOf(pitchShift));
            strengthText.setText(String.valueOf(strength));
            smoothnessText.setText(String.valueOf(smoothness));
            formantWarpText.setText(String.valueOf(formantWarp));
            mixText.setText(String.valueOf(mix));
        }
    }

    /** 16-bit samples as little-endian bytes, as a WAV file holds them. */
    public byte[] shortsToBytes(short[] samples) {
        // Each sample becomes two bytes, low byte first; 0x1234 gives 0x34 then 0x12, and -1 gives
        // 0xFF, 0xFF.
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            bytes[2 * i] = (byte) (samples[i] & 0xff);
            bytes[2 * i + 1] = (byte) ((samples[i] >> 8) & 0xff);
        }
        return bytes;
    }

    // ---------------------------------------------------------------- storage, bluetooth

    public String getTotalStorage() {
        try {
            // Total is block count times block size, divided by 1 MiB as a long; 1,000,000 blocks
            // of 4096 bytes gives 4,096,000,000 / 1,048,576 = 3906 MB.
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return (stat.getBlockCountLong() * stat.getBlockSizeLong() / (1024 * 1024)) + " MB";
        } catch (Throwable t) {
            return "";
        }
    }

    /** Records through a Bluetooth headset: SCO is asked for and must connect within 10 s. */
    public void startBluetooth() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The timer runs for 10000 ms in 1000 ms ticks and is cancelled in stopBluetooth.
        BluetoothTimeoutTimer timer = new BluetoothTimeoutTimer(this, 10000L, 1000L);
        bluetoothScoReceiver = new BluetoothScoReceiver(this, timer);
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 33 and later it is registered as exported, because the SCO state broadcast
            // comes from the system.
            registerReceiver(bluetoothScoReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(bluetoothScoReceiver, filter);
        }
        // The timer starts before SCO is requested, so a request that never connects still times
        // out.
        timer.start();
        try {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        } catch (Throwable t) {
            // A request that throws is handled like a failed connection: a toast, then cleanup.
            onBluetoothFailed();
        }
    }

    public void onBluetoothFailed() {
        Toast.makeText(this, R.string.bluetooth_not_connected, Toast.LENGTH_LONG).show();
        stopBluetooth();
    }

    public void stopBluetooth() {
        if (bluetoothScoReceiver == null) {
            return;
        }
        // The timeout is cancelled first so it can't fire after cleanup.
        bluetoothScoReceiver.timer.cancel();
        try {
            unregisterReceiver(bluetoothScoReceiver);
        } catch (Throwable ignored) {
        }
        // Nulled before SCO is released, so a second call returns early.
        bluetoothScoReceiver = null;
        try {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Shared confirmation: Cancel only dismisses the dialog, and OK runs the given listener.
     */
    public void confirm(int messageRes, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.warning)
                .setMessage(messageRes)
                .setNegativeButton(R.string.cancel, DismissDialogListener.INSTANCE)
                .setPositiveButton(R.string.ok, onOk)
                .show();
    }
}
