/*
 * Lets the user pick one of four loudness options for a single song and renders the chosen one
 * with an ffmpeg audio filter. Choosing an option goes through applyFilter, which copies the
 * source, renders speechnorm directly, or opens a settings dialog whose seek bars feed the
 * *Setting fields. buildFilter turns those fields into the -af string. processFilter copies the
 * settings into the applied* fields and starts RenderRunnable on a worker thread. That runnable
 * posts RenderedRunnable back to the UI thread, so onRendered can file the result by option and
 * show it only if that option is still selected. The preview builds its own ten-second command and
 * keeps it in fields.
 */
package com.welronor.bravevel.normalise;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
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
import app.normalise.listeners.ApplySongDialogListener;
import app.normalise.listeners.ConvertClickListener;
import app.normalise.listeners.DecibelSeekListener;
import app.normalise.listeners.DynaudnormLongClickListener;
import app.normalise.listeners.FileNameWatcher;
import app.normalise.listeners.FilterSelectListener;
import app.normalise.listeners.LevelSeekListener;
import app.normalise.listeners.LoudnessSeekListener;
import app.normalise.listeners.LoudnormLongClickListener;
import app.normalise.listeners.NormaliseCheckListener;
import app.normalise.listeners.NormalizeMessageClickListener;
import app.normalise.listeners.OddRangeSeekListener;
import app.normalise.listeners.OriginalOptionDialogListener;
import app.normalise.listeners.PeakSeekListener;
import app.normalise.listeners.PercentSeekListener;
import app.normalise.listeners.PreviewClickListener;
import app.normalise.listeners.ProcessRunnable;
import app.normalise.listeners.RangeSeekListener;
import app.normalise.listeners.ResetFilterDialogListener;
import app.normalise.listeners.SaveClickListener;
import app.normalise.listeners.SilentTempListener;
import app.normalise.listeners.SongChangeDialogListener;
import app.normalise.listeners.TitleFocusListener;
import app.normalise.listeners.ValueSeekListener;
import app.normalise.listeners.WriteSettingsItemListener;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * Normalises the loudness of one song (extra "SONG"): option 0 is the original, 1 dynaudnorm
 * (frame length, gauss window, peak, maximum gain, channel coupling), 2 loudnorm (integrated
 * loudness, loudness range, true peak, offset), 3 speechnorm. The dynaudnorm and loudnorm results
 * are kept with the settings they were made with. The result plays in the mini player from the
 * play button; the preview renders ten seconds for PreviewDialog; save moves the result to 规范音频.
 */
public class AudioNormalize extends BaseActivity {

    /**
     * Loaded from the path in the "SONG" extra; every render and preview command in this class
     * reads from this path, never from outputSong.
     */
    public Song sourceSong;
    /**
     * The song shown and played; replaced by a copy of sourceSong for option 0 or by a finished
     * render whose option is still selected, and may be null, which showOutputSong and
     * playOutputSong tolerate.
     */
    public Song outputSong;
    public PlayLayoutMini player;
    public TextView songTitle;
    public RadioGroup optionGroup;
    public EditText outputNameEditText;
    public Button saveButton;
    public String defaultOutputName;
    public int saveOption = 0;
    /**
     * At most one progress dialog is kept: each start dismisses the previous one before showing
     * its own, and onRendered clears it.
     */
    public AdDialogHolder progressDialog;
    /**
     * Lets applyFilter refuse to open a second settings dialog while one is showing.
     */
    public AlertDialog settingsDialog;

    /**
     * Also the index of the matching RadioButton in optionGroup, and compared in onRendered to
     * decide whether a finished render is shown.
     */
    public int selectedOption = 0;
    /**
     * Set together with previewPath by startProcessing just before ProcessRunnable starts.
     */
    public String[] ffmpegCommand;
    public String previewPath;

    /**
     * Last successful render for each option, kept even after the user selects another option;
     * speechnorm results are not stored here.
     */
    public Song dynaudnormSong;
    public Song loudnormSong;

    // dynaudnorm: frame length in tens of ms, gauss window (2n+1 frames), peak in %, maximum gain,
    // channel coupling; with the values dynaudnormSong was made with
    public int percentSetting = 20, oddRangeSetting = 7, levelSetting = 95, valueSetting = 10;
    public boolean normaliseChecked = true;
    public int appliedPercent, appliedOddRange, appliedLevel, appliedValue;
    public boolean appliedNormalise;

    // loudnorm: integrated loudness (progress - 70 LUFS), loudness range, true peak (progress - 9
    // dBTP), offset (progress - 99 dB); with the values loudnormSong was made with
    public int decibelSetting = 46, peakSetting = 7, loudnessSetting = 7, rangeSetting = 99;
    public int appliedDecibel, appliedPeak, appliedLoudness, appliedRange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both songs are loaded from the same path before super.onCreate, but only sourceSong is
        // checked for null.
        sourceSong = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        outputSong = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        super.onCreate(savedInstanceState);
        // With no readable song the activity finishes before any layout is set, so the view fields
        // stay null and nothing below runs.
        if (sourceSong == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_audio_normalize);
        setTitle(R.string.normalize_audio);

        songTitle = findViewById(R.id.song_title);
        player = findViewById(R.id.player);
        player.setOnButtonsClickListener(new PlayClickListener(this));
        // Shows the title at once, since outputSong starts loaded from the same path as the
        // source.
        showOutputSong();

        optionGroup = findViewById(R.id.normalize_filters);
        optionGroup.setOnCheckedChangeListener(new FilterSelectListener(this));
        findViewById(R.id.dynaudnorm).setOnLongClickListener(new DynaudnormLongClickListener(this));
        findViewById(R.id.loudnorm).setOnLongClickListener(new LoudnormLongClickListener(this));
        findViewById(R.id.help_button).setOnClickListener(new NormalizeMessageClickListener(this));
        findViewById(R.id.preview).setOnClickListener(new PreviewClickListener(this));

        // Also the base name of the temp file that processFilter renders into.
        defaultOutputName = MediaUtils.getSafeFileName(sourceSong.getTitle());
        outputNameEditText = findViewById(R.id.output_name);
        outputNameEditText.setText(defaultOutputName);
        outputNameEditText.setFilters(new InputFilter[]{new FileNameFilter()});
        outputNameEditText.setOnFocusChangeListener(new TitleFocusListener(this));
        outputNameEditText.addTextChangedListener(new FileNameWatcher(this));

        AutoCompleteTextView saveAs = findViewById(R.id.save_as_type);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item);
        saveAs.setAdapter(adapter);
        // Preselects the first save_as entry; false keeps the dropdown from filtering or popping
        // up.
        saveAs.setText(adapter.getItem(0), false);
        saveAs.setOnItemClickListener(new WriteSettingsItemListener(this, saveAs));

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.convert).setOnClickListener(new ConvertClickListener(this));
    }

    /**
     * After an option is chosen: the original for 0, speechnorm at once for 3, else the settings
     * of dynaudnorm or loudnorm (one dialog at a time).
     */
    public void applyFilter() {
        // Returns early so a repeated selection event cannot stack a second settings dialog over
        // the first.
        if (settingsDialog != null && settingsDialog.isShowing())
            return;
        if (selectedOption == 0) {
            // Option 0 needs no render: a copy of the source becomes the output straight away.
            outputSong = MediaUtils.copySong(sourceSong);
            showOutput();
            return;
        }
        // speechnorm has no settings here, so it renders at once without a dialog.
        if (selectedOption == 3) {
            processFilter();
            return;
        }
        boolean dynamic = selectedOption == 1;
        View view = getLayoutInflater().inflate(dynamic ? R.layout.dialog_dynaudnorm : R.layout.dialog_loudnorm, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title is read from the child at index selectedOption, so option numbers must match
        // the order of the RadioButtons in the group.
        builder.setTitle(((RadioButton) optionGroup.getChildAt(selectedOption)).getText());
        builder.setView(view);
        // Not cancelable, so the dialog can only be left through the OK or Cancel listeners.
        builder.setCancelable(false);
        if (dynamic) {
            // Each bar gets its max and the current setting; for example frame_seek runs 0..800
            // and becomes f = max(10, progress * 10) ms in buildFilter.
            bindSeek(view, R.id.frame_seek, 800, percentSetting, new PercentSeekListener(this, (TextView) view.findViewById(R.id.frame_value)));
            bindSeek(view, R.id.gauss_seek, 150, oddRangeSetting, new OddRangeSeekListener(this, (TextView) view.findViewById(R.id.gauss_value)));
            bindSeek(view, R.id.peak_seek, 100, levelSetting, new LevelSeekListener(this, (TextView) view.findViewById(R.id.peak_value)));
            bindSeek(view, R.id.gain_seek, 100, valueSetting, new ValueSeekListener(this, (TextView) view.findViewById(R.id.gain_value)));
            CheckBox coupling = view.findViewById(R.id.coupling);
            coupling.setChecked(normaliseChecked);
            coupling.setOnCheckedChangeListener(new NormaliseCheckListener(this));
            builder.setPositiveButton(R.string.ok, new SongChangeDialogListener(this));
            builder.setNegativeButton(R.string.cancel, new OriginalOptionDialogListener(this));
        } else {
            // loudness_seek runs 0..65 and becomes I = progress - 70, so the default 46 gives -24;
            // offset_seek runs 0..198 and maps to -99..99.
            bindSeek(view, R.id.loudness_seek, 65, decibelSetting, new DecibelSeekListener(this, (TextView) view.findViewById(R.id.loudness_value)));
            bindSeek(view, R.id.range_seek, 50, peakSetting, new PeakSeekListener(this, (TextView) view.findViewById(R.id.range_value)));
            bindSeek(view, R.id.true_peak_seek, 9, loudnessSetting, new LoudnessSeekListener(this, (TextView) view.findViewById(R.id.true_peak_value)));
            bindSeek(view, R.id.offset_seek, 198, rangeSetting, new RangeSeekListener(this, (TextView) view.findViewById(R.id.offset_value)));
            builder.setPositiveButton(R.string.ok, new ApplySongDialogListener(this));
            builder.setNegativeButton(R.string.cancel, new ResetFilterDialogListener(this));
        }
        settingsDialog = builder.create();
        settingsDialog.show();
    }

    /**
     * Max is set before progress so settings above the default max of 100, such as 150 or 198, are
     * not clamped; the listener is attached first so setProgress already reports to it.
     */
    public void bindSeek(View view, int seekId, int max, int progress, SeekBar.OnSeekBarChangeListener listener) {
        SeekBar seekBar = view.findViewById(seekId);
        seekBar.setMax(max);
        seekBar.setOnSeekBarChangeListener(listener);
        seekBar.setProgress(progress);
        // setProgress only notifies when the value changes, so this direct call fills the value
        // label even when progress equals the bar's current value, such as 0.
        listener.onProgressChanged(seekBar, progress, false);
    }

    /**
     * Reads the live *Setting fields, not the applied ones.
     */
    public String buildFilter() {
        switch (selectedOption) {
            case 1:
                // Locale.US keeps a decimal point in p. The defaults give
                // dynaudnorm=f=200:g=15:p=0.95:m=10:n=1, and a frame progress of 0 is raised to
                // f=10.
                return String.format(Locale.US, "dynaudnorm=f=%d:g=%d:p=%.2f:m=%d:n=%d", Math.max(10, percentSetting * 10),
                        2 * oddRangeSetting + 1, levelSetting / 100.0, valueSetting, normaliseChecked ? 1 : 0);
            case 2:
                return String.format(Locale.US, "loudnorm=I=%d:LRA=%d:TP=%d:offset=%d", Math.min(-5, decibelSetting - 70),
                        peakSetting, loudnessSetting - 9, rangeSetting - 99);
            default:
                // Option 3 and any other value fall through to plain speechnorm.
                return "speechnorm";
        }
    }

    /**
     * Renders the selected option with its settings on a worker thread; the settings are noted
     * as the ones its result is made with.
     */
    public void processFilter() {
        // The option is captured now so the result is filed under the option it was made with,
        // even if the selection changes during the render.
        int option = selectedOption;
        // Records the settings that dynaudnormSong or loudnormSong will be made with; speechnorm
        // has none to record.
        if (option == 1) {
            appliedPercent = percentSetting;
            appliedOddRange = oddRangeSetting;
            appliedLevel = levelSetting;
            appliedValue = valueSetting;
            appliedNormalise = normaliseChecked;
        } else if (option == 2) {
            appliedDecibel = decibelSetting;
            appliedPeak = peakSetting;
            appliedLoudness = loudnessSetting;
            appliedRange = rangeSetting;
        }
        // The temp path is built from defaultOutputName and the source extension, and -y lets a
        // later render overwrite it.
        String path = MediaUtils.getTempOutputPath(defaultOutputName, sourceSong.getExtension());
        // loudnorm works at 192 kHz: the result keeps the song's rate.
        int rate = MediaUtils.getSampleRate(sourceSong.getPath());
        // When the rate cannot be read (0 or less), 44100 Hz is used; -vn drops any video stream.
        String[] command = {"-y", "-i", sourceSong.getPath(), "-af", buildFilter(), "-ar", String.valueOf(rate > 0 ? rate : 44100), "-vn", path};
        // Dismisses an earlier progress dialog first, so only the newest render's dialog is shown.
        if (progressDialog != null)
            DialogUtils.dismissDialog(progressDialog.dialog);
        progressDialog = DialogUtils.showProgressDialog(this, getString(R.string.please_wait));
        new Thread(new RenderRunnable(this, command, path, option)).start();
    }

    /**
     * Plays outputSong.
     */
    public void showOutput() {
        showOutputSong();
    }

    /**
     * Preview and convert: ten seconds of the selected option from the start, for PreviewDialog
     * (which replaces the -ss and -t values at 7 and 9 for another start or length).
     */
    public void startProcessing() {
        // The original needs no preview, so option 0 only shows a message.
        if (selectedOption == 0) {
            Toast.makeText(this, getString(R.string.original_audio_option_selected), Toast.LENGTH_SHORT).show();
            return;
        }
        // Stops playback through the player's own play button before the preview renders.
        if (player.isPlaying())
            player.playButton.performClick();
        previewPath = MediaUtils.getTempOutputPath("preview", sourceSong.getExtension());
        // Layout: 0 -y, 1 -i, 2 source, 3 -af, 4 filter, 5 -vn, 6 -ss, 7 start "0", 8 -t, 9 length
        // "10", 10 previewPath. Unlike processFilter, this command sets no -ar.
        ffmpegCommand = new String[]{"-y", "-i", sourceSong.getPath(), "-af", buildFilter(), "-vn",
                "-ss", "0", "-t", "10", previewPath};
        if (progressDialog != null)
            DialogUtils.dismissDialog(progressDialog.dialog);
        progressDialog = DialogUtils.showProgressDialog(this, getString(R.string.creating_preview));
        // ProcessRunnable receives only the activity, so the command and path reach it through the
        // ffmpegCommand and previewPath fields set above.
        new Thread(new ProcessRunnable(this)).start();
    }

    /**
     * Runs on the UI thread through RenderedRunnable, with the option captured by processFilter.
     */
    public void onRendered(int option, String path, boolean result) {
        if (progressDialog != null)
            DialogUtils.dismissDialog(progressDialog.dialog);
        // Cleared so the next start finds no dialog to dismiss.
        progressDialog = null;
        // A render counts only if ffmpeg reported success and the file exists and loads; a true
        // result with no file still ends in the error toast.
        Song song = result && new File(path).exists() ? MediaLibrary.loadSongByPath(path) : null;
        if (song == null) {
            Toast.makeText(this, R.string.some_problem_output, Toast.LENGTH_LONG).show();
            return;
        }
        // Results are filed by the option they were made with; a speechnorm result can only reach
        // outputSong.
        if (option == 1)
            dynaudnormSong = song;
        else if (option == 2)
            loudnormSong = song;
        // If another option was picked during the render, the result is stored but not shown.
        if (option == selectedOption) {
            outputSong = song;
            showOutput();
        }
    }

    /**
     * Shows the name of outputSong; the play button plays it in the mini player.
     */
    public void showOutputSong() {
        // A null outputSong shows an empty title rather than failing.
        songTitle.setText(outputSong == null ? "" : outputSong.getTitle());
    }

    /**
     * Plays outputSong in the mini player; one shows at a time, under the "MiniPlayerTrim" tag.
     */
    public void playOutputSong() {
        if (outputSong == null)
            return;
        SongPlayerDialog playerDialog = SongPlayerDialog.newInstance(outputSong.getPath(), outputSong.getTitle());
        // When prepareFragmentTransaction returns null, no player is shown.
        FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(this, "MiniPlayerTrim");
        if (transaction != null && !playerDialog.isAdded())
            playerDialog.show(transaction, "MiniPlayerTrim");
    }

    /**
     * Worker-thread side of a render: it holds the activity, command, temp path and option, and
     * hands the outcome back to the UI thread.
     */
    public static final class RenderRunnable implements Runnable {
        public final AudioNormalize normalize;
        public final String[] command;
        public final String path;
        public final int option;

        public RenderRunnable(AudioNormalize normalize, String[] command, String path, int option) {
            this.normalize = normalize;
            this.command = command;
            this.path = path;
            this.option = option;
        }

        @Override
        public void run() {
            // Blocks this worker thread until ffmpeg finishes; progress goes to
            // SilentTempListener, and the source path is passed along with the command.
            boolean result = HitroExecution.getInstance().process_temp(command, normalize.getApplicationContext(),
                    SilentTempListener.INSTANCE, normalize.sourceSong.getPath());
            // onRendered touches views and dialogs, so it is posted to the UI thread.
            normalize.runOnUiThread(new RenderedRunnable(normalize, option, path, result));
        }
    }

    /**
     * UI-thread side that carries the render outcome into onRendered.
     */
    public static final class RenderedRunnable implements Runnable {
        public final AudioNormalize normalize;
        public final int option;
        public final String path;
        public final boolean result;

        public RenderedRunnable(AudioNormalize normalize, int option, String path, boolean result) {
            this.normalize = normalize;
            this.option = option;
            this.path = path;
            this.result = result;
        }

        @Override
        public void run() {
            // Skipped once the activity is finishing or destroyed, so a late render updates no
            // dead views and shows no toast.
            if (!normalize.isFinishing() && !normalize.isDestroyed())
                normalize.onRendered(option, path, result);
        }
    }
    /**
     * Routes the mini player's play/pause button to playOutputSong, which opens SongPlayerDialog
     * for outputSong.
     */
    public static final class PlayClickListener extends PlayLayoutMini.OnButtonsClickListener {
        public final AudioNormalize normalize;

        public PlayClickListener(AudioNormalize normalize) {
            this.normalize = normalize;
        }

        @Override
        public void onPlayPauseClicked() {
            normalize.playOutputSong();
        }
    }
}
