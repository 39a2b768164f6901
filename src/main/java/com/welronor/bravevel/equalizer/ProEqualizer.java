/*
 * Loads one song by path, opens it in player A of a newly created SuperPower engine, and wires the
 * band sliders and save controls. Each slider gets its own listener class, which is given this
 * activity and the band's gain label. The mini player's button goes through togglePlayback, which
 * keeps the engine and the button's drawn state in step. The name field, save-as list and save
 * button hand the activity to listener classes. Progress then renders the song into outputName off
 * the main thread and, on a result of 1, scans the file, applies the chosen type and shows the
 * output dialog.
 */
package com.welronor.bravevel.equalizer;

import android.os.Bundle;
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
import app.audio.effect.listener.ProgressDialogHelper;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.equalizer.listeners.ApplyClickListener;
import app.equalizer.listeners.EmptyFieldWatcher;
import app.equalizer.listeners.EqBand0SeekListener;
import app.equalizer.listeners.EqBand10SeekListener;
import app.equalizer.listeners.EqBand11SeekListener;
import app.equalizer.listeners.EqBand12SeekListener;
import app.equalizer.listeners.EqBand13SeekListener;
import app.equalizer.listeners.EqBand14SeekListener;
import app.equalizer.listeners.EqBand15SeekListener;
import app.equalizer.listeners.EqBand16SeekListener;
import app.equalizer.listeners.EqBand17SeekListener;
import app.equalizer.listeners.EqBand1SeekListener;
import app.equalizer.listeners.EqBand2SeekListener;
import app.equalizer.listeners.EqBand3SeekListener;
import app.equalizer.listeners.EqBand4SeekListener;
import app.equalizer.listeners.EqBand5SeekListener;
import app.equalizer.listeners.EqBand6SeekListener;
import app.equalizer.listeners.EqBand7SeekListener;
import app.equalizer.listeners.EqBand8SeekListener;
import app.equalizer.listeners.EqBand9SeekListener;
import app.equalizer.listeners.FocusChangeListener;
import app.equalizer.listeners.ItemClickListener;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * The 18-band equaliser on one song (extra "SONG"): each band's gain is its slider's progress
 * minus 40 dB, heard at once in the engine's player; save renders the song through the bands into
 * 均衡调节 as WAV.
 */
public class ProEqualizer extends BaseActivity {
    /**
     * A slider's progress at 0 dB.
     */
    public static final int FLAT = 40;

    /**
     * One gain per slider, band0Gain through band17Gain. Nothing in this class writes them; each
     * band listener is given the activity.
     */
    public int band0Gain, band1Gain, band2Gain, band3Gain, band4Gain, band5Gain, band6Gain, band7Gain, band8Gain,
            band9Gain, band10Gain, band11Gain, band12Gain, band13Gain, band14Gain, band15Gain, band16Gain, band17Gain;
    /**
     * The engine used by togglePlayback and by Progress's render; it is assigned in onCreate right
     * after the previous engine is destroyed.
     */
    public SuperPower equalizerEngine;
    public Song song;
    public PlayLayoutMini playerView;
    public EditText outputNameField;
    public Button saveButton;
    /**
     * The song title made file-safe; the name field starts out holding it.
     */
    public String defaultOutputName;
    /**
     * The output file's path, made from the name when saving.
     */
    public String outputName;
    /**
     * Index into the save-as list, 0 being its first entry; Progress passes it to
     * saveAsRingtoneType and sets it back to 0 after a good save.
     */
    public int selectedOption = 0;

    /**
     * The song is looked up before super.onCreate and before any layout or engine work, so a null
     * result can toast and finish the screen without touching the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        song = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        super.onCreate(savedInstanceState);
        if (song == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_pro_equalizer);
        setTitle(R.string.equalizer);

        // A fresh engine: no effect or band of an earlier screen carries over.
        SuperPower.destroySuperpower();
        // Player A opens the song here; togglePlayback checks its load state before any play.
        equalizerEngine = SuperPower.getInstance(getApplicationContext());
        equalizerEngine.initialisePlayerA(song.getPath());

        ((TextView) findViewById(R.id.song_title)).setText(song.getTitle());
        playerView = findViewById(R.id.player);
        playerView.setOnButtonsClickListener(new PlayLayoutMini.OnButtonsClickListener() {
            @Override
            public void onPlayPauseClicked() {
                togglePlayback();
            }
        });

        // Every band is set up the same way through bind, and each pairs its slider with a
        // matching gain label id.
        bind(R.id.band0, new EqBand0SeekListener(this, (TextView) findViewById(R.id.band0_gain)));
        bind(R.id.band1, new EqBand1SeekListener(this, (TextView) findViewById(R.id.band1_gain)));
        bind(R.id.band2, new EqBand2SeekListener(this, (TextView) findViewById(R.id.band2_gain)));
        bind(R.id.band3, new EqBand3SeekListener(this, (TextView) findViewById(R.id.band3_gain)));
        bind(R.id.band4, new EqBand4SeekListener(this, (TextView) findViewById(R.id.band4_gain)));
        bind(R.id.band5, new EqBand5SeekListener(this, (TextView) findViewById(R.id.band5_gain)));
        bind(R.id.band6, new EqBand6SeekListener(this, (TextView) findViewById(R.id.band6_gain)));
        bind(R.id.band7, new EqBand7SeekListener(this, (TextView) findViewById(R.id.band7_gain)));
        bind(R.id.band8, new EqBand8SeekListener(this, (TextView) findViewById(R.id.band8_gain)));
        bind(R.id.band9, new EqBand9SeekListener(this, (TextView) findViewById(R.id.band9_gain)));
        bind(R.id.band10, new EqBand10SeekListener(this, (TextView) findViewById(R.id.band10_gain)));
        bind(R.id.band11, new EqBand11SeekListener(this, (TextView) findViewById(R.id.band11_gain)));
        bind(R.id.band12, new EqBand12SeekListener(this, (TextView) findViewById(R.id.band12_gain)));
        bind(R.id.band13, new EqBand13SeekListener(this, (TextView) findViewById(R.id.band13_gain)));
        bind(R.id.band14, new EqBand14SeekListener(this, (TextView) findViewById(R.id.band14_gain)));
        bind(R.id.band15, new EqBand15SeekListener(this, (TextView) findViewById(R.id.band15_gain)));
        bind(R.id.band16, new EqBand16SeekListener(this, (TextView) findViewById(R.id.band16_gain)));
        bind(R.id.band17, new EqBand17SeekListener(this, (TextView) findViewById(R.id.band17_gain)));

        // FileNameFilter limits what can be typed into the name, and FocusChangeListener and
        // EmptyFieldWatcher are both given the activity to react to focus and edits.
        defaultOutputName = MediaUtils.getSafeFileName(song.getTitle());
        outputNameField = findViewById(R.id.output_name);
        outputNameField.setText(defaultOutputName);
        outputNameField.setFilters(new InputFilter[]{new FileNameFilter()});
        outputNameField.setOnFocusChangeListener(new FocusChangeListener(this));
        outputNameField.addTextChangedListener(new EmptyFieldWatcher(this));

        AutoCompleteTextView saveAs = findViewById(R.id.save_as_spinner);
        // The save-as choices come from R.array.save_as. The first item is shown with filtering
        // off (the false argument), which matches selectedOption's starting value of 0.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item);
        saveAs.setAdapter(adapter);
        saveAs.setText(adapter.getItem(0), false);
        saveAs.setOnItemClickListener(new ItemClickListener(this, saveAs));

        saveButton = findViewById(R.id.save);
        // ApplyClickListener is given the activity; Progress later reads outputName,
        // outputNameField and selectedOption from it.
        saveButton.setOnClickListener(new ApplyClickListener(this));
    }

    /**
     * A band's slider: -40 to +15 dB, flat at first.
     */
    private void bind(int seekId, SeekBar.OnSeekBarChangeListener listener) {
        // Progress and gain: max 55 with FLAT at 40 gives gain = progress - 40. For example,
        // progress 52 is +12 dB and progress 0 is -40 dB.
        SeekBar seekBar = findViewById(seekId);
        seekBar.setMax(55);
        seekBar.setProgress(FLAT);
        seekBar.setOnSeekBarChangeListener(listener);
        // setProgress ran before the listener was attached, so the listener is called by hand with
        // FLAT and fromUser false to start from the flat state.
        listener.onProgressChanged(seekBar, FLAT, false);
    }

    public void togglePlayback() {
        // Playback is toggled only when loadError() returns 1; any other value leaves the button
        // doing nothing.
        if (equalizerEngine.loadError() != 1) {
            return;
        }
        // The mini player's own playing flag decides between pause and play; the engine is told
        // first, then the view is switched to match.
        if (playerView.isPlaying()) {
            equalizerEngine.onPlayPause(false, 1.0f);
            playerView.setPausedState();
        } else {
            // A song played to its end starts again from the beginning.
            if (equalizerEngine.getPositionMilliSecond() >= equalizerEngine.getTotalAudioLengthMilliSecond()) {
                // Seeking to 0 happens when the position has reached or passed the total length.
                equalizerEngine.setPositionMilliSecond(0, false, false);
            }
            equalizerEngine.onPlayPause(true, 1.0f);
            playerView.setPlayingState();
        }
    }

    @Override
    public void onPause() {
        // playerView is still null when onCreate finished early for a missing song, hence the
        // check. Pausing here stops the sound when the screen leaves the foreground.
        if (playerView != null && playerView.isPlaying()) {
            togglePlayback();
        }
        super.onPause();
    }

    /**
     * Renders the song through the bands into outputName, then saves it as the chosen kind and
     * shows the saved-output dialog. 1 is success.
     */
    public static class Progress extends CoroutineAsyncTask<String, Double, Integer> {
        /**
         * The dialog made in onPreExecute; onPostExecute dismisses it and clears the field before
         * it checks whether the activity is still there.
         */
        public ProgressDialogHelper progressHandle;

        public Progress(ProEqualizer activity) {
            // activityReference is declared by CoroutineAsyncTask. Holding the activity weakly
            // means every later step reads it again and checks for null.
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // This step reads the activity with no null check, so the task must be executed while
            // the activity is alive.
            ProEqualizer activity = (ProEqualizer) activityReference.get();
            progressHandle = new ProgressDialogHelper();
            progressHandle.title = activity.getString(R.string.creating_output);
            progressHandle.createDialog(activity).show();
        }

        @Override
        public Integer doInBackground(String... params) {
            // A missing or finishing activity yields 0, which onPostExecute treats as a failed
            // save.
            ProEqualizer activity = (ProEqualizer) activityReference.get();
            if (activity == null || activity.isFinishing()) {
                return 0;
            }
            // The engine renders the song file into outputName with 0 as the last argument, and
            // its result is returned unchanged.
            return activity.equalizerEngine.mixingOutput(activity.song.getPath(), activity.outputName, 0);
        }

        @Override
        public void onPostExecute(Integer value) {
            ProEqualizer activity = (ProEqualizer) activityReference.get();
            // The dialog is dismissed before the activity check, so it does not outlive a screen
            // that has already closed.
            if (progressHandle != null) {
                DialogUtils.dismissDialog(progressHandle.dialog);
                progressHandle = null;
            }
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // The boxed result is unboxed for the comparison; any value other than 1, including
            // the 0 from a closed activity, shows the problem toast.
            if (value != 1) {
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                return;
            }
            // After a good render the keyboard is hidden and the file goes to the media scanner.
            // It is then set as the chosen kind, selectedOption returns to the first entry, and
            // the notifier and dialog get the path plus the name as typed.
            MediaUtils.hideKeyboard(activity, activity.outputNameField);
            MediaUtils.scanMediaFile(activity.outputName, activity.getApplicationContext());
            MediaUtils.saveAsRingtoneType(activity.outputName, activity.selectedOption, activity);
            activity.selectedOption = 0;
            new OutputNotifier(activity, activity.outputName);
            DialogUtils.showOutputDialog(activity, activity.outputName, String.valueOf(activity.outputNameField.getText()));
        }
    }
}
