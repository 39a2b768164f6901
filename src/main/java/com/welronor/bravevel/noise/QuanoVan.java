package com.welronor.bravevel.noise;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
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

import androidx.fragment.app.FragmentTransaction;

import com.welronor.bravevel.miniplayer.PlayLayoutMini;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import java.io.File;
import java.util.Locale;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.main.playback.SongPlayerDialog;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;
import quanovan.listeners.DurationSeekListener;
import quanovan.listeners.GainSeekListener;
import quanovan.listeners.LongClickMode2Listener;
import quanovan.listeners.LongClickMode3Listener;
import quanovan.listeners.LongClickMode4Listener;
import quanovan.listeners.LongClickMode6Listener;
import quanovan.listeners.LongClickMode7Listener;
import quanovan.listeners.LongClickMode8Listener;
import quanovan.listeners.NoOpDialogClickListener;
import quanovan.listeners.NoOpDialogClickListenerB;
import quanovan.listeners.NoOpDialogClickListenerC;
import quanovan.listeners.OriginalModeDialogListener;
import quanovan.listeners.OriginalModeDialogListenerB;
import quanovan.listeners.OriginalModeDialogListenerC;
import quanovan.listeners.PrimarySlotStoreClickListener;
import quanovan.listeners.ProcessTempRunnable;
import quanovan.listeners.ReductionSeekListener;
import quanovan.listeners.SaveNoiseProfileClickListener;
import quanovan.listeners.SecondarySlotStoreClickListener;
import quanovan.listeners.SensitivitySeekListener;
import quanovan.listeners.ShowHelpClickListener;
import quanovan.listeners.SmoothingSeekListener;
import quanovan.listeners.SmoothingSeekListenerB;
import quanovan.listeners.StartTimeSeekListener;
import quanovan.listeners.SwapSlotsClickListener;
import quanovan.listeners.TempProgressListener;
import quanovan.listeners.TitleRestoreFocusListener;
import quanovan.listeners.TitleTextWatcher;

/**
 * Noise removal on one song (extra "SONG"). Mode 0 is the original; modes 1-3 are FFT denoising of
 * white, vinyl and shellac noise (reduction, smoothing), 5-7 non-local means and wavelet denoising
 * (sensitivity, smoothing), 4 and 8 FFT denoising from a noise profile taken at a chosen second
 * (duration, gain; 8 also follows the noise). Each mode's result is rendered to a .TEMP file, kept
 * per mode and played in the mini player from the play button; the preview renders ten seconds
 * for PreviewDialog. Save moves the result to 噪音消除.
 */
public class QuanoVan extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    public Song originalSong;
    public Song outputSong;
    public PlayLayoutMini player;
    public TextView songTitle;
    public RadioGroup modeRadioGroup;
    public EditText filenameField;
    public Button saveButton;
    public String defaultTitle;
    public int ringtoneType = 0;
    public AdDialogHolder progressDialog;
    public AlertDialog settingsDialog;

    public int selectedNoiseMode = 0;
    public String[] ffmpegCommand;
    public String previewPath;

    // working values of the open settings dialog
    public int reductionLevel;
    public int smoothingLevel;
    public int gainLevel = 100;
    public int durationMs = 3000;
    public int noiseProfileStartSec = 0;

    // stored per mode: reduction (sensitivity for 5-7) and smoothing
    public int mode1Reduction = 30, mode1Smoothing = 0;
    public int mode2Reduction = 30, mode2Smoothing = 0;
    public int mode3Reduction = 30, mode3Smoothing = 0;
    public int mode5Reduction = 50, mode5Smoothing = 10;
    public int mode6Reduction = 50, mode6Smoothing = 10;
    public int mode7Reduction = 10, mode7Smoothing = 5;
    // stored for the profile modes 4 and 8
    public int savedGain = 100;
    public int savedDuration = 3000;

    public Song mode1Output, mode2Output, mode3Output, mode4Output, mode5Output, mode6Output,
            mode7Output, mode8Output;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Two loads, so the original and the shown output are separate objects.
        originalSong = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        outputSong = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        super.onCreate(savedInstanceState);
        if (originalSong == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_noise_remover);
        setTitle(R.string.noise_remover);

        songTitle = findViewById(R.id.song_title);
        player = findViewById(R.id.player);
        player.setOnButtonsClickListener(new PlayClickListener(this));
        showOutputSong();

        modeRadioGroup = findViewById(R.id.noise_modes);
        modeRadioGroup.setOnCheckedChangeListener(this);
        modeRadioGroup.getChildAt(2).setOnLongClickListener(new LongClickMode2Listener(this));
        modeRadioGroup.getChildAt(3).setOnLongClickListener(new LongClickMode3Listener(this));
        modeRadioGroup.getChildAt(4).setOnLongClickListener(new LongClickMode4Listener(this));
        modeRadioGroup.getChildAt(6).setOnLongClickListener(new LongClickMode6Listener(this));
        modeRadioGroup.getChildAt(7).setOnLongClickListener(new LongClickMode7Listener(this));
        modeRadioGroup.getChildAt(8).setOnLongClickListener(new LongClickMode8Listener(this));

        findViewById(R.id.help_button).setOnClickListener(new ShowHelpClickListener(this));
        findViewById(R.id.preview).setOnClickListener(this);

        defaultTitle = MediaUtils.getSafeFileName(originalSong.getTitle());
        filenameField = findViewById(R.id.output_name);
        filenameField.setText(defaultTitle);
        filenameField.setFilters(new InputFilter[]{new FileNameFilter()});
        filenameField.setOnFocusChangeListener(new TitleRestoreFocusListener(this));
        filenameField.addTextChangedListener(new TitleTextWatcher(this));

        AutoCompleteTextView saveAs = findViewById(R.id.save_as_type);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item);
        saveAs.setAdapter(adapter);
        saveAs.setText(adapter.getItem(0), false);
        saveAs.setOnItemClickListener(new RingtoneTypeListener(this, saveAs));

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new SaveNoiseProfileClickListener(this));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        MediaUtils.hideKeyboard(this, filenameField);
        if (player.isPlaying())
            player.playButton.performClick();
        selectedNoiseMode = Math.max(0, group.indexOfChild(group.findViewById(checkedId)));
        if (selectedNoiseMode == 0) {
            processRequestedMode();
        } else {
            showSettingsDialog();
        }
    }

    /**
     * The settings of the chosen mode. Modes 1-3 and 5-7 edit their stored pair, 4 and 8 the
     * profile settings; Cancel goes back to the original.
     */
    public void showSettingsDialog() {
        int mode = selectedNoiseMode;
        boolean profile = mode == 4 || mode == 8;
        View view = getLayoutInflater().inflate(profile ? R.layout.dialog_noise_profile : R.layout.dialog_noise_reduction, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(((RadioButton) modeRadioGroup.getChildAt(mode)).getText());
        builder.setView(view);
        builder.setCancelable(false);
        View.OnClickListener apply;
        if (profile) {
            gainLevel = savedGain;
            durationMs = savedDuration;
            bindSeek(view, R.id.first_seek, R.id.first_value, 10, gainLevel / 100, new GainSeekListener(this, (TextView) view.findViewById(R.id.first_value)));
            bindSeek(view, R.id.second_seek, R.id.second_value, 10, durationMs / 1000, new DurationSeekListener(this, (TextView) view.findViewById(R.id.second_value)));
            TextView startLabel = view.findViewById(R.id.start_value);
            startLabel.setText(getString(R.string.select_starting_time_of_noise_profile) + " :- " + MediaUtils.formatDurationLong(noiseProfileStartSec * 1000L));
            SeekBar start = view.findViewById(R.id.start_seek);
            start.setMax((int) Math.max(0, originalSong.getDuration() / 1000));
            start.setProgress(noiseProfileStartSec);
            start.setOnSeekBarChangeListener(new StartTimeSeekListener(this, startLabel));
            builder.setPositiveButton(R.string.ok, NoOpDialogClickListenerC.INSTANCE);
            builder.setNegativeButton(R.string.cancel, new OriginalModeDialogListenerC(this));
            apply = new SwapSlotsClickListener(this);
        } else if (mode <= 3) {
            ((TextView) view.findViewById(R.id.first_label)).setText(R.string.noise_reduction);
            reductionLevel = getStoredReduction(mode);
            smoothingLevel = getStoredSmoothing(mode);
            bindSeek(view, R.id.first_seek, R.id.first_value, 97, reductionLevel, new ReductionSeekListener(this, (TextView) view.findViewById(R.id.first_value)));
            bindSeek(view, R.id.second_seek, R.id.second_value, 50, smoothingLevel, new SmoothingSeekListener(this, (TextView) view.findViewById(R.id.second_value)));
            builder.setPositiveButton(R.string.ok, NoOpDialogClickListener.INSTANCE);
            builder.setNegativeButton(R.string.cancel, new OriginalModeDialogListener(this));
            apply = new PrimarySlotStoreClickListener(this);
        } else {
            ((TextView) view.findViewById(R.id.first_label)).setText(R.string.noise_sensitivity);
            reductionLevel = getStoredReduction(mode);
            smoothingLevel = getStoredSmoothing(mode);
            bindSeek(view, R.id.first_seek, R.id.first_value, 100, reductionLevel, new SensitivitySeekListener(this, (TextView) view.findViewById(R.id.first_value)));
            bindSeek(view, R.id.second_seek, R.id.second_value, 50, smoothingLevel, new SmoothingSeekListenerB(this, (TextView) view.findViewById(R.id.second_value)));
            builder.setPositiveButton(R.string.ok, NoOpDialogClickListenerB.INSTANCE);
            builder.setNegativeButton(R.string.cancel, new OriginalModeDialogListenerB(this));
            apply = new SecondarySlotStoreClickListener(this);
        }
        settingsDialog = builder.create();
        settingsDialog.show();
        // OK keeps the dialog until the settings are stored and applied.
        settingsDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(apply);
    }

    public void bindSeek(View view, int seekId, int labelId, int max, int progress, SeekBar.OnSeekBarChangeListener listener) {
        SeekBar seekBar = view.findViewById(seekId);
        seekBar.setMax(max);
        seekBar.setOnSeekBarChangeListener(listener);
        seekBar.setProgress(progress);
        listener.onProgressChanged(seekBar, progress, false);
    }

    /**
     * Closes the settings dialog; the mode's earlier result is dropped, since its settings may
     * have changed, and the mode is rendered again.
     */
    public void applySettings() {
        if (settingsDialog != null)
            DialogUtils.dismissDialog(settingsDialog);
        settingsDialog = null;
        setModeOutput(selectedNoiseMode, null);
        processRequestedMode();
    }

    /**
     * Shows the result of the selected mode: the original for 0, the kept result when there is
     * one, else it is rendered on a worker thread with a progress dialog.
     */
    public void processRequestedMode() {
        int mode = selectedNoiseMode;
        if (mode == 0) {
            outputSong = MediaUtils.copySong(originalSong);
            showOutputSong();
            return;
        }
        Song kept = getModeOutput(mode);
        if (kept != null && new File(kept.getPath()).exists()) {
            outputSong = kept;
            showOutputSong();
            return;
        }
        String path = MediaUtils.getTempOutputPath(defaultTitle, originalSong.getExtension());
        String[] command = {"-y", "-i", originalSong.getPath(), "-af", buildFilter(mode), "-vn", path};
        if (progressDialog != null)
            DialogUtils.dismissDialog(progressDialog.dialog);
        progressDialog = DialogUtils.showProgressDialog(this, getString(R.string.please_wait));
        new Thread(new RenderRunnable(this, command, path, mode)).start();
    }

    /**
     * The preview button: ten seconds of the selected mode from the start, for PreviewDialog
     * (which replaces the -ss and -t values at 7 and 9 for another start or length).
     */
    @Override
    public void onClick(View v) {
        if (selectedNoiseMode == 0) {
            Toast.makeText(this, getString(R.string.original_audio_option_selected), Toast.LENGTH_SHORT).show();
            return;
        }
        if (player.isPlaying())
            player.playButton.performClick();
        previewPath = MediaUtils.getTempOutputPath("preview", originalSong.getExtension());
        ffmpegCommand = new String[]{"-y", "-i", originalSong.getPath(), "-af", buildFilter(selectedNoiseMode), "-vn",
                "-ss", "0", "-t", "10", previewPath};
        progressDialog = DialogUtils.showProgressDialog(this, getString(R.string.creating_preview));
        new Thread(new ProcessTempRunnable(this)).start();
    }

    public String buildFilter(int mode) {
        switch (mode) {
            case 1:
                return "afftdn=nt=w:nr=" + Math.max(1, mode1Reduction) + ":gs=" + mode1Smoothing;
            case 2:
                return "afftdn=nt=v:nr=" + Math.max(1, mode2Reduction) + ":gs=" + mode2Smoothing;
            case 3:
                return "afftdn=nt=s:nr=" + Math.max(1, mode3Reduction) + ":gs=" + mode3Smoothing;
            case 5:
                return "anlmdn=s=" + mode5Reduction + ":m=" + (mode5Smoothing + 1);
            case 6:
                return "anlmdn=s=" + mode6Reduction + ":m=" + (mode6Smoothing + 1) + ":p=0.006:r=0.018";
            case 7:
                return String.format(Locale.US, "afwtdn=sigma=%.3f:softness=%.1f", mode7Reduction / 1000.0, Math.min(10, mode7Smoothing / 5.0));
            case 4:
            case 8:
            default:
                // The noise is sampled from the profile second for the profile duration (a song
                // under 10 s can leave the start below 0).
                double start = Math.max(0, noiseProfileStartSec);
                double end = start + savedDuration / 1000.0;
                return String.format(Locale.US, "asendcmd=c='%.3f afftdn sn start;%.3f afftdn sn stop',afftdn=nr=30%s,volume=%.2f",
                        start, end, mode == 8 ? ":tn=1" : "", savedGain / 100.0);
        }
    }

    public int getStoredReduction(int mode) {
        switch (mode) {
            case 1: return mode1Reduction;
            case 2: return mode2Reduction;
            case 3: return mode3Reduction;
            case 5: return mode5Reduction;
            case 6: return mode6Reduction;
            default: return mode7Reduction;
        }
    }

    public int getStoredSmoothing(int mode) {
        switch (mode) {
            case 1: return mode1Smoothing;
            case 2: return mode2Smoothing;
            case 3: return mode3Smoothing;
            case 5: return mode5Smoothing;
            case 6: return mode6Smoothing;
            default: return mode7Smoothing;
        }
    }

    public Song getModeOutput(int mode) {
        switch (mode) {
            case 1: return mode1Output;
            case 2: return mode2Output;
            case 3: return mode3Output;
            case 4: return mode4Output;
            case 5: return mode5Output;
            case 6: return mode6Output;
            case 7: return mode7Output;
            case 8: return mode8Output;
            default: return null;
        }
    }

    public void setModeOutput(int mode, Song song) {
        switch (mode) {
            case 1: mode1Output = song; break;
            case 2: mode2Output = song; break;
            case 3: mode3Output = song; break;
            case 4: mode4Output = song; break;
            case 5: mode5Output = song; break;
            case 6: mode6Output = song; break;
            case 7: mode7Output = song; break;
            case 8: mode8Output = song; break;
        }
    }

    /**
     * Called on the UI thread when a mode's render ends.
     */
    public void onModeRendered(int mode, String path, boolean result) {
        if (progressDialog != null)
            DialogUtils.dismissDialog(progressDialog.dialog);
        progressDialog = null;
        Song song = result ? MediaLibrary.loadSongByPath(path) : null;
        if (song == null) {
            Toast.makeText(this, R.string.some_problem_output, Toast.LENGTH_LONG).show();
            return;
        }
        setModeOutput(mode, song);
        if (mode == selectedNoiseMode) {
            outputSong = song;
            showOutputSong();
        }
    }

    /**
     * Shows the name of outputSong; the play button plays it in the mini player.
     */
    public void showOutputSong() {
        songTitle.setText(outputSong == null ? "" : outputSong.getTitle());
    }

    /**
     * Plays outputSong in the mini player; one shows at a time, under the "MiniPlayerTrim" tag.
     */
    public void playOutputSong() {
        if (outputSong == null)
            return;
        SongPlayerDialog playerDialog = SongPlayerDialog.newInstance(outputSong.getPath(), outputSong.getTitle());
        FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(this, "MiniPlayerTrim");
        if (transaction != null && !playerDialog.isAdded())
            playerDialog.show(transaction, "MiniPlayerTrim");
    }

    public static final class RenderRunnable implements Runnable {
        public final QuanoVan remover;
        public final String[] command;
        public final String path;
        public final int mode;

        public RenderRunnable(QuanoVan remover, String[] command, String path, int mode) {
            this.remover = remover;
            this.command = command;
            this.path = path;
            this.mode = mode;
        }

        @Override
        public void run() {
            boolean result = HitroExecution.getInstance().process_temp(command, remover.getApplicationContext(),
                    new TempProgressListener(remover), remover.originalSong.getPath());
            remover.runOnUiThread(new RenderDoneRunnable(remover, mode, path, result));
        }
    }

    public static final class RenderDoneRunnable implements Runnable {
        public final QuanoVan remover;
        public final int mode;
        public final String path;
        public final boolean result;

        public RenderDoneRunnable(QuanoVan remover, int mode, String path, boolean result) {
            this.remover = remover;
            this.mode = mode;
            this.path = path;
            this.result = result;
        }

        @Override
        public void run() {
            if (!remover.isFinishing() && !remover.isDestroyed())
                remover.onModeRendered(mode, path, result);
        }
    }

    /**
     * The "save as" choice (music, alarm, notification, ringtone); any but music needs the
     * permission to write system settings.
     */
    public static final class RingtoneTypeListener implements android.widget.AdapterView.OnItemClickListener {
        public final QuanoVan remover;
        public final AutoCompleteTextView view;

        public RingtoneTypeListener(QuanoVan remover, AutoCompleteTextView view) {
            this.remover = remover;
            this.view = view;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View v, int position, long id) {
            remover.ringtoneType = position;
            if (position != 0 && android.os.Build.VERSION.SDK_INT >= 23 && !android.provider.Settings.System.canWrite(remover))
                MediaUtils.showSettingsPermissionDialog(remover, view);
        }
    }
    public static final class PlayClickListener extends PlayLayoutMini.OnButtonsClickListener {
        public final QuanoVan remover;

        public PlayClickListener(QuanoVan remover) {
            this.remover = remover;
        }

        @Override
        public void onPlayPauseClicked() {
            remover.playOutputSong();
        }
    }
}
