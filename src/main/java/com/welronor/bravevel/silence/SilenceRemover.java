/*
 * silenceMode, threshold and detectionMode hold the current choice. applyFilter turns them into
 * what is shown: the original, a kept render, or a confirmation dialog. After the confirmation,
 * onDialogAccepted builds an ffmpeg command, RenderRunnable runs it on a new thread, and
 * RenderedRunnable brings the result back to the UI thread. There onRendered keeps the file and
 * shows it if that mode is still selected. outputSong is the song the play button plays. The three
 * kept results belong to cacheThreshold and cacheDetection and are dropped when these no longer
 * match.
 */
package com.welronor.bravevel.silence;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.main.playback.SongPlayerDialog;
import app.silence.ui.CancelClickListener;
import app.silence.ui.FilterCheckedListener;
import app.silence.ui.NameTextWatcher;
import app.silence.ui.NoOpProgressListenerB;
import app.silence.ui.NoOpProgressListenerC;
import app.silence.ui.NoOpProgressListenerD;
import app.silence.ui.NoOpProgressListenerE;
import app.silence.ui.OutputNameFocusListener;
import app.silence.ui.PeakModeCheckedListener;
import app.silence.ui.PresetItemClickListener;
import app.silence.ui.ResetFilterClickListener;
import app.silence.ui.SaveClickListener;
import app.silence.ui.ThresholdSeekBarListener;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * Removes silence from one song (extra "SONG"): everywhere (1), at the start (2), at the end (3)
 * or at both ends (4), below a threshold in dB, measured by rms or peak (ffmpeg's silenceremove).
 * The results of modes 1-3 are kept while the threshold and detection stay the same; a new render
 * is confirmed first. The result plays in the mini player from the play button; save moves it to
 * 静默消除.
 */
public class SilenceRemover extends BaseActivity {

    /**
     * The mode of the last finished render.
     */
    public static int sharedState = 0;

    /**
     * Never replaced after onCreate; it is the input of every render and the song shown for mode
     * 0.
     */
    public Song originalSong;
    /**
     * Loaded separately from the same path, so it starts as its own object; later replaced by a
     * copy, a kept result or a new render.
     */
    public Song outputSong;
    public PlayLayoutMini player;
    public TextView songTitle;
    public RadioGroup filterGroup;
    public AutoCompleteTextView outputNameView;
    public Button saveButton;
    public TextView thresholdText;
    public String defaultOutputName;
    public int ringtoneType = 0;
    /**
     * Null while no progress dialog is up; a dismissed dialog's holder is cleared in onRendered.
     */
    public AdDialogHolder progressDialog;

    /**
     * 0 is no filter; 1 to 4 are the modes listed in the class comment.
     */
    public int silenceMode = 0;
    /**
     * A negative level in dB; the seek bar holds it in tens, so it moves in steps of 10.
     */
    public int threshold = -50;
    public String detectionMode = "rms";
    public Song allSilenceCache, startSilenceCache, endSilenceCache;
    // threshold and detection the kept results were made with
    public int cacheThreshold = -50;
    public String cacheDetection = "rms";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        originalSong = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        outputSong = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        // super.onCreate runs before the null check, so the early finish below is a valid exit.
        super.onCreate(savedInstanceState);
        if (originalSong == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_silence_remover);
        setTitle(R.string.silence_remover);

        songTitle = findViewById(R.id.song_title);
        player = findViewById(R.id.player);
        player.setOnButtonsClickListener(new PlayClickListener(this));
        // Before any filter is chosen this shows the original title, since outputSong is a fresh
        // load of the same file.
        showOutputSong();

        filterGroup = findViewById(R.id.silence_filters);
        filterGroup.setOnCheckedChangeListener(new FilterCheckedListener(this));
        ((RadioGroup) findViewById(R.id.detection)).setOnCheckedChangeListener(new PeakModeCheckedListener(this));

        thresholdText = findViewById(R.id.threshold_value);
        SeekBar thresholdSeek = findViewById(R.id.threshold_seek);
        ThresholdSeekBarListener thresholdListener = new ThresholdSeekBarListener(this);
        // The seek position is -threshold / 10, for example -50 gives 5. The listener is called by
        // hand with fromUser false to show the starting text, because setProgress ran before the
        // listener was attached.
        thresholdSeek.setProgress(-threshold / 10);
        thresholdListener.onProgressChanged(thresholdSeek, thresholdSeek.getProgress(), false);
        thresholdSeek.setOnSeekBarChangeListener(thresholdListener);

        defaultOutputName = MediaUtils.getSafeFileName(originalSong.getTitle());
        outputNameView = findViewById(R.id.output_name);
        outputNameView.setText(defaultOutputName);
        outputNameView.setFilters(new InputFilter[]{new FileNameFilter()});
        outputNameView.setOnFocusChangeListener(new OutputNameFocusListener(this));
        outputNameView.addTextChangedListener(new NameTextWatcher(this));

        AutoCompleteTextView saveAs = findViewById(R.id.save_as_type);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item);
        saveAs.setAdapter(adapter);
        // The first save-as entry is shown without filtering the list.
        saveAs.setText(adapter.getItem(0), false);
        saveAs.setOnItemClickListener(new PresetItemClickListener(this, saveAs));

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Shows the result of the selected mode: the original for 0, a kept result when the threshold
     * and detection are unchanged, else asks before rendering (Cancel goes back to no filter).
     */
    public void applyFilter() {
        // Mode 0 needs no render; a copy of the original is shown instead.
        if (silenceMode == 0) {
            outputSong = MediaUtils.copySong(originalSong);
            showOutputSong();
            return;
        }
        // Any change of threshold or detection drops all three kept results and records the new
        // settings. For example, results made at -50 rms are all cleared when the user moves to
        // -40, and cacheThreshold becomes -40.
        if (threshold != cacheThreshold || !detectionMode.equals(cacheDetection)) {
            allSilenceCache = null;
            startSilenceCache = null;
            endSilenceCache = null;
            cacheThreshold = threshold;
            cacheDetection = detectionMode;
        }
        // Mode 4 has no kept result, so it always asks before rendering.
        Song kept = silenceMode == 1 ? allSilenceCache : silenceMode == 2 ? startSilenceCache : silenceMode == 3 ? endSilenceCache : null;
        // A kept file may have been deleted since; in that case the mode is rendered again.
        if (kept != null && new File(kept.getPath()).exists()) {
            outputSong = kept;
            showOutputSong();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog title is the radio button at index silenceMode, so mode 2 takes the third
        // child of the group.
        builder.setTitle(((RadioButton) filterGroup.getChildAt(silenceMode)).getText());
        builder.setMessage(getString(R.string.remove_silence_below, threshold, detectionMode));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new CancelClickListener(this));
        builder.setNegativeButton(R.string.cancel, new ResetFilterClickListener(this));
        DialogUtils.showDialog(this, builder);
    }

    /**
     * OK on the confirmation: renders the selected mode on a worker thread.
     */
    public void onDialogAccepted() {
        int mode = silenceMode;
        // For example, a threshold of -50 gives "=-50dB", used for both start and stop thresholds.
        String level = "=" + threshold + "dB";
        // start_periods=1 trims the silence at the beginning, measured by the chosen detection.
        String start = "silenceremove=start_periods=1:start_threshold" + level + ":detection=" + detectionMode;
        String filter;
        HitroExecution.FFmpegTempInterface progress;
        switch (mode) {
            case 1:
                // A negative stop_periods makes silenceremove also cut silent stretches after the
                // start, each at least 0.5 s long.
                filter = start + ":stop_periods=-1:stop_duration=0.5:stop_threshold" + level;
                progress = NoOpProgressListenerB.instance;
                break;
            case 2:
                filter = start;
                progress = NoOpProgressListenerC.instance;
                break;
            case 3:
                // Reverse, trim the new start, and reverse back: together this trims only the end.
                filter = "areverse," + start + ",areverse";
                progress = NoOpProgressListenerD.instance;
                break;
            default:
                // Trims the start, then applies the same reverse-trim-reverse step to trim the end
                // as well.
                filter = start + ",areverse," + start + ",areverse";
                progress = NoOpProgressListenerE.instance;
                break;
        }
        String path = MediaUtils.getTempOutputPath(defaultOutputName, originalSong.getExtension());
        // -y lets ffmpeg overwrite an existing file at the temp path, and -vn drops any video
        // stream such as cover art.
        String[] command = {"-y", "-i", originalSong.getPath(), "-af", filter, "-vn", path};
        // An earlier progress dialog is dismissed first, so only one is up while this render runs.
        if (progressDialog != null)
            DialogUtils.dismissDialog(progressDialog.dialog);
        progressDialog = DialogUtils.showProgressDialog(this, getString(R.string.please_wait));
        // The mode goes along with the job, so a result that arrives after the user switched modes
        // is still stored under its own mode.
        new Thread(new RenderRunnable(this, command, path, mode, progress)).start();
    }

    public void onRendered(int mode, String path, boolean result) {
        if (progressDialog != null)
            DialogUtils.dismissDialog(progressDialog.dialog);
        progressDialog = null;
        // Recorded even when the render failed.
        sharedState = mode;
        // A true result with no file at the path counts as a failure too.
        Song song = result && new File(path).exists() ? MediaLibrary.loadSongByPath(path) : null;
        if (song == null) {
            // Nothing left above the threshold, or ffmpeg failed.
            Toast.makeText(this, R.string.some_problem_output, Toast.LENGTH_LONG).show();
            return;
        }
        if (mode == 1)
            allSilenceCache = song;
        else if (mode == 2)
            startSilenceCache = song;
        else if (mode == 3)
            endSilenceCache = song;
        // A render for mode 2 that finishes after the user picked mode 3 is kept but not shown.
        if (mode == silenceMode) {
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
        // Nothing to play if no song could be loaded.
        if (outputSong == null)
            return;
        SongPlayerDialog playerDialog = SongPlayerDialog.newInstance(outputSong.getPath(), outputSong.getTitle());
        FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(this, "MiniPlayerTrim");
        // A null transaction skips the player entirely.
        if (transaction != null && !playerDialog.isAdded())
            playerDialog.show(transaction, "MiniPlayerTrim");
    }

    public static final class RenderRunnable implements Runnable {
        public final SilenceRemover remover;
        public final String[] command;
        public final String path;
        public final int mode;
        public final HitroExecution.FFmpegTempInterface progress;

        public RenderRunnable(SilenceRemover remover, String[] command, String path, int mode, HitroExecution.FFmpegTempInterface progress) {
            this.remover = remover;
            this.command = command;
            this.path = path;
            this.mode = mode;
            this.progress = progress;
        }

        @Override
        public void run() {
            // process_temp blocks this worker thread until ffmpeg ends and returns whether it
            // succeeded.
            boolean result = HitroExecution.getInstance().process_temp(command, remover.getApplicationContext(), progress, remover.originalSong.getPath());
            // onRendered touches views, so the result is posted back to the UI thread.
            remover.runOnUiThread(new RenderedRunnable(remover, mode, path, result));
        }
    }

    public static final class RenderedRunnable implements Runnable {
        public final SilenceRemover remover;
        public final int mode;
        public final String path;
        public final boolean result;

        public RenderedRunnable(SilenceRemover remover, int mode, String path, boolean result) {
            this.remover = remover;
            this.mode = mode;
            this.path = path;
            this.result = result;
        }

        @Override
        public void run() {
            // When the screen is already gone, the result is dropped; the rendered file stays at
            // its path.
            if (!remover.isFinishing() && !remover.isDestroyed())
                remover.onRendered(mode, path, result);
        }
    }
    public static final class PlayClickListener extends PlayLayoutMini.OnButtonsClickListener {
        public final SilenceRemover remover;

        public PlayClickListener(SilenceRemover remover) {
            this.remover = remover;
        }

        @Override
        public void onPlayPauseClicked() {
            remover.playOutputSong();
        }
    }
}
