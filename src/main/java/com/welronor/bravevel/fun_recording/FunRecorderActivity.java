/*
 * Records the microphone through a Recorder2 session into a WAV in the cache directory via
 * WavFileWriter, keeping each chunk's peak in amplitudes. That same file is then played through a
 * freshly created SuperPower engine. Voice tiles call listener classes from app.recording.control.
 * updateEffectButton and updateEffectSelection keep the two voice banks apart by turning off the
 * other bank's active voice through deactivateEffect or deselectEffect. Play position moves
 * through MESSAGE_PROGRESS messages every 100 ms, and the timer through tickHandler. Saving opens
 * a dialog whose listener leads to Progress, which renders with mixingOutput and may convert to
 * mp3 with ffmpeg before scanning and showing the result.
 */
package com.welronor.bravevel.fun_recording;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ob.audip.R;
import com.welronor.bravevel.coroutineasynctask.CoroutineAsyncTask;
import com.welronor.bravevel.superpowered.EffectSettings;
import com.welronor.bravevel.superpowered.SuperPower;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;
import com.welronor.bravevel.wavelibrary.view.WaveformView;
import com.welronor.ffmpeg.HitroExecution;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.ads.BaseActivity;
import app.audio.config.AudioSource;
import app.audio.config.ChannelConfig;
import app.audio.config.SampleRate;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.main.recorder.Recorder2;
import app.main.recorder.SampleBuffer;
import app.main.recorder.WavFileWriter;
import app.recording.control.*;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * The fun recorder: the voice is recorded from the microphone (a WAV take), shown as a waveform
 * and played back through the SuperPower engine with one of its voices (the player's 21 and the
 * 13 of effectSettings; one at a time). Save renders the take with the voice into a wav in
 * 趣味录音 (Progress); with mp3 chosen in the settings an mp3 is made from it.
 */
public class FunRecorderActivity extends BaseActivity {
    /**
     * Matched in onRequestPermissionsResult; results for any other request code are ignored there.
     */
    public static final int REQUEST_RECORD_PERMISSION = 101;
    /** The message that moves the play line while playing. */
    public static final int MESSAGE_PROGRESS = 250;

    /** The peak of each chunk the microphone gave for the take. */
    public static ArrayList<Short> amplitudes = new ArrayList<>();
    /** The take's samples; the take goes to its file, so this stays empty. */
    public static ArrayList<Short> recordedSamples = new ArrayList<>();

    /** What the screen does once the take's file is deleted (leaving the screen). */
    public interface RecordingCallback {
        /**
         * The default implementation held in recordingCallback finishes the screen.
         */
        void onRecordingDeleted();
    }

    // the engine: the player with its voices, and the second bank of voices
    public SuperPower player;
    /**
     * Built around player in onCreate, so both voice banks act on the one engine instance.
     */
    public EffectSettings effectSettings;
    public String playerPath;
    /**
     * The playback window in milliseconds; updatePlayback stops playback once the position reaches
     * seekEnd.
     */
    public int seekStart;
    public int seekEnd;
    /** 0 while playing, 1 paused (audio focus lost), -1 stopped. */
    public int playbackState = -1;
    /** The playback was started by a tap on play (which the loss of audio focus taps again). */
    public boolean fromUser;
    /**
     * The same instance is passed to requestAudioFocus and abandonAudioFocus, so it must not be
     * replaced while focus is held.
     */
    public AudioFocusListener audioFocusListener;
    /**
     * A main-looper handler for MESSAGE_PROGRESS; removing that message from its queue is how
     * position tracking stops.
     */
    public Handler progressHandler;

    // the take
    public WavFileWriter recorder;
    /**
     * True from a successful start until stopRecording; it gates the save dialog, the menu item
     * and the cleanup in onDestroy.
     */
    public boolean isRecording;
    /**
     * True once a stopped take has at least one sample. toggleRecording then refuses a new take,
     * and the save paths open up.
     */
    public boolean hasRecording;
    /** Samples in the take, once it is stopped. */
    public long recordedLength;
    /** Number of the take's file. */
    public int recordingIndex = 1;
    /**
     * Set by prepareRecorder once the microphone permission is known; toggleRecording starts
     * nothing while it is null.
     */
    public String recordingPath;
    public File recordingFile;
    /**
     * Set to 0 both when a take starts and when it stops.
     */
    public int recordingSeconds;
    /**
     * Reset to 0 by stopPlaying but left as it is by pausePlayback.
     */
    public int playingSeconds;
    /** The take is stopped to be played (StartRecordingTask loads its waveform itself). */
    public boolean playbackRequested;
    /**
     * Closes the screen once the take's file is gone.
     */
    public RecordingCallback recordingCallback = new RecordingCallback() {
        @Override
        public void onRecordingDeleted() {
            finish();
        }
    };

    // the waveform
    public CheapSoundFile soundFile;
    /**
     * Set in stopRecording just before LoadSoundFileThread starts.
     */
    public boolean waveformRequested;
    public boolean soundLoaded;
    /**
     * Its soundFile must be set before updatePlayback draws the play line on it.
     */
    public WaveformView waveformView;
    public View waveformLayout;
    public View loadingView;

    // the screen
    public TextView recordHintText;
    public TextView statusText;
    public TextView timerText;
    public ImageButton recordButton;
    public View recordButtonLayout;
    public ImageButton playButton;
    public ImageButton resetButton;
    public ImageButton saveButton;
    /**
     * Null until onCreateOptionsMenu runs, hence the null check in stopRecording.
     */
    public MenuItem saveMenuItem;
    /**
     * Posts tickRunnable one second after startTimer. Every path that ends a take or playback
     * calls stopTimer to remove it.
     */
    public Handler tickHandler = new Handler(Looper.getMainLooper());
    /**
     * A ProgressTickTask built in onCreate, so startTimer must not run before onCreate has
     * finished.
     */
    public Runnable tickRunnable;

    // saving
    public EditText fileNameEdit;
    public String defaultFileName;
    /**
     * When false, Progress converts the rendered wav to mp3 and removes the wav.
     */
    public boolean wavEnabled;
    /**
     * The wav path that Progress renders to; after a successful mp3 conversion it holds the mp3
     * path instead.
     */
    public String outputFileName;
    /**
     * The save-as index, set to 0 when the dialog opens and again after a successful save.
     */
    public int setAsOption;

    // The player's voices: a tile (button), its icon and label, and the tag that names it. The one
    // on is activeTag ("" for none) with its label and button.
    public String activeTag = "";
    /**
     * Kept together with activeButton, so that turning on a voice of the other bank can clear this
     * tile.
     */
    public TextView activeLabel;
    public View activeButton;
    public String bassTag = "bass";
    public View bassButton;
    public TextView bassLabel;
    public ImageView bassIcon;
    public String batteryLowTag = "batteryLow";
    public View batteryLowButton;
    public TextView batteryLowLabel;
    public ImageView batteryLowIcon;
    public String bullHornTag = "bullHorn";
    public View bullHornButton;
    public TextView bullHornLabel;
    public ImageView bullHornIcon;
    public String caveTag = "cave";
    public View caveButton;
    public TextView caveLabel;
    public ImageView caveIcon;
    public String chipmunkTag = "chipmunk";
    public View chipmunkButton;
    public TextView chipmunkLabel;
    public ImageView chipmunkIcon;
    public String darkvaderTag = "darkvader";
    public View darkvaderButton;
    public TextView darkvaderLabel;
    public ImageView darkvaderIcon;
    public String echoTag = "echo";
    public View echoButton;
    public TextView echoLabel;
    public ImageView echoIcon;
    public String echoPlusTag = "echoPlus";
    public View echoPlusButton;
    public TextView echoPlusLabel;
    public ImageView echoPlusIcon;
    public String fanTag = "fan";
    public View fanButton;
    public TextView fanLabel;
    public ImageView fanIcon;
    public String fastTag = "fast";
    public View fastButton;
    public TextView fastLabel;
    public ImageView fastIcon;
    public String grandCanyonTag = "grandCanyon";
    public View grandCanyonButton;
    public TextView grandCanyonLabel;
    public ImageView grandCanyonIcon;
    public String heliumTag = "helium";
    public View heliumButton;
    public TextView heliumLabel;
    public ImageView heliumIcon;
    public String hexaflorideTag = "hexafloride";
    public View hexaflorideButton;
    public TextView hexaflorideLabel;
    public ImageView hexaflorideIcon;
    public String maleTag = "male";
    public View maleButton;
    public TextView maleLabel;
    public ImageView maleIcon;
    public String midTag = "mid";
    public View midButton;
    public TextView midLabel;
    public ImageView midIcon;
    public String scaryTag = "scary";
    public View scaryButton;
    public TextView scaryLabel;
    public ImageView scaryIcon;
    public String sheepTag = "sheep";
    public View sheepButton;
    public TextView sheepLabel;
    public ImageView sheepIcon;
    public String slowTag = "slow";
    public View slowButton;
    public TextView slowLabel;
    public ImageView slowIcon;
    public String slowFastTag = "slowFast";
    public View slowFastButton;
    public TextView slowFastLabel;
    public ImageView slowFastIcon;
    public String spinningTag = "spinning";
    public View spinningButton;
    public TextView spinningLabel;
    public ImageView spinningIcon;
    public String underwaterTag = "underwater";
    public View underwaterButton;
    public TextView underwaterLabel;
    public ImageView underwaterIcon;

    // The voices of effectSettings, the same way; the one on is selectedEffect ("" for none).
    public String selectedEffect = "";
    /**
     * Kept together with selectedEffectView, so that deselectEffect can clear this tile when a
     * player voice is turned on.
     */
    public ImageView selectedEffectIcon;
    public View selectedEffectView;
    public String alienEffectName = "alien";
    public View alienView;
    public ImageView alienIcon;
    public TextView alienLabel;
    public String babyEffectName = "baby";
    public View babyView;
    public ImageView babyIcon;
    public TextView babyLabel;
    public String beeEffectName = "bee";
    public View beeView;
    public ImageView beeIcon;
    public TextView beeLabel;
    public String cathedralEffectName = "cathedral";
    public View cathedralView;
    public ImageView cathedralIcon;
    public TextView cathedralLabel;
    public String dragonEffectName = "dragon";
    public View dragonView;
    public ImageView dragonIcon;
    public TextView dragonLabel;
    public String drunkEffectName = "drunk";
    public View drunkView;
    public ImageView drunkIcon;
    public TextView drunkLabel;
    public String femaleEffectName = "female";
    public View femaleView;
    public ImageView femaleIcon;
    public TextView femaleLabel;
    public String robotEffectName = "robot";
    public View robotView;
    public ImageView robotIcon;
    public TextView robotLabel;
    public String shrinkingEffectName = "shrinking";
    public View shrinkingView;
    public ImageView shrinkingIcon;
    public TextView shrinkingLabel;
    public String surroundingEffectName = "surrounding";
    public View surroundingView;
    public ImageView surroundingIcon;
    public TextView surroundingLabel;
    public String telephoneEffectName = "telephone";
    public View telephoneView;
    public ImageView telephoneIcon;
    public TextView telephoneLabel;
    public String trebleEffectName = "treble";
    public View trebleView;
    public ImageView trebleIcon;
    public TextView trebleLabel;
    public String zombieEffectName = "zombie";
    public View zombieView;
    public ImageView zombieIcon;
    public TextView zombieLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fun_recorder);
        // a fresh engine for this screen: no voice of another screen stays on
        SuperPower.destroySuperpower();
        player = SuperPower.getInstance(getApplicationContext());
        // EffectSettings is handed the engine made on the line before, so it must be built after
        // getInstance.
        effectSettings = new EffectSettings(player);

        recordHintText = findViewById(R.id.fun_record_hint);
        waveformLayout = findViewById(R.id.fun_waveform_layout);
        loadingView = findViewById(R.id.fun_loading);
        waveformView = findViewById(R.id.fun_waveform);
        statusText = findViewById(R.id.fun_status);
        timerText = findViewById(R.id.fun_timer);
        recordButtonLayout = findViewById(R.id.fun_record_bar);
        recordButton = findViewById(R.id.fun_record);
        playButton = findViewById(R.id.fun_play);
        resetButton = findViewById(R.id.fun_reset);
        saveButton = findViewById(R.id.fun_save);

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleRecording();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is requested only when nothing is playing, and fromUser marks the start as
                // a tap for the focus listener. The task runs either way.
                if (!isPlaying()) {
                    fromUser = true;
                    ((AudioManager) getSystemService(AUDIO_SERVICE)).requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
                // run() is called directly, so the task executes on the main thread during the
                // click.
                new StartRecordingTask(FunRecorderActivity.this).run();
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks before discarding the take; cancelling does nothing, and
                // ResetRecordingDialogListener does the reset on OK.
                new AlertDialog.Builder(FunRecorderActivity.this)
                        .setTitle(R.string.warning)
                        .setMessage(R.string.start_over_msg)
                        .setNegativeButton(R.string.cancel, EmptyDialogListener.instance)
                        .setPositiveButton(R.string.ok, new ResetRecordingDialogListener(FunRecorderActivity.this))
                        .show();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaveDialog();
            }
        });

        // Each tile is looked up and given its listener. Its first child is taken as the icon and
        // its second as the label, so a tile laid out in another order would fail the casts in
        // effectIcon and effectLabel.
        bassButton = effectTile(R.id.fun_bass, new BassClickListener(this));
        bassIcon = effectIcon(bassButton);
        bassLabel = effectLabel(bassButton);
        batteryLowButton = effectTile(R.id.fun_battery_low, new BatteryLowClickListener(this));
        batteryLowIcon = effectIcon(batteryLowButton);
        batteryLowLabel = effectLabel(batteryLowButton);
        bullHornButton = effectTile(R.id.fun_bull_horn, new BullHornClickListener(this));
        bullHornIcon = effectIcon(bullHornButton);
        bullHornLabel = effectLabel(bullHornButton);
        caveButton = effectTile(R.id.fun_cave, new CaveClickListener(this));
        caveIcon = effectIcon(caveButton);
        caveLabel = effectLabel(caveButton);
        chipmunkButton = effectTile(R.id.fun_chipmunk, new ChipmunkClickListener(this));
        chipmunkIcon = effectIcon(chipmunkButton);
        chipmunkLabel = effectLabel(chipmunkButton);
        darkvaderButton = effectTile(R.id.fun_darkvader, new DarkvederClickListener(this));
        darkvaderIcon = effectIcon(darkvaderButton);
        darkvaderLabel = effectLabel(darkvaderButton);
        echoButton = effectTile(R.id.fun_echo, new EchoClickListener(this));
        echoIcon = effectIcon(echoButton);
        echoLabel = effectLabel(echoButton);
        echoPlusButton = effectTile(R.id.fun_echo_plus, new EchoPlusClickListener(this));
        echoPlusIcon = effectIcon(echoPlusButton);
        echoPlusLabel = effectLabel(echoPlusButton);
        fanButton = effectTile(R.id.fun_fan, new FanClickListener(this));
        fanIcon = effectIcon(fanButton);
        fanLabel = effectLabel(fanButton);
        fastButton = effectTile(R.id.fun_fast, new FastClickListener(this));
        fastIcon = effectIcon(fastButton);
        fastLabel = effectLabel(fastButton);
        grandCanyonButton = effectTile(R.id.fun_grand_canyon, new GrandCanyonClickListener(this));
        grandCanyonIcon = effectIcon(grandCanyonButton);
        grandCanyonLabel = effectLabel(grandCanyonButton);
        heliumButton = effectTile(R.id.fun_helium, new HeliumClickListener(this));
        heliumIcon = effectIcon(heliumButton);
        heliumLabel = effectLabel(heliumButton);
        hexaflorideButton = effectTile(R.id.fun_hexafloride, new HexafluorideClickListener(this));
        hexaflorideIcon = effectIcon(hexaflorideButton);
        hexaflorideLabel = effectLabel(hexaflorideButton);
        maleButton = effectTile(R.id.fun_male, new MaleClickListener(this));
        maleIcon = effectIcon(maleButton);
        maleLabel = effectLabel(maleButton);
        midButton = effectTile(R.id.fun_mid, new MidClickListener(this));
        midIcon = effectIcon(midButton);
        midLabel = effectLabel(midButton);
        scaryButton = effectTile(R.id.fun_scary, new ScaryClickListener(this));
        scaryIcon = effectIcon(scaryButton);
        scaryLabel = effectLabel(scaryButton);
        sheepButton = effectTile(R.id.fun_sheep, new SheepClickListener(this));
        sheepIcon = effectIcon(sheepButton);
        sheepLabel = effectLabel(sheepButton);
        slowButton = effectTile(R.id.fun_slow, new SlowClickListener(this));
        slowIcon = effectIcon(slowButton);
        slowLabel = effectLabel(slowButton);
        slowFastButton = effectTile(R.id.fun_slow_fast, new SlowFastClickListener(this));
        slowFastIcon = effectIcon(slowFastButton);
        slowFastLabel = effectLabel(slowFastButton);
        spinningButton = effectTile(R.id.fun_spinning, new SpinningClickListener(this));
        spinningIcon = effectIcon(spinningButton);
        spinningLabel = effectLabel(spinningButton);
        underwaterButton = effectTile(R.id.fun_underwater, new UnderwaterClickListener(this));
        underwaterIcon = effectIcon(underwaterButton);
        underwaterLabel = effectLabel(underwaterButton);
        alienView = effectTile(R.id.fun_alien, new AlienToggleListener(this));
        alienIcon = effectIcon(alienView);
        alienLabel = effectLabel(alienView);
        babyView = effectTile(R.id.fun_baby, new BabyToggleListener(this));
        babyIcon = effectIcon(babyView);
        babyLabel = effectLabel(babyView);
        beeView = effectTile(R.id.fun_bee, new BeeToggleListener(this));
        beeIcon = effectIcon(beeView);
        beeLabel = effectLabel(beeView);
        cathedralView = effectTile(R.id.fun_cathedral, new CathedralToggleListener(this));
        cathedralIcon = effectIcon(cathedralView);
        cathedralLabel = effectLabel(cathedralView);
        dragonView = effectTile(R.id.fun_dragon, new DragonToggleListener(this));
        dragonIcon = effectIcon(dragonView);
        dragonLabel = effectLabel(dragonView);
        drunkView = effectTile(R.id.fun_drunk, new DrunkToggleListener(this));
        drunkIcon = effectIcon(drunkView);
        drunkLabel = effectLabel(drunkView);
        femaleView = effectTile(R.id.fun_female, new FemaleToggleListener(this));
        femaleIcon = effectIcon(femaleView);
        femaleLabel = effectLabel(femaleView);
        robotView = effectTile(R.id.fun_robot, new RobotToggleListener(this));
        robotIcon = effectIcon(robotView);
        robotLabel = effectLabel(robotView);
        shrinkingView = effectTile(R.id.fun_shrinking, new ShrinkingToggleListener(this));
        shrinkingIcon = effectIcon(shrinkingView);
        shrinkingLabel = effectLabel(shrinkingView);
        surroundingView = effectTile(R.id.fun_surrounding, new SurroundingToggleListener(this));
        surroundingIcon = effectIcon(surroundingView);
        surroundingLabel = effectLabel(surroundingView);
        telephoneView = effectTile(R.id.fun_telephone, new TelephoneToggleListener(this));
        telephoneIcon = effectIcon(telephoneView);
        telephoneLabel = effectLabel(telephoneView);
        trebleView = effectTile(R.id.fun_treble, new TrebleToggleListener(this));
        trebleIcon = effectIcon(trebleView);
        trebleLabel = effectLabel(trebleView);
        zombieView = effectTile(R.id.fun_zombie, new ZombieToggleListener(this));
        zombieIcon = effectIcon(zombieView);
        zombieLabel = effectLabel(zombieView);

        audioFocusListener = new AudioFocusListener(this);
        tickRunnable = new ProgressTickTask(this);
        // Messages other than MESSAGE_PROGRESS are ignored.
        progressHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == MESSAGE_PROGRESS) {
                    updatePlayback();
                }
            }
        };

        // Without the permission the record button stays disabled and recordingPath stays null
        // until a grant leads to prepareRecorder.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            prepareRecorder();
        } else {
            recordButton.setEnabled(false);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_PERMISSION);
        }
    }

    // A voice's tile, with its icon and label inside.
    private View effectTile(int id, View.OnClickListener listener) {
        View tile = findViewById(id);
        tile.setOnClickListener(listener);
        return tile;
    }

    /**
     * Casts the tile to ViewGroup and takes child 0 as an ImageView.
     */
    private static ImageView effectIcon(View tile) {
        return (ImageView) ((ViewGroup) tile).getChildAt(0);
    }

    /**
     * Takes child 1 of the tile as a TextView.
     */
    private static TextView effectLabel(View tile) {
        return (TextView) ((ViewGroup) tile).getChildAt(1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_RECORD_PERMISSION) {
            return;
        }
        // An empty grantResults array, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            prepareRecorder();
        } else {
            // On a denial, OK or cancelling the dialog finishes the screen, since nothing here can
            // record without the permission.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.recording_permission_need_msg)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setOnCancelListener(new CancelFinishListener(this))
                    .show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Its id, R.id.fun_save_menu, is what onOptionsItemSelected matches.
        saveMenuItem = menu.add(Menu.NONE, R.id.fun_save_menu, Menu.NONE, R.string.save);
        saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The menu may be built after a take already exists, so visibility is taken from the
        // current state; stopRecording sets it again when the item already exists.
        saveMenuItem.setVisible(hasRecording && !isRecording);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.fun_save_menu) {
            showSaveDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Playback is stopped rather than paused when the screen leaves the foreground, which also
        // resets the play line and gives up audio focus.
        if (isPlaying()) {
            stopPlaying();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pending ticks and progress messages are removed so they cannot reach views after
        // destruction. A running take is then stopped to finish its file, and the engine is paused
        // but not released here.
        tickHandler.removeCallbacks(tickRunnable);
        if (progressHandler != null) {
            progressHandler.removeMessages(MESSAGE_PROGRESS);
        }
        if (isRecording) {
            stopRecording();
        }
        if (player != null) {
            player.onPlayPause(false, 1.0f);
        }
        super.onDestroy();
    }

    /** Leaving with a take asks first: the take is deleted (DeleteFileDialogListener). */
    @Override
    public void onBackPressed() {
        // Any recording or playback is stopped first, so nothing runs behind the dialog.
        // Cancelling leaves the screen open with the take kept, while a back press with no take
        // takes the normal route.
        if (isRecording || hasRecording) {
            if (isRecording) {
                stopRecording();
            } else if (isPlaying()) {
                stopPlaying();
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.fun_discard_msg)
                    .setNegativeButton(R.string.cancel, NoOpDialogListener.instance)
                    .setPositiveButton(R.string.ok, new DeleteFileDialogListener(this))
                    .show();
            return;
        }
        super.onBackPressed();
    }

    // ---------------------------------------------------------------- recording

    /** The screen is ready for a take: the file it goes to, and the record button. */
    public void prepareRecorder() {
        // With recordingIndex 1 this is fun_recording_1.wav inside the app's cache directory.
        recordingPath = new File(getCacheDir(), "fun_recording_" + recordingIndex + ".wav").getPath();
        recordButton.setEnabled(true);
        // Full alpha undoes the 0.4 dimming that stopRecording applies.
        recordButton.setAlpha(1f);
    }

    /** The record button: starts the take, or stops it (the take is then played, reset or saved). */
    public void toggleRecording() {
        // One button does both jobs, chosen by isRecording.
        if (isRecording) {
            stopRecording();
        } else if (!hasRecording && recordingPath != null) {
            startRecording();
        }
    }

    public void startRecording() {
        // Playback and recording must not overlap, so playback stops before the microphone opens.
        if (isPlaying()) {
            stopPlaying();
        }
        // The static peak list from an earlier take is cleared, and the sample count is zeroed.
        amplitudes.clear();
        recordedLength = 0;
        try {
            // A mono 44.1 kHz microphone pipeline with its three flags off. The 16-bit mono sample
            // count in stopRecording depends on this format.
            Recorder2.RecorderSession session = new Recorder2.RecorderSession(
                    MediaUtils.buildPipeline(AudioSource.MIC, ChannelConfig.MONO, SampleRate.HZ_44100, false, false, false),
                    new Recorder2.LevelListener() {
                        @Override
                        public void onSamples(SampleBuffer buffer) {
                            // the recorder reuses its buffer: this is the chunk read last
                            SampleBuffer.ShortSampleBuffer chunk = (SampleBuffer.ShortSampleBuffer) buffer;
                            // The peak is the largest absolute sample in the chunk; for example,
                            // samples 120, -900 and 40 give 900.
                            short peak = 0;
                            // Both bounds are checked because readCount can be less than the
                            // buffer length; readCount 512 in a 1024-sample buffer scans 512
                            // samples.
                            for (int i = 0; i < chunk.readCount && i < chunk.samples.length; i++) {
                                peak = (short) Math.max(peak, Math.abs((int) chunk.samples[i]));
                            }
                            // A read of zero samples adds no entry, so amplitudes holds one peak
                            // per non-empty chunk.
                            if (chunk.readCount > 0) {
                                amplitudes.add(peak);
                            }
                        }
                    }, null, 1.0f);
            // If building the session or the writer throws, recorder is nulled and none of the
            // state below changes, so the screen stays ready for another try.
            recorder = new WavFileWriter(session, new File(recordingPath));
            recorder.startRecording();
        } catch (Throwable t) {
            recorder = null;
            Toast.makeText(this, R.string.problem_in_recording, Toast.LENGTH_SHORT).show();
            return;
        }
        // The state and views switch only after the recorder has started.
        isRecording = true;
        recordingSeconds = 0;
        timerText.setText(R.string._00_00_00);
        statusText.setText(R.string.recording);
        statusText.setVisibility(View.VISIBLE);
        recordHintText.setVisibility(View.INVISIBLE);
        recordButton.setImageResource(R.drawable.aar_ic_stop);
        recordButton.setContentDescription(getString(R.string.rec_stop));
        recordButtonLayout.setBackgroundColor(getResources().getColor(R.color.recorder_bottom));
        // The timer starts last, once the state and views are set.
        startTimer();
    }

    /**
     * Ends the take (if one is being recorded): its file is finished, and the screen offers play,
     * start over and save; the waveform is loaded unless the take is stopped to be played.
     */
    public void stopRecording() {
        // The flag is read and cleared before the isRecording check, so a request never carries
        // over into a later stop.
        boolean forPlayback = playbackRequested;
        playbackRequested = false;
        if (!isRecording) {
            return;
        }
        isRecording = false;
        stopTimer();
        // A stop that throws is swallowed; the file length read below decides whether a take
        // exists.
        try {
            recorder.stopRecording();
        } catch (Throwable t) {
            boolean debug = MediaUtils.isDebug;
        }
        recorder = null;
        recordingSeconds = 0;
        // 16-bit mono after the 44-byte header
        recordedLength = Math.max(0, (new File(recordingPath).length() - 44) / 2);
        // The sample count comes from the file length. An 88,244-byte file gives (88244 - 44) / 2
        // = 44,100 samples, one second at 44.1 kHz. A missing file has length 0, and (0 - 44) / 2
        // = -22 is lifted to 0 by max.
        hasRecording = recordedLength > 0;
        // Playback reads the take file.
        playerPath = recordingPath;
        statusText.setVisibility(View.INVISIBLE);
        recordButton.setImageResource(R.drawable.aar_ic_rec);
        recordButton.setContentDescription(getString(R.string.start_recording_button));
        // The record button stays disabled even for an empty take, until prepareRecorder enables
        // it again.
        recordButton.setEnabled(false);
        recordButton.setAlpha(0.4f);
        // An empty take leaves play, reset and save hidden.
        if (!hasRecording) {
            return;
        }
        playButton.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        if (saveMenuItem != null) {
            saveMenuItem.setVisible(true);
        }
        waveformLayout.setVisibility(View.VISIBLE);
        if (!forPlayback) {
            loadingView.setVisibility(View.VISIBLE);
            waveformView.setVisibility(View.INVISIBLE);
            // recordingFile and waveformRequested are set before the thread starts, so the loader
            // sees them.
            recordingFile = new File(recordingPath);
            waveformRequested = true;
            new LoadSoundFileThread(this).start();
        }
    }

    // ---------------------------------------------------------------- playback

    public boolean isPlaying() {
        // All three must hold: the engine exists, this screen marked itself playing (state 0), and
        // the engine reports that it is playing. The paused state 1 counts as not playing.
        return player != null && playbackState == 0 && player.isPlaying();
    }

    /** The audio focus was lost: playback pauses where it is. */
    public void pausePlayback() {
        // Unlike stopPlaying, this keeps the position, fromUser and audio focus, and the status
        // shows "paused" instead of being hidden.
        player.onPlayPause(false, 1.0f);
        playbackState = 1;
        progressHandler.removeMessages(MESSAGE_PROGRESS);
        stopTimer();
        statusText.setText(R.string.aar_paused);
    }

    public void stopPlaying() {
        // Undoes everything playback set: pending messages, the engine, state -1, the seconds
        // counter, fromUser, audio focus and the timer. The play line is then hidden with -1.
        progressHandler.removeMessages(MESSAGE_PROGRESS);
        if (player != null) {
            player.onPlayPause(false, 1.0f);
        }
        playbackState = -1;
        playingSeconds = 0;
        fromUser = false;
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
        stopTimer();
        statusText.setText("");
        statusText.setVisibility(View.INVISIBLE);
        playButton.setImageResource(R.drawable.aar_ic_play);
        waveformView.setPlayback(-1);
        waveformView.invalidate();
    }

    /** The play line follows the player; at the end of the take playback stops. */
    public void updatePlayback() {
        // A stale message that arrives after a stop or pause finds the state is not 0, returns,
        // and does not post again.
        if (player == null || playbackState != 0) {
            return;
        }
        int position = (int) player.getPositionMilliSecond();
        // The engine ending on its own and the position reaching seekEnd both stop playback; with
        // seekEnd 5000 it stops at the first tick at or past 5 s.
        if (!player.isPlaying() || position >= seekEnd) {
            stopPlaying();
            return;
        }
        // The line moves only once the waveform has its sound file, but the ticks carry on without
        // it.
        if (waveformView.soundFile != null) {
            waveformView.setPlayback(waveformView.millisecondsToPixels(position));
            waveformView.invalidate();
        }
        // Posts itself again every 100 ms until a stop or a change of state ends the chain.
        progressHandler.sendEmptyMessageDelayed(MESSAGE_PROGRESS, 100);
    }

    /** The time counts the take's or the playback's seconds from now. */
    public void startTimer() {
        // Any pending tick is removed first, so two tick chains never run at once, and the first
        // tick comes one second after the start.
        stopTimer();
        tickHandler.postDelayed(tickRunnable, 1000);
    }

    public void stopTimer() {
        tickHandler.removeCallbacks(tickRunnable);
    }

    // ---------------------------------------------------------------- voices

    /** A player's voice tile shows on or off (on, it replaces a voice of effectSettings). */
    public void updateEffectButton(View button, TextView label, ImageView icon, boolean on) {
        // Turning a player voice on clears the effectSettings voice, its tile and the fields that
        // track it. Turning one off changes only this tile.
        if (on && !selectedEffect.equals("")) {
            deselectEffect(selectedEffect, selectedEffectIcon, selectedEffectView);
            selectedEffect = "";
            selectedEffectIcon = null;
            selectedEffectView = null;
        }
        // The tile, label and icon share one selected state.
        button.setSelected(on);
        label.setSelected(on);
        icon.setSelected(on);
    }

    /** Turns the player's voice of this tag off, and its tile. */
    public void deactivateEffect(String tag, TextView label, View button) {
        // Tags are compared by value; an unmatched tag, such as "", switches no voice off but
        // still clears the button and label.
        if (tag.equals(bassTag)) {
            player.setBass(false);
        } else if (tag.equals(batteryLowTag)) {
            player.setBatteryLow(false);
        } else if (tag.equals(bullHornTag)) {
            player.setBullHorn(false);
        } else if (tag.equals(caveTag)) {
            player.setCave(false);
        } else if (tag.equals(chipmunkTag)) {
            player.setChipmunk(false);
        } else if (tag.equals(darkvaderTag)) {
            player.setDarkvedar(false);
        } else if (tag.equals(echoTag)) {
            player.setEcho(false);
        } else if (tag.equals(echoPlusTag)) {
            player.setEchoPlus(false);
        } else if (tag.equals(fanTag)) {
            player.setFan(false);
        } else if (tag.equals(fastTag)) {
            player.setFast(false);
        } else if (tag.equals(grandCanyonTag)) {
            player.setGrandCanyon(false);
        } else if (tag.equals(heliumTag)) {
            player.setHelium(false);
        } else if (tag.equals(hexaflorideTag)) {
            player.setHexafloride(false);
        } else if (tag.equals(maleTag)) {
            player.setMale(false);
        } else if (tag.equals(midTag)) {
            player.setMid(false);
        } else if (tag.equals(scaryTag)) {
            player.setScary(false);
        } else if (tag.equals(sheepTag)) {
            player.setSheep(false);
        } else if (tag.equals(slowTag)) {
            player.setSlow(false);
        } else if (tag.equals(slowFastTag)) {
            player.setSlowFast(false);
        } else if (tag.equals(spinningTag)) {
            player.setSpinning(false);
        } else if (tag.equals(underwaterTag)) {
            player.setUnderwater(false);
        }
        button.setSelected(false);
        label.setSelected(false);
    }

    /** A voice tile of effectSettings shows on or off (on, it replaces a player's voice). */
    public void updateEffectSelection(View view, ImageView icon, TextView label, boolean on) {
        // Turning an effectSettings voice on first switches off the active player voice and clears
        // the fields that track it.
        if (on && !activeTag.equals("")) {
            deactivateEffect(activeTag, activeLabel, activeButton);
            activeTag = "";
            activeLabel = null;
            activeButton = null;
        }
        view.setSelected(on);
        icon.setSelected(on);
        label.setSelected(on);
    }

    /** Turns the voice of effectSettings of this name off, and its tile. */
    public void deselectEffect(String name, ImageView icon, View view) {
        // Names are compared by value; an unmatched name switches nothing off but still clears the
        // view and icon.
        if (name.equals(alienEffectName)) {
            effectSettings.setAlien(false);
        } else if (name.equals(babyEffectName)) {
            effectSettings.setBaby(false);
        } else if (name.equals(beeEffectName)) {
            effectSettings.setBee(false);
        } else if (name.equals(cathedralEffectName)) {
            effectSettings.setCathedral(false);
        } else if (name.equals(dragonEffectName)) {
            effectSettings.setDragon(false);
        } else if (name.equals(drunkEffectName)) {
            effectSettings.setDrunk(false);
        } else if (name.equals(femaleEffectName)) {
            effectSettings.setFemale(false);
        } else if (name.equals(robotEffectName)) {
            effectSettings.setRobot(false);
        } else if (name.equals(shrinkingEffectName)) {
            effectSettings.setShrinking(false);
        } else if (name.equals(surroundingEffectName)) {
            effectSettings.setSurrounding(false);
        } else if (name.equals(telephoneEffectName)) {
            effectSettings.setTelephone(false);
        } else if (name.equals(trebleEffectName)) {
            effectSettings.setTreble(false);
        } else if (name.equals(zombieEffectName)) {
            effectSettings.setZombie(false);
        }
        view.setSelected(false);
        icon.setSelected(false);
    }

    // ---------------------------------------------------------------- saving

    /** The save dialog: the output's name and what to use it as (SaveRecordingDialogListener). */
    public void showSaveDialog() {
        // Nothing is offered without a finished take or while one is still recording.
        if (!hasRecording || isRecording) {
            return;
        }
        // Playback stops before the dialog opens.
        if (isPlaying()) {
            stopPlaying();
        }
        // 200L is passed to the storage check, and a false result ends here without a dialog.
        if (!MediaUtils.checkStorageSpace(this, 200L, false)) {
            return;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.activity_audio_option_superpower, null);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setNegativeButton(R.string.cancel, NoOpDialogListener.instance)
                .setPositiveButton(R.string.create, new SaveRecordingDialogListener(this))
                .show();
        // The default name is a fixed prefix followed by MediaUtils.getTimestampSuffix().
        defaultFileName = "\u8da3\u5473\u5f55\u97f3" + MediaUtils.getTimestampSuffix();
        fileNameEdit = dialogView.findViewById(R.id.output_name_video);
        fileNameEdit.setText(defaultFileName);
        fileNameEdit.setFilters(new InputFilter[]{new FileNameFilter()});
        fileNameEdit.setOnFocusChangeListener(new NameFocusChangeListener(this));
        // The watcher receives the dialog itself, which exists only after show(), so the name
        // field is wired after the dialog is built.
        fileNameEdit.addTextChangedListener(new EmptyFieldTextWatcher(this, dialog));
        // Each opening of the dialog starts from the first save-as entry.
        setAsOption = 0;
        AutoCompleteTextView saveAs = dialogView.findViewById(R.id.save_as_spinner);
        saveAs.setAdapter(ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item));
        saveAs.setText(saveAs.getAdapter().getItem(0).toString(), false);
        saveAs.setOnItemClickListener(new DeviceItemClickListener(this, saveAs));
    }

    /**
     * Renders the take with the voice that is on into outputFileName (wav in 趣味录音); when the
     * settings ask for mp3, the wav is then made into an mp3 beside it and removed.
     */
    public static class Progress extends CoroutineAsyncTask<Void, Double, Integer> {
        /**
         * Stays null if the activity was gone at onPreExecute; onProgressUpdate and onPostExecute
         * both check for that.
         */
        public AdDialogHolder progressHandle;
        /**
         * A main-looper handler that polls the engine. onPostExecute removes the runnable and
         * nulls this field, and the null is what ends the polling.
         */
        public Handler progressHandler = new Handler(Looper.getMainLooper());
        public Runnable progressUpdater;

        public Progress(FunRecorderActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            FunRecorderActivity activity = (FunRecorderActivity) activityReference.get();
            // With the activity gone no dialog is made, and progressHandle stays null.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            progressHandle = DialogUtils.showProgressDialog(activity, activity.getString(R.string.creating_output));
        }

        @Override
        public Integer doInBackground(Void... params) {
            final FunRecorderActivity activity = (FunRecorderActivity) activityReference.get();
            // A missing activity or engine gives 0 before any polling starts.
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.player == null) {
                return 0;
            }
            // The engine's share done, every 250 ms while it renders.
            progressUpdater = new Runnable() {
                @Override
                public void run() {
                    // The handler field is checked on every run, so a null set by onPostExecute
                    // stops the next post.
                    if (progressHandler != null) {
                        publishProgress(activity.player.getProgress());
                        progressHandler.postDelayed(this, 250);
                    }
                }
            };
            // The first poll comes 250 ms after the render begins.
            progressHandler.postDelayed(progressUpdater, 250);
            // The take file recordingPath is rendered through the active voice; a result other
            // than 1 fails the task before any mp3 work.
            if (activity.player.mixingOutput(activity.recordingPath, activity.outputFileName, 0) != 1) {
                return 0;
            }
            if (!activity.wavEnabled) {
                // The last four characters are replaced, as for a ".wav" ending: take.wav becomes
                // take.mp3.
                String mp3 = activity.outputFileName.substring(0, activity.outputFileName.length() - 4) + ".mp3";
                // An existing mp3 of that name is not overwritten; a new path in the same folder
                // is built from the base name instead.
                if (new File(mp3).exists()) {
                    mp3 = MediaUtils.getOutputFilePath(MediaUtils.getFileBaseName(activity.outputFileName), "mp3", "\u8da3\u5473\u5f55\u97f3");
                }
                // ffmpeg encodes with libmp3lame to two channels, and -y overwrites. On success
                // the wav is deleted and outputFileName points to the mp3. On failure the wav is
                // kept, and the task still returns 1.
                if (HitroExecution.getInstance().process_temp(new String[]{"-i", activity.outputFileName, "-acodec", "libmp3lame", "-ac", "2", "-y", mp3},
                        activity.getApplicationContext(), NoOpProgressListener2.instance, "")) {
                    new File(activity.outputFileName).delete();
                    activity.outputFileName = mp3;
                }
            }
            return 1;
        }

        @Override
        public void onProgressUpdate(Double... values) {
            if (progressHandle != null) {
                // The engine's progress is treated as a fraction of 1, so 0.37 shows as 37.
                progressHandle.updateProgress((int) (values[0] * 100));
            }
        }

        @Override
        public void onPostExecute(Integer value) {
            // Polling stops first, so no update reaches a dialog that has been dismissed.
            if (progressHandler != null) {
                progressHandler.removeCallbacks(progressUpdater);
            }
            progressHandler = null;
            progressUpdater = null;
            if (progressHandle != null) {
                DialogUtils.dismissDialog(progressHandle.dialog);
                progressHandle = null;
            }
            FunRecorderActivity activity = (FunRecorderActivity) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (value != 1) {
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                return;
            }
            // Read after the mp3 step, so this is the mp3 path when the conversion succeeded.
            String output = activity.outputFileName;
            MediaLibrary.trimEnabled = true;
            // The new file is scanned, set as the chosen type and announced, and the output dialog
            // shows it under its base name.
            MediaUtils.scanMediaFile(output, activity.getApplicationContext());
            MediaUtils.saveAsRingtoneType(output, activity.setAsOption, activity);
            activity.setAsOption = 0;
            new OutputNotifier(activity);
            DialogUtils.showOutputDialog(activity, output, MediaUtils.getFileBaseName(output));
        }
    }
}
