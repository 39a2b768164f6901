/*
 * Sets up one song for live tempo, pitch and formant changes. onCreate loads the song, resets the
 * engine and points it at the file, then wires each seek bar, step label and button to a listener
 * that takes this activity. The main-thread handler carries both the polling completionWatcher
 * during playback and the deferred analysis start. togglePlayback keeps the player view, the
 * engine and the watcher in step, and onPause and onDestroy stop playback through it or through
 * the engine. Saving runs Progress, which renders to outputPath while a main-thread poller feeds
 * the dialog, then scans, files and announces the result.
 */
package com.welronor.bravevel.pro_speed_changer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ob.audip.R;
import com.welronor.bravevel.coroutineasynctask.CoroutineAsyncTask;
import com.welronor.bravevel.miniplayer.PlayLayoutMini;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.superpowered.SuperPower;

import java.io.File;
import java.lang.ref.WeakReference;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.brarilor.listeners.AnalyseStartTask;
import app.brarilor.listeners.EmptyFieldWatcher;
import app.brarilor.listeners.FocusResetListener;
import app.brarilor.listeners.FormantSeekListener;
import app.brarilor.listeners.PitchSeekListener;
import app.brarilor.listeners.ProcessClickListener;
import app.brarilor.listeners.ScalePresetCycler;
import app.brarilor.listeners.SeekBackListener;
import app.brarilor.listeners.SeekForwardListener;
import app.brarilor.listeners.TempoDecreaseListener;
import app.brarilor.listeners.TempoIncreaseListener;
import app.brarilor.listeners.TempoPresetCycler;
import app.brarilor.listeners.TempoSeekListener;
import app.brarilor.listeners.WriteSettingsItemListener;
import app.dialog.OutputNotifier;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * The pro speed changer for the song given as the extra "SONG": tempo in hundredths (0.01 up to the
 * 4.0 its -/+ buttons allow) with steps of 0.01 to 1, pitch from -2400 to +2400 cents with a scale
 * of 1 to 1000 cents a step, formant, and the song's BPM (at the chosen tempo) and key as the
 * engine's analysis finds them. The song plays through the engine; save renders it (Progress) as a
 * WAV into 变声变速.
 */
public class ProBrariLor extends BaseActivity {

    /**
     * The chosen song's file; its path is loaded into player A and is the source Progress renders
     * from.
     */
    public File inputFile;
    public SuperPower superPower;
    public PlayLayoutMini player;

    public SeekBar tempoBar;
    public TextView tempoText;
    /**
     * Starts at 0.01 to match the "0.01" step label set in onCreate; tempoIndex and this value
     * move together as the label is cycled.
     */
    public double tempoStep = 0.01;
    public int tempoIndex = 0;
    public TextView tempoLabel;

    public SeekBar pitchBar;
    public TextView pitchText;
    /**
     * Starts at 1.0 to match the "1" scale label set in onCreate.
     */
    public double scaleValue = 1.0;
    public int scaleIndex = 0;
    public TextView scaleLabel;

    public SeekBar formantBar;
    public TextView formantText;

    // {bpm, key index into keyNames} from the engine's analysis
    public double[] analysisResult;
    /**
     * Twelve major keys and then the same twelve as minor, so index 0 to 11 is major and 12 to 23
     * minor: 13 is "C#m", 21 is "Am".
     */
    public final String[] keyNames = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B",
            "Cm", "C#m", "Dm", "D#m", "Em", "Fm", "F#m", "Gm", "G#m", "Am", "A#m", "Bm"};
    public View loadingView;
    public View resultView;
    public TextView bpmText;
    public TextView keyText;

    public EditText nameField;
    public String defaultName;
    public String outputPath;
    public Button processButton;
    // the "save as" row: 0 music, else ringtone / notification / alarm (MediaUtils.saveAsRingtoneType)
    public int selectedIndex = 0;

    /**
     * Bound to the main looper, so completionWatcher and the analysis start task run on the UI
     * thread and may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    // while playing, watches for the end of the song to show the play button again
    public final Runnable completionWatcher = new Runnable() {
        @Override
        public void run() {
            // On completion the song is rewound to 0 and the view shows paused, and the watcher
            // stops. While still playing it checks again every 250 ms. If neither holds, it stops
            // without reposting.
            if (superPower != null && superPower.onCompletion()) {
                superPower.setPositionMilliSecond(0, true, false);
                player.setPausedState();
            } else if (player.isPlaying()) {
                handler.postDelayed(this, 250);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The song is looked up before super.onCreate. On the null path, super.onCreate is still
        // called before finish, because an activity that skips it fails with
        // SuperNotCalledException.
        Song song = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        if (song == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_speed_changer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        inputFile = new File(song.getPath());

        // A fresh engine: no effect of an earlier screen carries over.
        SuperPower.destroySuperpower();
        superPower = SuperPower.getInstance(getApplicationContext());
        // Must follow getInstance on the fresh engine, so the song plays and renders from this
        // file.
        superPower.initialisePlayerA(inputFile.getPath());

        ((TextView) findViewById(R.id.song_title)).setText(song.getTitle());
        player = findViewById(R.id.player);
        player.setOnButtonsClickListener(new PlayLayoutMini.OnButtonsClickListener() {
            @Override
            public void onPlayPauseClicked() {
                togglePlayback();
            }
        });

        tempoBar = findViewById(R.id.tempo_seek);
        tempoText = findViewById(R.id.tempo_value);
        // Progress is read in hundredths: 100 is tempo 1.0, the starting text, and 400 is 4.0.
        tempoBar.setMax(400);
        tempoBar.setProgress(100);
        tempoText.setText("1.0");
        tempoBar.setOnSeekBarChangeListener(new TempoSeekListener(this));
        findViewById(R.id.tempo_down).setOnClickListener(new TempoDecreaseListener(this));
        findViewById(R.id.tempo_up).setOnClickListener(new TempoIncreaseListener(this));
        tempoLabel = findViewById(R.id.tempo_step);
        tempoLabel.setText("0.01");
        tempoLabel.setOnClickListener(new TempoPresetCycler(this));

        pitchBar = findViewById(R.id.pitch_seek);
        pitchText = findViewById(R.id.pitch_value);
        // The pitch bar is offset by 2400, so progress 2400 is 0 cents, 0 is -2400 and 4800 is
        // +2400.
        pitchBar.setMax(4800);
        pitchBar.setProgress(2400);
        pitchText.setText("0");
        pitchBar.setOnSeekBarChangeListener(new PitchSeekListener(this));
        findViewById(R.id.pitch_down).setOnClickListener(new SeekBackListener(this));
        findViewById(R.id.pitch_up).setOnClickListener(new SeekForwardListener(this));
        scaleLabel = findViewById(R.id.pitch_step);
        scaleLabel.setText("1");
        scaleLabel.setOnClickListener(new ScalePresetCycler(this));

        formantBar = findViewById(R.id.formant_seek);
        formantText = findViewById(R.id.formant_value);
        formantBar.setMax(10);
        // Progress 0 matches the "0.0" text shown at start.
        formantBar.setProgress(0);
        formantText.setText("0.0");
        formantBar.setOnSeekBarChangeListener(new FormantSeekListener(this));

        loadingView = findViewById(R.id.analysis_loading);
        resultView = findViewById(R.id.analysis_result);
        bpmText = findViewById(R.id.bpm_value);
        keyText = findViewById(R.id.key_value);

        nameField = findViewById(R.id.output_name);
        // Title plus "_speed", passed through getSafeFileName; kept in defaultName so the field
        // can be reset to it after a save.
        defaultName = MediaUtils.getSafeFileName(song.getTitle() + "_speed");
        nameField.setText(defaultName);
        // Filters typed characters as they are entered, so the name field only takes what
        // FileNameFilter lets through.
        nameField.setFilters(new InputFilter[]{new FileNameFilter()});
        nameField.setOnFocusChangeListener(new FocusResetListener(this));
        nameField.addTextChangedListener(new EmptyFieldWatcher(this));

        AutoCompleteTextView saveAs = findViewById(R.id.save_as_spinner);
        saveAs.setAdapter(ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item));
        // The false argument sets the text without filtering, so no dropdown pops up. The field
        // shows the first entry, matching selectedIndex 0.
        saveAs.setText(saveAs.getAdapter().getItem(0).toString(), false);
        // A plain click opens the whole list, as the field is used as a picker, not for typing.
        saveAs.setOnClickListener(v -> saveAs.showDropDown());
        saveAs.setOnItemClickListener(new WriteSettingsItemListener(this, saveAs));

        processButton = findViewById(R.id.save);
        processButton.setOnClickListener(new ProcessClickListener(this));

        // the analysis runs on its own thread once the screen is up; the loading view shows until then
        handler.post(new AnalyseStartTask(this));
    }

    /**
     * Plays or pauses the song through the engine, with the tempo, pitch and formant set now.
     */
    public void togglePlayback() {
        // The play state is taken from the player view, not the engine. Pausing removes the
        // watcher so it can't fire while paused, and playing schedules its first check 250 ms
        // later.
        if (player.isPlaying()) {
            superPower.onPlayPause(false, 1.0f);
            player.setPausedState();
            handler.removeCallbacks(completionWatcher);
        } else {
            superPower.onPlayPause(true, 1.0f);
            player.setPlayingState();
            handler.postDelayed(completionWatcher, 250);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses through togglePlayback, so the engine, the view and the watcher all stop together
        // when the screen leaves the foreground.
        if (player != null && player.isPlaying()) {
            togglePlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable of this handler, the watcher and a
        // not-yet-run analysis start alike.
        handler.removeCallbacksAndMessages(null);
        if (superPower != null) {
            // Playback is stopped but the engine isn't destroyed here; the next screen's
            // destroySuperpower in onCreate clears it.
            superPower.onPlayPause(false, 1.0f);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Renders the song through the engine's current tempo, pitch and formant into outputPath
     * (the share done as "NN%" in the progress dialog), then saves it as the chosen kind.
     */
    public static class Progress extends CoroutineAsyncTask<String, Double, Integer> {
        public AdDialogHolder progressDialog;
        /**
         * Main-looper handler, so the poller runs on the UI thread while doInBackground blocks in
         * mixingOutput.
         */
        public final Handler progressHandler = new Handler(Looper.getMainLooper());
        public Runnable progressUpdater;

        public Progress(ProBrariLor activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            ProBrariLor activity = (ProBrariLor) activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                progressDialog = DialogUtils.showProgressDialog(activity, activity.getString(R.string.processing));
            }
        }

        @Override
        public Integer doInBackground(String... params) {
            ProBrariLor activity = (ProBrariLor) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.superPower == null) {
                // Returns 0 without rendering; onPostExecute then finds the activity gone or
                // finishing and returns before the failure toast.
                return 0;
            }
            SuperPower superPower = activity.superPower;
            // Built in doInBackground but posted to the main handler, so it reads the engine's
            // progress every 250 ms until onPostExecute removes it.
            progressUpdater = new Runnable() {
                @Override
                public void run() {
                    publishProgress(superPower.getProgress());
                    progressHandler.postDelayed(this, 250);
                }
            };
            progressHandler.postDelayed(progressUpdater, 250);
            // Blocks until the render ends; 1 is success, and any other value gets the failure
            // toast in onPostExecute.
            return superPower.mixingOutput(activity.inputFile.getPath(), activity.outputPath, 0);
        }

        @Override
        public void onProgressUpdate(Double... values) {
            if (progressDialog != null) {
                // Progress is a share from 0 to 1 scaled to a percentage: 0.42 becomes 42.
                progressDialog.updateProgress((int) (values[0] * 100));
            }
        }

        @Override
        public void onPostExecute(Integer result) {
            // The poller is stopped first, so no update reaches a dialog that is about to be
            // dismissed.
            progressHandler.removeCallbacks(progressUpdater);
            ProBrariLor activity = (ProBrariLor) activityReference.get();
            if (progressDialog != null) {
                DialogUtils.dismissDialog(progressDialog.dialog);
                progressDialog = null;
            }
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (result != 1) {
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                return;
            }
            MediaLibrary.trimEnabled = true;
            // Scanned so the new file appears in the media library before it is filed by kind.
            MediaUtils.scanMediaFile(activity.outputPath, activity.getApplicationContext());
            // selectedIndex 0 keeps it as music; the other indices file it as ringtone,
            // notification or alarm.
            MediaUtils.saveAsRingtoneType(activity.outputPath, activity.selectedIndex, activity);
            new OutputNotifier(activity);
            DialogUtils.showOutputDialog(activity, activity.outputPath, MediaUtils.getFileBaseName(activity.outputPath));
            // The name field returns to the default name once a save has succeeded.
            activity.nameField.setText(activity.defaultName);
        }
    }
}
