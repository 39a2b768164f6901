/*
 * Lets the user play one song through the SuperPower engine while changing its tempo, pitch and
 * formant, then renders the result to a file. onCreate looks the song up from its path extra and
 * finishes at once if it is not found. It then replaces the engine singleton, loads the song into
 * player A, and hands each control to a listener class that holds this activity. Playback is
 * toggled through the mini player, and a 250 ms watcher on the main handler rewinds at the end of
 * the song. The Progress task renders through the same engine, reporting progress, and on result 1
 * registers the file and shows it.
 */
package com.welronor.bravevel.speed_changer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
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

import java.lang.ref.WeakReference;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;
import e.g.a.brarilor.BrariLorApplyListener;
import e.g.a.brarilor.BrariLorFocusListener;
import e.g.a.brarilor.BrariLorItemClickListener;
import e.g.a.brarilor.BrariLorSpeedDownListener;
import e.g.a.brarilor.BrariLorSpeedUpListener;
import e.g.a.brarilor.BrariLorStepDownListener;
import e.g.a.brarilor.BrariLorStepUpListener;
import e.g.a.brarilor.BrariLorTextWatcher;
import e.g.a.brarilor.FormantSeekBarListener;
import e.g.a.brarilor.PitchSeekBarListener;
import e.g.a.brarilor.ProgressStepCycleListener;
import e.g.a.brarilor.SpeedStepCycleListener;
import e.g.a.brarilor.TempoSeekBarListener;

/**
 * Changes the tempo (0.5 to 2.0, progress in hundredths), the pitch (-1200 to +1200 cents, progress
 * 0 to 2400) and the formant (progress in tenths) of the song given as the extra "SONG". The song
 * plays through the engine with the settings as they change; save renders it (Progress) as a WAV
 * into 变声变速.
 */
public class BrariLor extends BaseActivity {

    /**
     * Loaded from the extra in onCreate; playback and rendering both read its path, the labels its
     * title.
     */
    public Song song;
    /**
     * The engine that plays the preview; Progress renders from it, so the render uses the settings
     * that are live at that moment.
     */
    public SuperPower superPower;
    public PlayLayoutMini playerView;

    public SeekBar tempoSeekBar;
    public TextView tempoValueText;
    public SeekBar pitchSeekBar;
    public TextView pitchValueText;
    public SeekBar formantSeekBar;
    public TextView formantValueText;

    // the -/+ steps: tempo 0.01, 0.1, 0.5, 1; pitch 1, 10, 25, 100, 1000 cents
    public double speedStep = 0.01;
    /**
     * Index into the step list above; 0 matches the initial speedStep of 0.01 and the "0.01" label
     * set in onCreate.
     */
    public int speedStepIndex = 0;
    public TextView speedStepText;
    public double pitchStep = 1.0;
    /**
     * Same for pitch: index 0 matches pitchStep 1.0 and the "1" label.
     */
    public int pitchStepIndex = 0;
    public TextView pitchStepText;

    public EditText outputNameEditText;
    /**
     * Put back into the name field after a successful save.
     */
    public String defaultOutputName;
    /**
     * Progress reads this in both doInBackground and onPostExecute, so it must hold the target
     * path before the task starts.
     */
    public String outputPath;
    public Button saveButton;
    // the "save as" row: 0 music, else ringtone / notification / alarm (MediaUtils.saveAsRingtoneType)
    public int saveAsPosition = 0;

    /**
     * Bound to the main looper, so the watcher can touch the player view.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    // while playing, watches for the end of the song to show the play button again
    public final Runnable completionWatcher = new Runnable() {
        @Override
        public void run() {
            // At the end of the song the engine rewinds to 0 and the view shows paused, and
            // nothing is re-posted. Otherwise the watcher re-posts every 250 ms only while the
            // view still shows playing.
            if (superPower != null && superPower.onCompletion()) {
                superPower.setPositionMilliSecond(0, true, false);
                playerView.setPausedState();
            } else if (playerView.isPlaying()) {
                handler.postDelayed(this, 250);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        song = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        if (song == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            // An activity must call through to super.onCreate even when it finishes at once,
            // otherwise the framework throws.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_changer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A fresh engine: no effect of an earlier screen carries over.
        SuperPower.destroySuperpower();
        superPower = SuperPower.getInstance(getApplicationContext());
        // Player A is the one togglePlayback starts and pauses.
        superPower.initialisePlayerA(song.getPath());

        ((TextView) findViewById(R.id.song_title)).setText(song.getTitle());
        playerView = findViewById(R.id.player);
        playerView.setOnButtonsClickListener(new PlayLayoutMini.OnButtonsClickListener() {
            @Override
            public void onPlayPauseClicked() {
                togglePlayback();
            }
        });

        tempoSeekBar = findViewById(R.id.tempo_seek);
        tempoValueText = findViewById(R.id.tempo_value);
        // Labels are set by hand because the listener is attached only after setProgress, so it is
        // not told of these first values.
        tempoSeekBar.setMax(200);
        tempoSeekBar.setProgress(100);
        tempoValueText.setText("1.0");
        tempoSeekBar.setOnSeekBarChangeListener(new TempoSeekBarListener(this));
        findViewById(R.id.tempo_down).setOnClickListener(new BrariLorSpeedDownListener(this));
        findViewById(R.id.tempo_up).setOnClickListener(new BrariLorSpeedUpListener(this));
        speedStepText = findViewById(R.id.tempo_step);
        speedStepText.setText("0.01");
        speedStepText.setOnClickListener(new SpeedStepCycleListener(this));

        pitchSeekBar = findViewById(R.id.pitch_seek);
        pitchValueText = findViewById(R.id.pitch_value);
        // 1200 is the middle of 0 to 2400, i.e. 0 cents; for example progress 1500 is +300 cents
        // and 900 is -300.
        pitchSeekBar.setMax(2400);
        pitchSeekBar.setProgress(1200);
        pitchValueText.setText("0");
        pitchSeekBar.setOnSeekBarChangeListener(new PitchSeekBarListener(this));
        findViewById(R.id.pitch_down).setOnClickListener(new BrariLorStepDownListener(this));
        findViewById(R.id.pitch_up).setOnClickListener(new BrariLorStepUpListener(this));
        pitchStepText = findViewById(R.id.pitch_step);
        pitchStepText.setText("1");
        pitchStepText.setOnClickListener(new ProgressStepCycleListener(this));

        formantSeekBar = findViewById(R.id.formant_seek);
        formantValueText = findViewById(R.id.formant_value);
        // In tenths, progress 0 to 10 spans 0.0 to 1.0; for example progress 5 is 0.5.
        formantSeekBar.setMax(10);
        formantSeekBar.setProgress(0);
        formantValueText.setText("0.0");
        formantSeekBar.setOnSeekBarChangeListener(new FormantSeekBarListener(this));

        outputNameEditText = findViewById(R.id.output_name);
        defaultOutputName = MediaUtils.getSafeFileName(song.getTitle() + "_speed");
        outputNameEditText.setText(defaultOutputName);
        // This call replaces any filters already set on the field with FileNameFilter alone.
        outputNameEditText.setFilters(new InputFilter[]{new FileNameFilter()});
        outputNameEditText.setOnFocusChangeListener(new BrariLorFocusListener(this));
        outputNameEditText.addTextChangedListener(new BrariLorTextWatcher(this));

        AutoCompleteTextView saveAs = findViewById(R.id.save_as_spinner);
        saveAs.setAdapter(ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item));
        // false keeps the first entry from triggering filtering or a dropdown; showing it matches
        // saveAsPosition 0.
        saveAs.setText(saveAs.getAdapter().getItem(0).toString(), false);
        // A tap shows the whole list without the user having to type.
        saveAs.setOnClickListener(v -> saveAs.showDropDown());
        saveAs.setOnItemClickListener(new BrariLorItemClickListener(this, saveAs));

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new BrariLorApplyListener(this));
    }

    /**
     * Plays or pauses the song through the engine, with the tempo, pitch and formant set now.
     */
    public void togglePlayback() {
        // Whether to play or pause comes from the view's state, not the engine's.
        if (playerView.isPlaying()) {
            superPower.onPlayPause(false, 1.0f);
            playerView.setPausedState();
            // Removing the watcher on pause stops it from re-posting against a paused song.
            handler.removeCallbacks(completionWatcher);
        } else {
            superPower.onPlayPause(true, 1.0f);
            playerView.setPlayingState();
            // The watcher is started only with playback, for its first check 250 ms later.
            handler.postDelayed(completionWatcher, 250);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null && playerView.isPlaying()) {
            // Leaving the screen pauses through the same toggle, so the view and the watcher stay
            // in step with the engine.
            togglePlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watcher is removed so it never runs after the view is gone; the engine is paused
        // here, not destroyed.
        handler.removeCallbacks(completionWatcher);
        if (superPower != null) {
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
        /**
         * Stays null if the screen was already closing at start, so every use checks it first.
         */
        public AdDialogHolder progressDialog;
        /**
         * The updater posts from this main-looper handler, so it keeps polling while
         * doInBackground blocks in mixingOutput.
         */
        public final Handler progressHandler = new Handler(Looper.getMainLooper());
        public Runnable progressUpdater;

        public Progress(BrariLor activity) {
            // A weak reference, so a long render does not keep a closed screen alive; each step
            // fetches it again and checks it.
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            BrariLor activity = (BrariLor) activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                progressDialog = DialogUtils.showProgressDialog(activity, activity.getString(R.string.processing));
            }
        }

        @Override
        public Integer doInBackground(String... params) {
            BrariLor activity = (BrariLor) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.superPower == null) {
                // 0 falls into the failure branch of onPostExecute, but only if the screen is
                // still alive there.
                return 0;
            }
            SuperPower superPower = activity.superPower;
            progressUpdater = new Runnable() {
                @Override
                public void run() {
                    publishProgress(superPower.getProgress());
                    progressHandler.postDelayed(this, 250);
                }
            };
            progressHandler.postDelayed(progressUpdater, 250);
            // Blocks until rendering ends; only 1 counts as success.
            return superPower.mixingOutput(activity.song.getPath(), activity.outputPath, 0);
        }

        @Override
        public void onProgressUpdate(Double... values) {
            if (progressDialog != null) {
                // The fraction becomes whole percent, truncated: 0.376 shows as 37.
                progressDialog.updateProgress((int) (values[0] * 100));
            }
        }

        @Override
        public void onPostExecute(Integer result) {
            // Stops the polling first, whatever the result, so no update comes after completion.
            progressHandler.removeCallbacks(progressUpdater);
            BrariLor activity = (BrariLor) activityReference.get();
            if (progressDialog != null) {
                // The dialog is closed before the activity checks, so it does not outlive the task
                // even when the screen is gone.
                DialogUtils.dismissDialog(progressDialog.dialog);
                progressDialog = null;
            }
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Any result other than 1, including the 0 from the early return, gets the failure
            // toast.
            if (result != 1) {
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                return;
            }
            MediaLibrary.trimEnabled = true;
            MediaUtils.scanMediaFile(activity.outputPath, activity.getApplicationContext());
            MediaUtils.saveAsRingtoneType(activity.outputPath, activity.saveAsPosition, activity);
            new OutputNotifier(activity);
            DialogUtils.showOutputDialog(activity, activity.outputPath, MediaUtils.getFileBaseName(activity.outputPath));
            // Resets the name for the next save.
            activity.outputNameEditText.setText(activity.defaultOutputName);
        }
    }
}
