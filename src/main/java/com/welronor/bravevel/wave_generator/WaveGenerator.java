/*
 * Builds an FFmpeg lavfi command for a 1 kHz sine tone from this activity's setting fields and
 * runs it in FFmpegWork. That task holds the activity only weakly and, on success, loads the
 * output file as a Song into both currentSong and cachedSong. The seek bars, the dropdowns and the
 * channel radios hand this activity to their listeners, which change those fields; regenerate
 * reads the fields when it is called. regenerate shows progressDialog and the task dismisses it.
 * The mini player's button and showPreview open the current tone in a SongPlayerDialog, replacing
 * any dialog already shown under the same tag.
 */
package com.welronor.bravevel.wave_generator;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ob.audip.R;
import com.welronor.bravevel.coroutineasynctask.CoroutineAsyncTask;
import com.welronor.bravevel.miniplayer.PlayLayoutMini;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import java.lang.ref.WeakReference;

import app.ads.BaseActivity;
import app.audio.config.SampleRate;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.garroto.ChannelCheckedListener;
import app.garroto.ChannelDialogListener;
import app.garroto.DurationCycleListener;
import app.garroto.DurationLongClickListener;
import app.garroto.DurationSeekListener;
import app.garroto.FadeSeekListener;
import app.garroto.FileNameWatcher;
import app.garroto.GainSeekListener;
import app.garroto.NameFocusListener;
import app.garroto.NoOpDialogListener;
import app.garroto.NoOpProgressListener;
import app.garroto.OutputFormatItemListener;
import app.garroto.ResetLongClickListener;
import app.garroto.SampleRateItemListener;
import app.garroto.SaveClickListener;
import app.garroto.SeekStepAddListener;
import app.garroto.SeekStepDownListener;
import app.garroto.SeekStepSubListener;
import app.garroto.SeekStepUpListener;
import app.main.playback.SongPlayerDialog;
import app.text.StringHelper;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * Generates a 1 kHz sine test tone (duration, fade in and out, gain in dB, sample rate, channels;
 * the app's output format) into the temp folder; choosing the wave (or a long press on it) asks
 * for the channels and makes it (ChannelDialogListener, which reuses the last one when nothing
 * changed); the save button (SaveClickListener) moves it to 波形拾取.
 */
public class WaveGenerator extends BaseActivity {

    public static int requestCode;
    // the step sizes of the duration's -/+ step buttons, in seconds (durationIndex 0..8)
    public static final int[] SEEK_STEPS = {1, 5, 10, 15, 30, 60, 120, 300, 600};

    // the settings: seconds, seconds, dB, Hz, 1 or 2
    public int duration = 10;
    public int fadeDuration = 1;
    public int gain = 0;
    public int sampleRate = 44100;
    public int channelCount = 2;
    // the settings the cached song was made with
    public int savedDuration;
    public int savedFade;
    public int savedGain;
    public int savedSampleRate;
    public int savedChannels;
    public Song cachedSong;
    // the tone the page shows and the save button saves
    public Song currentSong;

    /**
     * Index into SEEK_STEPS; applyDuration sets it together with seekStep, so the two always
     * match.
     */
    public int durationIndex = 0;
    public int seekStep = 1;
    public int ringtoneType = 0;

    public PlayLayoutMini previewPlayer;
    public TextView previewTitle;
    public TextView stepText;
    public RadioGroup channelGroup;
    public EditText nameEditText;
    public String defaultName;
    public Button saveButton;
    /**
     * Built by regenerate and read by FFmpegWork on its background thread; each call to regenerate
     * replaces it and outputPath.
     */
    public String[] ffmpegCommand;
    public String outputPath;
    /**
     * Shown by regenerate, then dismissed and cleared in FFmpegWork.onPostExecute; if the activity
     * is finishing by then, that method returns before it reaches the dialog.
     */
    public AdDialogHolder progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wave_generator);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        previewTitle = findViewById(R.id.song_title);
        previewPlayer = findViewById(R.id.player);
        // Replays currentSong in the dialog player; before the first successful generation,
        // currentSong is null and a tap does nothing.
        previewPlayer.setOnButtonsClickListener(new PlayLayoutMini.OnButtonsClickListener() {
            @Override
            public void onPlayPauseClicked() {
                if (currentSong != null) {
                    showPreview(currentSong.getPath(), currentSong.getTitle());
                }
            }
        });

        channelGroup = findViewById(R.id.wave_group);
        channelGroup.setOnCheckedChangeListener(new ChannelCheckedListener(this));
        channelGroup.getChildAt(0).setOnLongClickListener(new ResetLongClickListener(this));

        TextView durationText = findViewById(R.id.duration_value);
        SeekBar durationSeek = findViewById(R.id.duration_seek);
        durationSeek.setOnSeekBarChangeListener(new DurationSeekListener(this, durationText));
        // Moving from 0 to 10 triggers the listener, which writes the duration label for the
        // starting 10 seconds.
        durationSeek.setProgress(duration);
        findViewById(R.id.duration_down).setOnClickListener(new SeekStepDownListener(this, durationSeek));
        findViewById(R.id.duration_up).setOnClickListener(new SeekStepUpListener(this, durationSeek));
        findViewById(R.id.duration_sub).setOnClickListener(new SeekStepSubListener(this, durationSeek));
        findViewById(R.id.duration_add).setOnClickListener(new SeekStepAddListener(this, durationSeek));
        stepText = findViewById(R.id.step_text);
        stepText.setOnClickListener(new DurationCycleListener(this));
        stepText.setOnLongClickListener(new DurationLongClickListener(this));
        // Index 0 gives a 1-second step and writes the step label.
        applyDuration(durationIndex);

        TextView fadeText = findViewById(R.id.fade_value);
        SeekBar fadeSeek = findViewById(R.id.fade_seek);
        fadeSeek.setOnSeekBarChangeListener(new FadeSeekListener(this, fadeText));
        // A fade of 1 differs from the starting progress of 0, so the fade label is set through
        // its listener.
        fadeSeek.setProgress(fadeDuration);
        TextView gainText = findViewById(R.id.gain_value);
        SeekBar gainSeek = findViewById(R.id.gain_seek);
        gainSeek.setOnSeekBarChangeListener(new GainSeekListener(this, gainText));
        gainSeek.setProgress(gain);
        // progress 0 does not call the listener: the labels get their first values here
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), gain, gainText);

        AutoCompleteTextView rateView = findViewById(R.id.sample_rate_spinner);
        ArrayAdapter<SampleRate> rates = new ArrayAdapter<>(this, R.layout.dropdown_menu_popup_item, SampleRate.values());
        rateView.setAdapter(rates);
        // Shows 44100 to match the sampleRate field's default; passing false sets the text without
        // filtering the dropdown list by it.
        rateView.setText(SampleRate.HZ_44100.name(), false);
        // A tap opens the full list, so the field works as a picker rather than as a text entry.
        rateView.setOnClickListener(v -> rateView.showDropDown());
        rateView.setOnItemClickListener(new SampleRateItemListener(this, rates));

        nameEditText = findViewById(R.id.output_name);
        defaultName = StringHelper.appendTimestamp(new StringBuilder().append("WaveAudio"));
        nameEditText.setText(defaultName);
        // setFilters replaces any filters from the layout, so FileNameFilter is the only filter on
        // this field.
        nameEditText.setFilters(new InputFilter[]{new FileNameFilter()});
        nameEditText.setOnFocusChangeListener(new NameFocusListener(this));
        nameEditText.addTextChangedListener(new FileNameWatcher(this));

        AutoCompleteTextView saveAs = findViewById(R.id.save_as_spinner);
        saveAs.setAdapter(ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item));
        // Starts the save-as choice on the first entry of the save_as array.
        saveAs.setText(saveAs.getAdapter().getItem(0).toString(), false);
        saveAs.setOnClickListener(v -> saveAs.showDropDown());
        saveAs.setOnItemClickListener(new OutputFormatItemListener(this, saveAs));

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Sets the step of the duration's -/+ step buttons (SEEK_STEPS[index]) and shows it.
     */
    public void applyDuration(int index) {
        // index must be within 0..8, the range of SEEK_STEPS; e.g. 4 gives a 30-second step.
        durationIndex = index;
        seekStep = SEEK_STEPS[index];
        stepText.setText(seekStep + " 秒");
    }

    /**
     * Asks for the channels of the wave, then makes it again (ChannelDialogListener).
     */
    public void resetPreview() {
        // a long press on the wave before it was chosen chooses it: its change listener comes back here
        if (channelGroup.getCheckedRadioButtonId() == View.NO_ID) {
            ((RadioButton) channelGroup.getChildAt(0)).setChecked(true);
            return;
        }
        // The root is null because the view goes into the dialog, which supplies its layout
        // parameters.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wave_channels, null);
        RadioGroup channels = view.findViewById(R.id.channels);
        // Preselects the current count: 1 checks mono, and any other value checks stereo.
        channels.check(channelCount == 1 ? R.id.mono : R.id.stereo);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.channel)
                .setView(view)
                .setPositiveButton(R.string.ok, new ChannelDialogListener(this, channels, 0))
                .setNegativeButton(R.string.cancel, NoOpDialogListener.INSTANCE);
        DialogUtils.showDialog(this, builder);
    }

    /**
     * Writes the tone with the current settings to a temp file off the UI thread; it becomes the
     * shown and the cached song.
     */
    public void regenerate() {
        // When the storage check fails, the method returns without generating anything and
        // currentSong stays as it was.
        if (!MediaUtils.checkStorageSpace(this, 200L, false)) {
            return;
        }
        // both fades fit in the tone
        double fade = Math.min(fadeDuration, duration / 2.0d);
        // The extension follows the app-wide output format kept in MediaLibrary.outputFormat.
        outputPath = MediaUtils.getTempOutputPath("WaveAudio", MediaLibrary.outputFormat);
        // lavfi generates the sine at sampleRate for duration seconds; afade fades in from 0 and
        // fades out from duration minus fade, volume applies gain in dB, -ac sets 1 or 2 channels
        // and -y overwrites an existing file. E.g. duration 10, fade 1 and gain -6 give
        // afade=t=in:d=1.0,afade=t=out:st=9.0:d=1.0,volume=-6dB.
        ffmpegCommand = new String[]{"-f", "lavfi", "-i", "sine=frequency=1000:sample_rate=" + sampleRate + ":duration=" + duration,
                "-af", "afade=t=in:d=" + fade + ",afade=t=out:st=" + (duration - fade) + ":d=" + fade + ",volume=" + gain + "dB",
                "-ac", String.valueOf(channelCount), "-ar", String.valueOf(sampleRate),
                "-metadata", "artist=AudioLab", "-y", outputPath};
        // The dialog stays up until FFmpegWork.onPostExecute dismisses it.
        progressDialog = DialogUtils.showProgressDialog(this, getString(R.string.creating_preview));
        // The task reads ffmpegCommand and outputPath from this activity's fields, so both are set
        // before execute.
        new FFmpegWork(this).execute(new Void[0]);
    }

    /**
     * Shows currentSong on the page; its play button plays it in the mini player.
     */
    public void showSavedSong() {
        // currentSong must be non-null here; FFmpegWork calls this only after assigning it.
        previewTitle.setText(currentSong.getTitle());
    }

    /**
     * Plays a file in the mini player; one shows at a time, under the "MiniPlayerTrim" tag.
     */
    public void showPreview(String path, String name) {
        SongPlayerDialog playerDialog = SongPlayerDialog.newInstance(path, name);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The shown dialog is removed in the same transaction that shows the new one, so only one
        // stays under the tag.
        Fragment shown = manager.findFragmentByTag("MiniPlayerTrim");
        if (shown != null) {
            transaction.remove(shown);
        }
        // A freshly created dialog is not yet added, so this check passes on each call.
        if (!playerDialog.isAdded()) {
            playerDialog.show(transaction, "MiniPlayerTrim");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public static class FFmpegWork extends CoroutineAsyncTask<Void, Void, Boolean> {

        public FFmpegWork(WaveGenerator activity) {
            // The activity is held weakly so it can be collected while FFmpeg runs; both callbacks
            // then find null and skip their work.
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            WaveGenerator activity = (WaveGenerator) activityReference.get();
            // Returns false without running FFmpeg when the screen is gone; onPostExecute makes
            // the same check and stops there too.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
            // NoOpProgressListener reports nothing, so the open progress dialog is the only sign
            // of the work.
            return HitroExecution.getInstance().process_temp(activity.ffmpegCommand, activity.getApplicationContext(),
                    NoOpProgressListener.INSTANCE, "");
        }

        @Override
        public void onPostExecute(Boolean success) {
            WaveGenerator activity = (WaveGenerator) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Dismissed before the result is checked, so the dialog also closes when the run
            // fails.
            if (activity.progressDialog != null) {
                DialogUtils.dismissDialog(activity.progressDialog.dialog);
                activity.progressDialog = null;
            }
            // A failed run and an output the library cannot load both end in the toast, and
            // currentSong keeps its previous value.
            Song song = success ? MediaLibrary.loadSongByPath(activity.outputPath) : null;
            if (song == null) {
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                return;
            }
            activity.currentSong = song;
            // Both fields point at the same Song; cachedSong is the one ChannelDialogListener can
            // reuse when the settings are unchanged.
            activity.cachedSong = song;
            activity.showSavedSong();
        }
    }
}
