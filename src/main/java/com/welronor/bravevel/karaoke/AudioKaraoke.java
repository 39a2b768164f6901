/*
 * Loads one song into the SuperPower engine, lets the user shape it with the custom effect panel
 * while hearing it in the mini player, and renders the shaped song to a file. onCreate looks the
 * song up before calling super, so a missing song can close the screen at once. It then resets the
 * engine and pushes the starting gains, tempo and pitch into it. The slider, reset and save
 * listeners are each handed this activity. Saving runs through the nested Progress task, which
 * reads player, song and outputName from the activity through a weak reference and renders off the
 * UI thread.
 */
package com.welronor.bravevel.karaoke;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;
import com.welronor.bravevel.coroutineasynctask.CoroutineAsyncTask;
import com.welronor.bravevel.fensaria.ENRefreshView;
import com.welronor.bravevel.miniplayer.PlayLayoutMini;
import com.welronor.bravevel.mixing.eqView.MixingEffectViewCustom;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.superpowered.SuperPower;

import java.lang.ref.WeakReference;

import app.ads.BaseActivity;
import app.audio.effect.listener.ProgressDialogHelper;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.karaoke.listeners.EffectSliderListener;
import app.karaoke.listeners.HelpClickListener;
import app.karaoke.listeners.KaraokeDisableListener;
import app.karaoke.listeners.KaraokeItemClickListener;
import app.karaoke.listeners.NoOpAudioKaraokeClick;
import app.karaoke.listeners.ResetEffectsClickListener;
import app.karaoke.listeners.StartRecordClickListener;
import app.karaoke.listeners.TitleFocusListener;
import app.karaoke.listeners.TitleTextWatcher;
import app.util.AppPreferences;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * A backing track from a song (extra "SONG"): the engine's custom panel sets the low, mid and high
 * gains (0.5 leaves a band as it is), the tempo (0.3 to 2) and the pitch (-12 to +12 semitones),
 * heard at once in the mini player; save renders the song through it into 唱吧伴奏 as WAV.
 */
public class AudioKaraoke extends BaseActivity {
    public SuperPower player;
    public Song song;
    public PlayLayoutMini miniPlayer;
    public float lowGain = 0.5f;
    public float midGain = 0.5f;
    public float highGain = 0.5f;
    public float tempo = 1.0f;
    /**
     * 0 to 24; the engine gets pitch - 12 semitones.
     */
    public int pitch = 12;
    public EditText fileNameEdit;
    public Button saveButton;
    public String defaultName;
    /**
     * The output file's path, made from the name when saving.
     */
    public String outputName;
    public int selectedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The path comes from the intent extra "SONG"; a null result means no playable song, so
        // the screen shows a message and closes before any view is set up.
        song = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        super.onCreate(savedInstanceState);
        if (song == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_audio_karaoke);
        setTitle(R.string.tile_karaoke);

        // A fresh engine: no effect of an earlier screen carries over.
        SuperPower.destroySuperpower();
        player = SuperPower.getInstance(getApplicationContext());
        player.initialisePlayerA(song.getPath());
        // Turns the custom effect on with the starting values: tempo 1, pitch 12 - 12 = 0
        // semitones, and each band gain 0.5.
        player.setCustom(true, tempo, pitch - 12, 0.0f, 0.0f, 0.0f, lowGain, midGain, highGain);

        ((TextView) findViewById(R.id.song_title)).setText(song.getTitle());
        miniPlayer = findViewById(R.id.player);
        miniPlayer.setOnButtonsClickListener(new PlayLayoutMini.OnButtonsClickListener() {
            @Override
            public void onPlayPauseClicked() {
                togglePlayback();
            }
        });

        MixingEffectViewCustom effectView = findViewById(R.id.custom_effect);
        effectView.setLabels(getString(R.string.custom_low), getString(R.string.custom_mid), getString(R.string.custom_high),
                getString(R.string.custom_tempo), getString(R.string.custom_pitch));
        // The panel's sliders take fractions, so tempo and pitch are scaled: tempo 1 / 2 = 0.5 and
        // pitch 12 / 24.0 = 0.5, both in the middle.
        effectView.setSliderValues(lowGain, midGain, highGain, tempo / 2, pitch / 24.0f);
        // The value labels show engine units, so pitch is shown as pitch - 12 and reads 0 at the
        // start.
        effectView.setValueTexts(MediaUtils.formatDecimal(lowGain), MediaUtils.formatDecimal(midGain), MediaUtils.formatDecimal(highGain),
                MediaUtils.formatDecimal(tempo), MediaUtils.formatDecimal(pitch - 12));
        effectView.setOnProgressChangedListener(new EffectSliderListener(this, effectView));
        ENRefreshView resetView = findViewById(R.id.custom_reset);
        resetView.setOnClickListener(new ResetEffectsClickListener(this, resetView, effectView));
        findViewById(R.id.help).setOnClickListener(new HelpClickListener(this));

        // The default output name is the song title passed through getSafeFileName.
        defaultName = MediaUtils.getSafeFileName(song.getTitle());
        fileNameEdit = findViewById(R.id.output_name);
        fileNameEdit.setText(defaultName);
        fileNameEdit.setFilters(new InputFilter[]{new FileNameFilter()});
        fileNameEdit.setOnFocusChangeListener(new TitleFocusListener(this));
        fileNameEdit.addTextChangedListener(new TitleTextWatcher(this));

        AutoCompleteTextView saveAs = findViewById(R.id.save_as_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item);
        saveAs.setAdapter(adapter);
        // The first save-as entry is shown, which matches selectedPosition's starting value of 0.
        saveAs.setText(adapter.getItem(0), false);
        saveAs.setOnItemClickListener(new KaraokeItemClickListener(this, saveAs));

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new StartRecordClickListener(this));

        // The help shows at the start until the user turns it off.
        if (AppPreferences.getInstance(this).prefs.getBoolean("AudioKaraoke", true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.karaoke_msg_a) + "\n" + getString(R.string.karaoke_msg_b) + "\n" + getString(R.string.karaoke_msg_c));
            builder.setPositiveButton(R.string.ok, NoOpAudioKaraokeClick.instance);
            builder.setNegativeButton(R.string.dont_show_again, new KaraokeDisableListener(this));
            DialogUtils.showDialog(this, builder);
        }
    }

    /**
     * A tap does nothing unless loadError() returns 1, the only value treated as a loaded song.
     * The mini player's isPlaying state, not the engine's, picks pause or play, and each branch
     * updates both so they stay in step.
     */
    public void togglePlayback() {
        if (player.loadError() != 1) {
            return;
        }
        if (miniPlayer.isPlaying()) {
            player.onPlayPause(false, 1.0f);
            miniPlayer.setPausedState();
        } else {
            // A song played to its end starts again from the beginning.
            if (player.getPositionMilliSecond() >= player.getTotalAudioLengthMilliSecond()) {
                player.setPositionMilliSecond(0, false, false);
            }
            player.onPlayPause(true, 1.0f);
            miniPlayer.setPlayingState();
        }
    }

    @Override
    public void onPause() {
        // miniPlayer is still null when onCreate closed early for a missing song. Pausing goes
        // through togglePlayback so that the mini player also shows the paused state.
        if (miniPlayer != null && miniPlayer.isPlaying()) {
            togglePlayback();
        }
        super.onPause();
    }

    /**
     * Renders the song through the custom panel into outputName, then saves it as the chosen kind
     * and shows the saved-output dialog. 1 is success.
     */
    public static class Progress extends CoroutineAsyncTask<String, Double, Integer> {
        /**
         * Set in onPreExecute and cleared once its dialog is dismissed.
         */
        public ProgressDialogHelper progressHandle;

        public Progress(AudioKaraoke activity) {
            // The weak reference lets the activity be collected while the render runs, so every
            // step fetches it again and checks it.
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            AudioKaraoke activity = (AudioKaraoke) activityReference.get();
            progressHandle = new ProgressDialogHelper();
            progressHandle.title = activity.getString(R.string.creating_output);
            progressHandle.createDialog(activity).show();
        }

        @Override
        public Integer doInBackground(String... params) {
            AudioKaraoke activity = (AudioKaraoke) activityReference.get();
            if (activity == null || activity.isFinishing()) {
                return 0;
            }
            // The third argument is the start position that the sing-along screen fills with its
            // take's offset in ms; 0 renders the whole song. The engine's result is returned
            // unchanged.
            return activity.player.mixingOutput(activity.song.getPath(), activity.outputName, 0);
        }

        @Override
        public void onPostExecute(Integer value) {
            AudioKaraoke activity = (AudioKaraoke) activityReference.get();
            // The dialog is dismissed before the activity is checked, so it closes even when the
            // screen is gone.
            if (progressHandle != null) {
                DialogUtils.dismissDialog(progressHandle.dialog);
                progressHandle = null;
            }
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (value != 1) {
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                return;
            }
            // On success the file is scanned into the media store, given the ringtone type picked
            // in the dropdown, and selectedPosition is reset to 0. The output notifier and the
            // output dialog then get the path and the typed name.
            MediaUtils.scanMediaFile(activity.outputName, activity.getApplicationContext());
            MediaUtils.saveAsRingtoneType(activity.outputName, activity.selectedPosition, activity);
            activity.selectedPosition = 0;
            new OutputNotifier(activity, activity.outputName);
            DialogUtils.showOutputDialog(activity, activity.outputName, String.valueOf(activity.fileNameEdit.getText()));
        }
    }
}
