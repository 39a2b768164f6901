/*
 * Runs a one-song audio editor: onCreate checks the song passed in, wires the buttons and switches
 * to listener objects that act on this activity's public fields, and loads the first entry.
 * loadSong prepares a MediaPlayer, resets the selection to the whole song and starts a background
 * thread for the wave, and onSoundFileReady draws it. Each edit fills ffmpegCommand, outputPath
 * and outputName first; FFmpegWork then runs the command and, on success, builds a song with
 * songFor and pushes it through loadSong. runningTask and isProcessing are shared gates: while
 * either is set, onClick and onTouch ignore input.
 */
package com.welronor.bravevel.trim_new;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.audip.R;
import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;
import com.welronor.bravevel.wavelibrary.view.WaveformView;
import com.welronor.ffmpeg.HitroExecution;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import app.ads.BaseActivity;
import app.audio.effect.listener.ActionCallback;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.text.StringHelper;
import app.trim.listeners2.AddSilenceClickListener;
import app.trim.listeners2.AudioErrorListener;
import app.trim.listeners2.AudioFocusListener;
import app.trim.listeners2.BackwardSeekClickListener;
import app.trim.listeners2.CurveCycleListener;
import app.trim.listeners2.DurationLongClickListener;
import app.trim.listeners2.ExportSongRunnable;
import app.trim.listeners2.ExtendRangeClickListener;
import app.trim.listeners2.FFmpegProgressLogger;
import app.trim.listeners2.FadeDialogClickListener;
import app.trim.listeners2.FixEndWhenStartMoveListener;
import app.trim.listeners2.ForceRerenderListener;
import app.trim.listeners2.ForwardSeekClickListener;
import app.trim.listeners2.LoopCutClickListener;
import app.trim.listeners2.LoopDialogClickListener;
import app.trim.listeners2.PasteCopyClickListener;
import app.trim.listeners2.PlaybackCompletionListener;
import app.trim.listeners2.PositionUpdater;
import app.trim.listeners2.ResetConfirmListener;
import app.trim.listeners2.ResetTimeCheckListener;
import app.trim.listeners2.SaveButtonClickListener;
import app.trim.listeners2.SaveConfirmListener;
import app.trim.listeners2.SeekBackwardListener;
import app.trim.listeners2.SeekForwardClickListener;
import app.trim.listeners2.SeekForwardListener;
import app.trim.listeners2.StartPositionClickListener;
import app.trim.listeners2.TrimEndClickListener;
import app.trim.listeners2.TrimItem;
import app.trim.listeners2.TrimSaveClickListener;
import app.trim.listeners2.TrimStackAdapter;
import app.trim.listeners2.TrimStartClickListener;
import app.trim.listeners2.UiThreadPoster;
import app.trim.listeners2.WaveformLoadTask;
import app.util.AppPreferences;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * The single-waveform editor: one song on a waveform with a selection on it, and a stack of
 * edits. Each edit writes a new temp file that is pushed onto the stack (the drawer lists it) and
 * shown. Opened with the song's path in "SONG"; the recorder adds "RECORDING" = true and gets
 * the edited path back in "SONG".
 */
public class TrimActivitySingleWave extends BaseActivity implements TrimStackAdapter.TrimActivityCallback, View.OnClickListener, View.OnTouchListener {

    public static int sTag = 0;
    public static int progressMarker = 0;
    public static final long UPDATE_DELAY = 100;
    // The seek steps of R.array.duration_trim_new, in milliseconds.
    public static final long[] SEEK_STEPS = {10, 50, 100, 250, 500, 1000, 2000, 5000, 10000, 15000, 30000, 60000};

    // The stack of edits; currentIndex is the entry shown.
    public ArrayList<TrimItem> editHistory = new ArrayList<>();
    /**
     * Starts at -1 with no entry; both branches of onCreate set it to 0 before any edit can run,
     * and prepareTrimCommand, finishEdit, TempWork and songFor index editHistory with it
     * unchecked.
     */
    public int currentIndex = -1;
    /**
     * The song as found in the library; the entries hold copies of it, and currentSong follows
     * whatever loadSong shows last.
     */
    public Song originalSong;
    public Song currentSong;
    public String baseName;
    public boolean fromRecorder;
    /**
     * Counts successful FFmpegWork runs; it goes up before the result is loaded.
     */
    public int editCount;

    // The selection and the song's length, in milliseconds.
    public long startTime;
    public long endTime;
    public long duration;
    /**
     * Kept equal to endTime - startTime by setSelection and moveMarker; prepareTrimCommand passes
     * it to ffmpeg as the -t length.
     */
    public long selectionDuration;
    /**
     * Matches the start index: SEEK_STEPS[5] is 1000, so the default step is one second until
     * applyDurationIndex changes both.
     */
    public long seekStep = 1000;
    public int durationIndex = 5;
    /**
     * Read from preferences in onCreate (default true); moveMarker checks it when the start marker
     * moves.
     */
    public boolean fixEndWhenStartMove;
    public boolean forceRerendering;
    public boolean resetTime;

    public WaveformView waveformView;
    /**
     * The decoded wave of the entry shown; null while a load is under way, which makes refreshWave
     * only redraw.
     */
    public CheapSoundFile soundFile;
    /**
     * A wave derived for the next entry: loadSong hands it to the new stack entry and clears it,
     * and a failed FFmpegWork drops it.
     */
    public CheapSoundFile editedSoundFile;
    public boolean skipSoundEdit;
    public boolean needsDecoding;
    public String realExtension = "";
    /**
     * Set only by onSoundFileReady and cleared by loadSong; refreshWave maps times to pixels only
     * while it is true.
     */
    public boolean waveReady;
    public boolean waveLoadFailed;

    public MediaPlayer mediaPlayer;
    public long playbackOffset;
    /**
     * Bound to the main looper, so positionUpdater and stopAtSelectionEnd run on the UI thread and
     * can touch views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable positionUpdater = new PositionUpdater(this);
    public AudioFocusListener audioFocusListener = new AudioFocusListener(this);

    // The work under way: an ffmpeg task, or a flag while a wave loads or a command is prepared.
    public AsyncTask<?, ?, ?> runningTask;
    public View activeOverlay;
    /**
     * Set by loadSong, showProgressDialog and setEditingEnabled(false); cleared by
     * onSoundFileReady and dismissProgressDialog.
     */
    public boolean isProcessing;
    /**
     * At most one dialog: showProgressDialog reuses it and dismissProgressDialog nulls it.
     */
    public AdDialogHolder progressDialog;
    /**
     * Built on the UI thread and read by FFmpegWork.doInBackground, so it must be complete before
     * execute is called.
     */
    public String[] ffmpegCommand;
    /**
     * Assigned together with the command; FFmpegWork counts a run as done only if this file is
     * non-empty afterwards.
     */
    public String outputPath;
    public String outputName;
    /**
     * The source's extension, with 3gp and amr swapped for MediaLibrary.outputFormat so the output
     * path gets a drawable type.
     */
    public String extension;
    public String firstPartPath;
    public String secondPartPath;
    public String silencePath;
    /**
     * TempWork writes into this path and reads it back, so it must be set before that task starts.
     */
    public String tempOutputPath;
    public String copiedPath;
    public String clipPath;
    public boolean copied;
    public boolean trimOperation;
    public boolean deleteMode;
    public boolean fadePending;
    public boolean unsavedChanges;
    public boolean selectionDirty;
    public boolean tempReady;
    public boolean replaceMode;
    public String fadeCurve = "tri";
    public String fadeType = "in";
    public int loopCount = 1;
    public int silenceDuration = 5;
    public boolean silenceAtCursor = true;
    public boolean silenceAtStart;
    public boolean silenceAtEnd;
    public int ringtoneType = 0;
    /**
     * Built once in onCreate from "AudioTrim" through StringHelper.appendTimestamp.
     */
    public String defaultOutputName;
    public ActionCallback pendingAction;

    public TextView titleView;
    public TextView currentTimeText;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView seekStepText;
    public ImageView playButton;
    public ImageView copyPasteIcon;
    public TextView copyPasteLabel;
    public EditText outputNameEdit;
    public LinearLayout saveLayout;
    public View tempIndicator;
    public Animation tempIndicatorAnimation;
    public boolean tempIndicatorLocked;
    public TrimStackAdapter drawerAdapter;
    public RecyclerView drawerRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path may be null or point at a deleted file; both are caught on the next line before
        // the library lookup.
        String path = getIntent().getStringExtra("SONG");
        fromRecorder = getIntent().getBooleanExtra("RECORDING", false);
        // Null covers three cases: no path, no file, or no match in MediaLibrary; the return after
        // finish keeps the rest of onCreate from dereferencing it.
        originalSong = path == null || !new File(path).exists() ? null : MediaLibrary.loadSongByPath(path);
        if (originalSong == null) {
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The trim setting: 1 the single waveform in portrait, 2 in landscape.
        int orientation = AppPreferences.getInstance(this).getDefaultTrimOrientation();
        // Any other stored value leaves the requested orientation unchanged.
        if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // Must come before every findViewById below, which would return null without the layout.
        setContentView(R.layout.activity_trim_single_wave);
        titleView = findViewById(R.id.title_trim);
        currentTimeText = findViewById(R.id.current_time);
        startTimeText = findViewById(R.id.start_time_text);
        endTimeText = findViewById(R.id.end_time_text);
        // a tap on the start or end time types it in the time dialog
        startTimeText.setOnClickListener(new StartPositionClickListener(this));
        endTimeText.setOnClickListener(new TrimEndClickListener(this));
        seekStepText = findViewById(R.id.seek_step);
        waveformView = findViewById(R.id.waveform);
        waveformView.setOnTouchListener(this);
        playButton = findViewById(R.id.play_trim);
        playButton.setOnClickListener(this);
        copyPasteIcon = findViewById(R.id.copy_paste_icon);
        copyPasteLabel = findViewById(R.id.copy_paste_label);
        saveLayout = findViewById(R.id.save_layout);
        tempIndicator = findViewById(R.id.temp_indicator);
        // Built but not started here: it fades from full to 30% opacity over 800 ms and back,
        // without end.
        tempIndicatorAnimation = new AlphaAnimation(1f, 0.3f);
        tempIndicatorAnimation.setDuration(800);
        tempIndicatorAnimation.setRepeatMode(Animation.REVERSE);
        tempIndicatorAnimation.setRepeatCount(Animation.INFINITE);

        seekStepText.setOnClickListener(new CurveCycleListener(this));
        seekStepText.setOnLongClickListener(new DurationLongClickListener(this));
        // Each listener keeps this activity and works on its public fields; only play, effect and
        // stack clicks go to onClick below.
        findViewById(R.id.start_backward).setOnClickListener(new BackwardSeekClickListener(this));
        findViewById(R.id.start_forward).setOnClickListener(new SeekForwardClickListener(this));
        findViewById(R.id.start_cursor).setOnClickListener(new SeekBackwardListener(this));
        findViewById(R.id.end_backward).setOnClickListener(new ExtendRangeClickListener(this));
        findViewById(R.id.end_forward).setOnClickListener(new SeekForwardListener(this));
        findViewById(R.id.end_cursor).setOnClickListener(new ForwardSeekClickListener(this));
        findViewById(R.id.trim_keep).setOnClickListener(new LoopCutClickListener(this));
        findViewById(R.id.trim_delete).setOnClickListener(new TrimSaveClickListener(this));
        findViewById(R.id.trim_silence).setOnClickListener(new TrimStartClickListener(this));
        findViewById(R.id.trim_fade).setOnClickListener(new FadeDialogClickListener(this));
        findViewById(R.id.trim_loop).setOnClickListener(new LoopDialogClickListener(this));
        findViewById(R.id.trim_add_silence).setOnClickListener(new AddSilenceClickListener(this));
        findViewById(R.id.copy_paste).setOnClickListener(new PasteCopyClickListener(this));
        findViewById(R.id.trim_effect).setOnClickListener(this);
        findViewById(R.id.trim_reset).setOnClickListener(new ResetConfirmListener(this));
        findViewById(R.id.trim_stack).setOnClickListener(this);
        findViewById(R.id.trim_save).setOnClickListener(new SaveButtonClickListener(this));

        AppPreferences preferences = AppPreferences.getInstance(this);
        // Preference keys are read directly, with defaults true, false and false; the switches
        // below start from these values.
        fixEndWhenStartMove = preferences.prefs.getBoolean("trimfixEndWhenStartMoveFlag", true);
        forceRerendering = preferences.prefs.getBoolean("trimForceRerendering", false);
        resetTime = preferences.prefs.getBoolean("trimResetTime", false);
        SwitchCompat fixEndSwitch = findViewById(R.id.fix_end_switch);
        // setChecked runs before the listener is attached, so the starting state does not call the
        // listener.
        fixEndSwitch.setChecked(fixEndWhenStartMove);
        fixEndSwitch.setOnCheckedChangeListener(new FixEndWhenStartMoveListener(this));
        SwitchCompat rerenderSwitch = findViewById(R.id.force_rerender_switch);
        rerenderSwitch.setChecked(forceRerendering);
        rerenderSwitch.setOnCheckedChangeListener(new ForceRerenderListener(this));
        SwitchCompat resetTimeSwitch = findViewById(R.id.reset_time_switch);
        resetTimeSwitch.setChecked(resetTime);
        resetTimeSwitch.setOnCheckedChangeListener(new ResetTimeCheckListener(this));

        baseName = MediaUtils.getSafeFileName(originalSong.getTitle());
        defaultOutputName = StringHelper.appendTimestamp(new StringBuilder().append("AudioTrim"));
        // Needs seekStepText, assigned above; with index 5 the step becomes 1000 ms and the label
        // the matching entry of R.array.duration_trim_new.
        applyDurationIndex(durationIndex);

        // The waveform can't be drawn from 3gp or amr: such a source is first written out in
        // MediaLibrary.outputFormat (TempWork), and that copy becomes the first entry.
        String sourceExtension = originalSong.getExtension();
        // The entry is pushed by hand rather than through loadSong, and run() is called directly,
        // so WaveformLoadTask executes on the UI thread inside onCreate.
        if (sourceExtension.equalsIgnoreCase("3gp") || sourceExtension.equalsIgnoreCase("amr")) {
            TrimItem item = new TrimItem();
            item.song = MediaUtils.copySong(originalSong);
            editHistory.add(item);
            currentIndex = 0;
            currentSong = item.song;
            new WaveformLoadTask(this).run();
        } else {
            // Any other type goes through loadSong with addToStack, so a copy of the library song
            // becomes entry 0.
            loadSong(MediaUtils.copySong(originalSong), true);
        }
    }

    /**
     * Shows the song: with addToStack it becomes a new stack entry (with the edited waveform, if
     * one was derived), else it is the entry at currentIndex. The selection is reset to the whole
     * song, the player prepared and the waveform loaded (SongSelectTask).
     */
    public void loadSong(Song song, boolean addToStack) {
        // Removes the pending callbacks before the old player is released below, so none of them
        // runs against it.
        stopPlayback();
        if (addToStack) {
            TrimItem item = new TrimItem();
            // An entry's position equals its index in editHistory at the time it is pushed.
            item.position = editHistory.size();
            item.song = song;
            item.soundFile = editedSoundFile;
            // Cleared once handed over, so the same wave is never attached to a later entry.
            editedSoundFile = null;
            editHistory.add(item);
            currentIndex = editHistory.size() - 1;
        }
        currentSong = song;
        titleView.setText(song.getTitle());
        // The previous player is released before it is replaced, which frees its decoder.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        mediaPlayer.setOnErrorListener(new AudioErrorListener(this));
        // Any Throwable from setDataSource or prepare is caught; duration then comes from reading
        // the file, and the new player is kept either way.
        try {
            mediaPlayer.setDataSource(song.getPath());
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (Throwable th) {
            duration = MediaUtils.getDurationMs(song.getPath(), true);
        }
        playbackOffset = 0;
        // The selection covers the whole song: for a 90,000 ms song, start 0, end 90000 and
        // selectionDuration 90000.
        setSelection(0, duration);
        currentTimeText.setText(MediaUtils.formatDurationLong(0));
        // Blocks taps and touches until onSoundFileReady clears the flag; with soundFile null,
        // refreshWave only invalidates the view meanwhile.
        isProcessing = true;
        waveReady = false;
        soundFile = null;
        // Started on a plain Thread, so loadSong returns at once while the wave is prepared.
        new Thread(new UiThreadPoster(this)).start();
    }

    // The sound file of the entry shown is ready: it is kept on the entry and drawn.
    public void onSoundFileReady() {
        // Bounds check before the wave is stored on its entry, so going back to this entry can
        // reuse it.
        if (currentIndex >= 0 && currentIndex < editHistory.size()) {
            editHistory.get(currentIndex).soundFile = soundFile;
        }
        waveformView.setState(0);
        waveformView.setSoundFile(soundFile);
        waveReady = true;
        isProcessing = false;
        // Now that waveReady is true, the selection set in loadSong is drawn on the wave.
        refreshWave();
    }

    /**
     * Takes both values as given, with no clamping or ordering check, so callers pass 0 <= start
     * <= end <= duration.
     */
    public void setSelection(long start, long end) {
        startTime = start;
        endTime = end;
        selectionDuration = end - start;
        refreshWave();
    }

    /**
     * Moves the end marker (end) or the start marker to position, keeping the selection at
     * least 100 ms long. Unless the end is fixed, the end follows a moved start.
     */
    public void moveMarker(boolean end, long position, boolean seekPlayer) {
        if (end) {
            // The end stays at least 100 ms after the start and never past the song: with start
            // 10000, dragging the end to 5000 gives 10100.
            endTime = Math.max(startTime + 100, Math.min(position, duration));
        } else {
            // The start stays at least 100 ms before the end; e.g. start 10000, end 20000, a move
            // to 15000 keeps 15000, a move to 19950 gives 19900.
            long start = Math.max(0, Math.min(position, endTime - 100));
            if (!fixEndWhenStartMove) {
                // The end moves by the same amount as the start, clamped to duration: moving start
                // 10000 to 15000 takes end 20000 to 25000, but an end already at duration stays
                // put, so the selection shrinks.
                endTime = Math.min(duration, endTime + start - startTime);
            }
            startTime = start;
        }
        selectionDuration = endTime - startTime;
        // onTouch passes false, so dragging on the waveform does not move the playhead.
        if (seekPlayer && mediaPlayer != null) {
            mediaPlayer.seekTo((int) startTime);
        }
        refreshWave();
    }

    // Shows the selection on the waveform and in the time labels.
    public void refreshWave() {
        startTimeText.setText(MediaUtils.formatTimeWithMillis(startTime));
        endTimeText.setText(MediaUtils.formatTimeWithMillis(endTime));
        // The int casts cover times up to about 24 days, far beyond any song here.
        if (soundFile != null && waveReady) {
            waveformView.setSelection(waveformView.millisecondsToPixels((int) startTime), waveformView.millisecondsToPixels((int) endTime));
        } else {
            waveformView.invalidate();
        }
    }

    /**
     * The index must lie in 0..11 for SEEK_STEPS, and the string array needs an entry at the same
     * index; e.g. index 3 gives a 250 ms step.
     */
    public void applyDurationIndex(int index) {
        seekStep = SEEK_STEPS[index];
        seekStepText.setText(getResources().getStringArray(R.array.duration_trim_new)[index]);
    }

    public void onChoiceSelected(int item) {
        // Keeps the chosen index so the step survives later calls that only read durationIndex.
        durationIndex = item;
        applyDurationIndex(item);
    }

    public void stopPlayback() {
        // Both pending runnables go first, so neither fires after the stop.
        handler.removeCallbacks(positionUpdater);
        handler.removeCallbacks(stopAtSelectionEnd);
        // Only a playing player is rewound to startTime; a paused one keeps its position.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo((int) startTime);
        }
        playButton.setImageResource(R.drawable.ic_play);
    }

    public void pausePlayback() {
        // Unlike stopPlayback, the position is kept, so the next play resumes from it if it still
        // lies inside the selection.
        handler.removeCallbacks(stopAtSelectionEnd);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playButton.setImageResource(R.drawable.ic_play);
    }

    // Playback stops at the end of the selection.
    public final Runnable stopAtSelectionEnd = new Runnable() {
        @Override
        public void run() {
            stopPlayback();
        }
    };

    public void onPlaybackCompleted() {
        handler.removeCallbacks(positionUpdater);
        playButton.setImageResource(R.drawable.ic_play);
        // With the reset setting on, the time label returns to the selection start; otherwise the
        // last time shown stays.
        if (resetTime) {
            currentTimeText.setText(MediaUtils.formatDurationLong(startTime));
        }
    }

    public void showProgressDialog() {
        // Shows a dialog only if none is up; isProcessing is set in both cases.
        if (progressDialog == null) {
            progressDialog = DialogUtils.showProgressDialog(this, getString(R.string.process));
        }
        isProcessing = true;
    }

    public void setEditingEnabled(boolean enabled) {
        // Only flips the gate that onClick and onTouch check; no view is disabled.
        isProcessing = !enabled;
    }

    /**
     * The command that keeps the selection: into the next stack file (toStack) or into a temp
     * clip for the paste. Stream copy unless re-rendering is forced; 3gp and amr are re-encoded.
     */
    public void prepareTrimCommand(boolean toStack) {
        // Reads the stack entry rather than currentSong; loadSong and TempWork keep them the same
        // file.
        Song song = editHistory.get(currentIndex).song;
        extension = song.getExtension();
        ArrayList<String> command = new ArrayList<>();
        command.add("-i");
        command.add(song.getPath());
        // Drops the source's metadata and writes the artist tag in its place.
        StringHelper.addFour(command, "-map_metadata", "-1", "-metadata", "artist=Sample Studio");
        // Placed after -i, so ffmpeg applies the seek to the output: a selection of 12,500 to
        // 20,000 ms gives -ss at 12,500 ms and -t of 7,500 ms.
        StringHelper.addFour(command, "-ss", MediaUtils.formatTimeWithMillis(startTime), "-t", MediaUtils.formatTimeWithMillis(selectionDuration));
        command.add("-vn");
        // 3gp and amr never get -acodec copy, so they are always re-encoded into outputFormat;
        // forced re-rendering likewise leaves the encoder to ffmpeg's default for the extension.
        if (extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("amr")) {
            extension = MediaLibrary.outputFormat;
        } else if (!forceRerendering) {
            command.add("-acodec");
            command.add("copy");
        }
        command.add("-y");
        // Stack files are tagged with the next index (editing entry 2 writes one tagged 3), paste
        // clips with "copy"; the inline assignment sets outputPath for FFmpegWork's size check.
        command.add(outputPath = MediaUtils.getTempOutputPath(toStack ? String.valueOf(currentIndex + 1) : "copy", extension));
        ffmpegCommand = command.toArray(new String[0]);
    }

    // Silences the selection in one pass (the route for files other than mp3).
    public void finishEdit() {
        Song song = editHistory.get(currentIndex).song;
        extension = song.getExtension();
        if (extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("amr")) {
            extension = MediaLibrary.outputFormat;
        }
        // The volume filter is on only between the two times: a selection of 2500 to 4000 ms
        // yields between(t,2.500,4.000) and zero volume there; filtering requires a re-encode, so
        // no codec copy is asked for.
        ffmpegCommand = new String[]{"-i", song.getPath(), "-map_metadata", "-1", "-metadata", "artist=Sample Studio",
                "-af", "volume=enable='between(t," + formatSeconds(startTime) + "," + formatSeconds(endTime) + ")':volume=0",
                "-vn", "-y", outputPath = MediaUtils.getTempOutputPath(String.valueOf(currentIndex + 1), extension)};
        outputName = StringHelper.appendSumAndDefault(currentIndex, 1, StringHelper.newBuilder("Silence_Audio_"));
        // The params array is empty because doInBackground reads everything from the activity's
        // fields.
        new FFmpegWork(this).execute(new String[0]);
    }

    public void stopProcessing() {
        HitroExecution.StopProcess();
    }

    public void cleanUp() {
        // Callbacks go before the release so none of them calls into a released player; nulling it
        // keeps the null checks elsewhere valid.
        handler.removeCallbacks(positionUpdater);
        handler.removeCallbacks(stopAtSelectionEnd);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Opens the effect dialog on the song; its result comes back through SaveConfirmListener
     * (spliced into the song in replace mode, else loaded as a new entry).
     */
    public void showEffectDialog(Song song) {
        // The song is handed over through a static field before the dialog is created, so it holds
        // the last song opened this way.
        AudioEffectDialog.song = song;
        AudioEffectDialog dialog = new AudioEffectDialog();
        dialog.songReadyListener = new SaveConfirmListener(this, dialog);
        FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(this, "AudioEffectDialog");
        // With no transaction, or an activity that is finishing or destroyed, the dialog is not
        // shown and nothing reports it.
        if (transaction != null && !isFinishing() && !isDestroyed()) {
            dialog.show(transaction, "AudioEffectDialog");
        }
    }

    @Override
    public void onClick(View view) {
        // Every button routed here is ignored while an ffmpeg task runs or a wave or command is
        // being prepared.
        if (runningTask != null || isProcessing) {
            return;
        }
        int id = view.getId();
        if (id == R.id.play_trim) {
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                pausePlayback();
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            // A position outside the selection, or within its last 50 ms, restarts at startTime:
            // with 10000 to 20000, a player at 19980 restarts at 10000.
            if (position < startTime || position >= endTime - 50) {
                mediaPlayer.seekTo((int) startTime);
                position = (int) startTime;
            }
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            mediaPlayer.start();
            playButton.setImageResource(R.drawable.ic_pause);
            handler.post(positionUpdater);
            // The delay is the time left in the selection: resuming at 15000 with end 20000 stops
            // playback after 5000 ms.
            handler.postDelayed(stopAtSelectionEnd, endTime - position);
        } else if (id == R.id.trim_effect) {
            stopPlayback();
            // The whole song goes to the dialog as it is; a selection is first written out, with
            // the parts around it, so the result can be spliced back in.
            if (startTime == 0 && endTime == duration) {
                replaceMode = false;
                showEffectDialog(editHistory.get(currentIndex).song);
            } else {
                replaceMode = true;
                showProgressDialog();
                new Thread(new ExportSongRunnable(this)).start();
            }
        } else if (id == R.id.trim_stack) {
            ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        }
    }

    // A touch on the waveform moves the nearer marker to that time.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The zero-width check guards the division below; events are consumed even while ignored.
        if (runningTask != null || isProcessing || view.getWidth() == 0) {
            return true;
        }
        // x is clamped to the view and mapped linearly over its full width: 1000 px wide, 60000 ms
        // long, x 250 gives 15000 ms.
        long position = (long) (duration * Math.max(0f, Math.min(event.getX(), view.getWidth())) / view.getWidth());
        // The nearer marker moves; on a tie the strict comparison picks the start, e.g. start
        // 10000, end 20000, touch at 15000 moves the start.
        moveMarker(Math.abs(position - endTime) < Math.abs(position - startTime), position, false);
        return true;
    }

    // Back closes the stack drawer first.
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer lookup may fail on a layout without it, so null falls through to the normal
        // back action.
        if (drawer != null && drawer.isDrawerVisible(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Stops callbacks and frees the player before the activity is torn down.
        cleanUp();
        super.onDestroy();
    }

    // Milliseconds as seconds for ffmpeg's filters, e.g. 2500 gives "2.500".
    public static String formatSeconds(long millis) {
        // Locale.US keeps the dot as decimal separator; a locale using a comma would break
        // ffmpeg's filter syntax.
        return String.format(Locale.US, "%.3f", millis / 1000.0);
    }

    /**
     * Runs ffmpegCommand (into outputPath) and pushes the result onto the stack as outputName.
     */
    public static class FFmpegWork extends AsyncTask<String, Integer, Boolean> {
        /**
         * Weak, so a running task does not hold a closed activity in memory; each step checks for
         * null.
         */
        public final WeakReference<TrimActivitySingleWave> activityReference;

        public FFmpegWork(TrimActivitySingleWave activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            TrimActivitySingleWave activity = activityReference.get();
            if (activity != null) {
                // Set on the UI thread before doInBackground starts, which blocks onClick and
                // onTouch until onPostExecute.
                activity.runningTask = this;
                activity.showProgressDialog();
            }
        }

        @Override
        public Boolean doInBackground(String... params) {
            TrimActivitySingleWave activity = activityReference.get();
            // A missing command counts as a failure and ends in the error toast.
            if (activity == null || activity.ffmpegCommand == null) {
                return false;
            }
            // Success needs both ffmpeg's own result and a non-empty output file at outputPath.
            return HitroExecution.getInstance().process_temp(activity.ffmpegCommand, activity.getApplicationContext(), FFmpegProgressLogger.INSTANCE, "")
                    && new File(activity.outputPath).length() > 0;
        }

        @Override
        public void onPostExecute(Boolean done) {
            TrimActivitySingleWave activity = activityReference.get();
            // A finishing activity is left as is: runningTask and the dialog are not cleared.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.runningTask = null;
            activity.dismissProgressDialog();
            if (!done) {
                // A failed run discards any derived wave so it cannot attach to a later entry.
                activity.editedSoundFile = null;
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                return;
            }
            activity.editCount++;
            // songFor copies the entry shown before loadSong moves currentIndex to the new entry,
            // so that order must stay.
            activity.loadSong(activity.songFor(activity.outputPath, activity.outputName), true);
        }
    }

    /**
     * Writes the entry shown out again into tempOutputPath, in MediaLibrary.outputFormat, with the
     * given bit rate (kbit/s) and sample rate when they are above 0; the copy replaces the entry.
     */
    public static class TempWork extends AsyncTask<Void, Integer, Boolean> {
        public final WeakReference<TrimActivitySingleWave> activityReference;
        public final int bitrate;
        public final int sampleRate;

        public TempWork(TrimActivitySingleWave activity, int bitrate, int sampleRate) {
            activityReference = new WeakReference<>(activity);
            this.bitrate = bitrate;
            this.sampleRate = sampleRate;
        }

        @Override
        public void onPreExecute() {
            TrimActivitySingleWave activity = activityReference.get();
            if (activity != null) {
                // Blocks input and shows the dialog before the re-encode starts.
                activity.runningTask = this;
                activity.showProgressDialog();
            }
        }

        @Override
        public Boolean doInBackground(Void... params) {
            TrimActivitySingleWave activity = activityReference.get();
            if (activity == null) {
                return false;
            }
            ArrayList<String> command = new ArrayList<>();
            command.add("-i");
            // The input is the entry shown, and its result replaces that same entry.
            command.add(activity.editHistory.get(activity.currentIndex).song.getPath());
            command.add("-vn");
            // A bitrate of 128 gives -b:a 128k; zero or less omits it, so the encoder's default
            // applies, and the sample rate (e.g. 44100) follows the same rule.
            if (bitrate > 0) {
                command.add("-b:a");
                command.add(bitrate + "k");
            }
            if (sampleRate > 0) {
                command.add("-ar");
                command.add(String.valueOf(sampleRate));
            }
            command.add("-y");
            // ffmpeg picks the output format from this path's extension.
            command.add(activity.tempOutputPath);
            return HitroExecution.getInstance().process_temp(command.toArray(new String[0]), activity.getApplicationContext(), FFmpegProgressLogger.INSTANCE, "")
                    && new File(activity.tempOutputPath).length() > 0;
        }

        @Override
        public void onPostExecute(Boolean done) {
            TrimActivitySingleWave activity = activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.runningTask = null;
            activity.dismissProgressDialog();
            if (!done) {
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                // A failed re-encode closes the editor instead of keeping the entry.
                activity.finish();
                return;
            }
            // The title of the entry is kept; only path, extension and duration change.
            Song song = activity.songFor(activity.tempOutputPath, activity.editHistory.get(activity.currentIndex).song.getTitle());
            activity.editHistory.get(activity.currentIndex).song = song;
            // The stale wave is dropped, and loadSong without addToStack reloads into the same
            // entry.
            activity.editHistory.get(activity.currentIndex).soundFile = null;
            activity.loadSong(song, false);
        }
    }

    /**
     * Joins the songs chosen in the stack, in stack order, into one new entry.
     */
    public static class FFmpegMerge extends FFmpegWork {
        /**
         * The songs chosen in the drawer; matched against the stack with contains, so equality
         * decides which entries join.
         */
        public final ArrayList<Song> songs;

        public FFmpegMerge(TrimActivitySingleWave activity, ArrayList<Song> songs) {
            super(activity);
            this.songs = songs;
        }

        @Override
        public void onPreExecute() {
            TrimActivitySingleWave activity = activityReference.get();
            if (activity == null) {
                return;
            }
            ArrayList<String> command = new ArrayList<>();
            // The stack's order, not the order of choosing.
            int count = 0;
            // One input per matching entry, so a song held by two entries is joined twice.
            for (TrimItem item : activity.editHistory) {
                if (songs.contains(item.song)) {
                    command.add("-i");
                    command.add(item.song.getPath());
                    count++;
                }
            }
            command.add("-filter_complex");
            // Audio-only concat of every input: three matching entries give concat=n=3:v=0:a=1.
            command.add("concat=n=" + count + ":v=0:a=1");
            // The output is forced to two channels, whatever the inputs have.
            StringHelper.addFour(command, "-metadata", "artist=Sample Studio", "-ac", "2");
            command.add("-vn");
            command.add("-y");
            // The first song in the chosen list, not in stack order, decides the output type; the
            // list must not be empty.
            activity.extension = songs.get(0).getExtension();
            if (activity.extension.equalsIgnoreCase("3gp") || activity.extension.equalsIgnoreCase("amr")) {
                activity.extension = MediaLibrary.outputFormat;
            }
            // Tagged with the stack size, which is the index the merged entry will get.
            command.add(activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.editHistory.size()), activity.extension));
            activity.ffmpegCommand = command.toArray(new String[0]);
            activity.outputName = StringHelper.appendSumAndDefault(activity.editHistory.size(), 0, StringHelper.newBuilder("Merge_Audio_"));
            // Called last so the command, path and name are all set before runningTask is set and
            // the task proceeds; the early return above skips it.
            super.onPreExecute();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            DialogUtils.dismissDialog(progressDialog.dialog);
            progressDialog = null;
        }
        // Cleared even when no dialog was up.
        isProcessing = false;
    }

    // A song like the entry shown, for a file the editor wrote.
    public Song songFor(String path, String title) {
        // Copying the entry shown keeps its other song details; path, title, extension and
        // duration are then taken from the new file.
        Song song = MediaUtils.copySong(editHistory.get(currentIndex).song);
        song.setPath(path);
        song.setTitle(title);
        song.setExtension(MediaUtils.getFileExtension(path));
        song.setDuration(MediaUtils.getDurationMs(path, true));
        return song;
    }
}
