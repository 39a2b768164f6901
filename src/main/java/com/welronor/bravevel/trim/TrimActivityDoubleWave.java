/*
 * Keeps a stack of edited copies of one song and shows the entry at currentIndex, playing and
 * marking a selection on it. Playback and the selection share the times trimStart, trimEnd,
 * rangeStart and rangeEnd, all in song milliseconds. An edit first fills ffmpegCommand, outputPath
 * and outputName, through setupOutput or FFmpegMerge.onPreExecute. An FFmpegWork then runs that
 * command off the main thread and, on success, calls loadSong with addToStack so the output
 * becomes the newest entry. While a task runs, currentTask and isProcessing make onClick ignore
 * taps.
 */
package com.welronor.bravevel.trim;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.audip.R;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;
import com.welronor.bravevel.wavelibrary.view.WaveformView;
import com.welronor.bravevel.welvano.view.VideoTimelineView;
import com.welronor.ffmpeg.HitroExecution;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.text.StringHelper;
import app.trim.listeners.AudioFocusListener;
import app.trim.listeners.FadeDialogClickListener;
import app.trim.listeners.PasteToggleClickListener;
import app.trim.listeners.PlaybackProgressRunnable;
import app.trim.listeners.PlayerSeekForwardClickListener;
import app.trim.listeners.RenameDialogClickListener;
import app.trim.listeners.SaveClickListener;
import app.trim.listeners.SeekBackClickListener;
import app.trim.listeners.SeekForwardClickListener;
import app.trim.listeners.SeekForwardClickListener2;
import app.trim.listeners.SeekReleaseListener;
import app.trim.listeners.ShowTrimDialogListener;
import app.trim.listeners.SongStackAdapter;
import app.trim.listeners.SoundFileLoadTask;
import app.trim.listeners.TrimClickListener;
import app.trim.listeners.TrimPlayClickListener;
import app.trim.listeners.TrimProgressListener;
import app.trim.listeners.TrimStartClickListener;
import app.trim.listeners.VideoTrimClickListener;
import app.trim.listeners.WaveformLoadProgressListener;
import app.trim.listeners.WaveformModeClickListener;
import app.util.AppPreferences;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * The two-waveform trim editor: the whole song on one waveform with a timeline whose handles
 * choose the range shown zoomed on the second waveform, where the selection is set. The selection
 * can be kept, deleted, faded, replaced with silence, copied and pasted; each edit writes a temp
 * file that becomes a new entry of the stack (the drawer lists it) and is shown. Opened with the
 * song's path in "SONG".
 */
public class TrimActivityDoubleWave extends BaseActivity implements SongStackAdapter.StackActionListener, View.OnClickListener {

    public static int stateFlag = 0;
    public static final long UPDATE_DELAY = 100;

    // The stack of edits; currentIndex is the entry shown.
    public ArrayList<Song> songList = new ArrayList<>();
    /**
     * Holds -1 until the first loadSong with addToStack points it at the last entry; setupOutput
     * and songFor read songList at this index.
     */
    public int currentIndex = -1;
    public SongStackAdapter drawerAdapter;
    public RecyclerView drawerList;

    public long duration;
    public CheapSoundFile soundFile;
    public boolean loaded;
    public boolean loadFailed;
    public boolean showHelpDialog;
    public DisplayMetrics displayMetrics;

    // The player plays the whole song, so its time plus playbackOffset (0) is the song's time.
    public MediaPlayer mediaPlayer;
    /**
     * While true, preparePlayback does not seek and a play tap does nothing.
     */
    public boolean playerNotReady = true;
    public long playbackOffset;
    public long playPosition;
    /**
     * Follows the play button rather than the player, so updateSelection moves the player only
     * while the user has not chosen to play.
     */
    private boolean playing;
    public AudioFocusListener audioFocusListener;
    /**
     * The progress runnable is posted on the main looper, so it can touch the views;
     * removeCallbacks before each post keeps at most one copy pending.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable progressRunnable = new PlaybackProgressRunnable(this);

    // The selection (trimStart..trimEnd) inside the zoomed range (rangeStart..rangeEnd), in ms;
    // timelineStart/End follow the full timeline's handles while they are dragged.
    public long trimStart;
    public long trimEnd;
    public long trimDuration;
    public long rangeStart;
    public long rangeEnd;
    public long timelineStart;
    public long timelineEnd;
    /**
     * 1000 ms only until onCreate applies displayMode, index 5 of
     * TrimActivitySingleWave.SEEK_STEPS.
     */
    public long seekStep = 1000;
    public int displayMode = 5;

    public WaveformView fullWaveform;
    public WaveformView trimWaveform;
    public VideoTimelineView fullTimeline;
    public VideoTimelineView trimTimeline;
    public AudioScale trimScale;
    public SeekBar seekBar;
    public TextView titleView;
    public TextView currentTimeText;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView durationText;
    public TextView seekStepText;
    public ImageView playButton;
    public ImageView copyButtonIcon;
    public TextView copyButtonText;
    public LinearLayout saveLayout;
    public EditText outputNameView;

    // The work under way: an ffmpeg task and its progress dialog.
    public AsyncTask<?, ?, ?> currentTask;
    /**
     * Set together with currentTask by FFmpegWork.onPreExecute and cleared in onPostExecute.
     */
    public boolean isProcessing;
    public AdDialogHolder progressDialog;
    // Cuts are stream copies unless re-rendering is chosen (the single-wave editor's switch).
    public boolean useStreamCopy = true;
    /**
     * Filled just before an FFmpegWork runs: doInBackground runs ffmpegCommand and checks the file
     * at outputPath, and onPostExecute names the new entry outputName.
     */
    public String[] ffmpegCommand;
    public String outputPath;
    public String outputName;
    public String outputExtension;
    public String tempFirstPath;
    public String tempSecondPath;
    public String silencePath;
    public String copiedPath;
    public String pastePath;
    public boolean isCopied;
    public String fadeType = "in";
    public String curveType = "tri";
    // The save-as choice of the rename dialog (0 music, then alarm, notification, ringtone).
    public int selectedOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra, a missing file or a failed library lookup ends the activity before
        // setContentView, so none of the view fields are set on that path.
        String path = getIntent().getStringExtra("SONG");
        Song song = path == null || !new File(path).exists() ? null : MediaLibrary.loadSongByPath(path);
        if (song == null) {
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_trim_double_wave);
        titleView = findViewById(R.id.title_trim);
        fullWaveform = findViewById(R.id.waveview_full_first);
        fullTimeline = findViewById(R.id.range_seek_first);
        trimWaveform = findViewById(R.id.waveview_full_Trim);
        trimTimeline = findViewById(R.id.range_seek_Trim);
        trimScale = findViewById(R.id.seekbar_trim);
        seekBar = findViewById(R.id.play_seek);
        // The 0-1000 scale matches progressOf, which maps the zoomed range onto it.
        seekBar.setMax(1000);
        currentTimeText = findViewById(R.id.current_time);
        durationText = findViewById(R.id.duration_text);
        startTimeText = findViewById(R.id.start_time_text);
        endTimeText = findViewById(R.id.end_time_text);
        seekStepText = findViewById(R.id.seek_step);
        playButton = findViewById(R.id.play_trim);
        copyButtonIcon = findViewById(R.id.copy_paste_icon);
        copyButtonText = findViewById(R.id.copy_paste_label);
        saveLayout = findViewById(R.id.save_layout);

        playButton.setOnClickListener(this);
        seekStepText.setOnClickListener(new WaveformModeClickListener(this));
        startTimeText.setOnClickListener(new TrimStartClickListener(this));
        endTimeText.setOnClickListener(new ShowTrimDialogListener(this));
        findViewById(R.id.start_backward).setOnClickListener(new SeekBackClickListener(this));
        findViewById(R.id.start_forward).setOnClickListener(new SeekForwardClickListener2(this));
        findViewById(R.id.start_cursor).setOnClickListener(new PlayerSeekForwardClickListener(this));
        findViewById(R.id.end_backward).setOnClickListener(new SeekReleaseListener(this));
        findViewById(R.id.end_forward).setOnClickListener(new SeekForwardClickListener(this));
        findViewById(R.id.end_cursor).setOnClickListener(new TrimPlayClickListener(this));
        findViewById(R.id.trim_keep).setOnClickListener(new VideoTrimClickListener(this));
        findViewById(R.id.trim_delete).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.trim_silence).setOnClickListener(new TrimClickListener(this));
        findViewById(R.id.trim_fade).setOnClickListener(new FadeDialogClickListener(this));
        findViewById(R.id.copy_paste).setOnClickListener(new PasteToggleClickListener(this));
        findViewById(R.id.trim_stack).setOnClickListener(this);
        saveLayout.setOnClickListener(new RenameDialogClickListener(this));

        AppPreferences preferences = AppPreferences.getInstance(this);
        showHelpDialog = preferences.prefs.getBoolean("trimFlag", true);
        // The preference is inverted: by default trimForceRerendering is false, so cuts are stream
        // copies.
        useStreamCopy = !preferences.prefs.getBoolean("trimForceRerendering", false);
        // Must come after seekStepText is found, because applyDisplayMode writes the step's label
        // into it.
        applyDisplayMode(displayMode);

        drawerList = findViewById(R.id.drawerRecyclerView);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        // Each later songList.add in loadSong is followed by notifyDataSetChanged, so the drawer
        // lists every new entry.
        drawerAdapter = new SongStackAdapter(songList, this, this);
        drawerList.setAdapter(drawerAdapter);

        loadSong(MediaUtils.copySong(song), true);
    }

    /**
     * Shows the song: with addToStack it becomes a new stack entry, else it is the entry at
     * currentIndex. Its waveform is read in the background (SoundFileLoadTask); SoundFileLoader
     * then prepares the player and resets the selection to the whole song.
     */
    public void loadSong(Song song, boolean addToStack) {
        // Playback and progress updates stop before soundFile is cleared for the new entry.
        stopPlayback();
        if (addToStack) {
            songList.add(song);
            // Without addToStack the index is left as it is, so the caller must already point it
            // at the entry being shown.
            currentIndex = songList.size() - 1;
        }
        drawerAdapter.notifyDataSetChanged();
        titleView.setText(song.getTitle());
        currentTimeText.setText(MediaUtils.formatDurationLong(0));
        // Clears the old shading; updateSelection shades the new selection once soundFile is set
        // again.
        fullWaveform.setSelection(-1, -1);
        // A null soundFile keeps updateSelection away from the full waveform until the new file is
        // read.
        soundFile = null;
        loaded = false;
        loadFailed = false;
        // A second call while a dialog is showing reuses it, since showProgressDialog creates one
        // only when none is held.
        showProgressDialog();
        new Thread(new SoundFileLoadTask(this, new WaveformLoadProgressListener(this))).start();
    }

    // The labels and the zoomed scale follow the selection and the range.
    public void refreshViews() {
        startTimeText.setText(MediaUtils.formatTimeWithMillis(trimStart));
        endTimeText.setText(MediaUtils.formatTimeWithMillis(trimEnd));
        // Passing true makes the scale span rangeStart..rangeEnd; with that flag AudioScale
        // ignores the length argument.
        trimScale.setScale(rangeEnd - rangeStart, rangeStart, rangeEnd, true);
    }

    /**
     * After the selection changed: the labels show it, a paused player goes to its start, the
     * seek bar and the time follow, and the full waveform shades it.
     */
    public static void updateSelection(TrimActivityDoubleWave activity) {
        activity.trimDuration = activity.trimEnd - activity.trimStart;
        activity.refreshViews();
        // A playing player is left alone, so dragging a marker does not interrupt what is heard.
        if (activity.mediaPlayer != null && !activity.playing) {
            activity.preparePlayback(activity.trimStart, activity.trimEnd, false);
            // For example, with range 10000..20000 and trimStart 12500 the bar shows 250 of 1000.
            activity.seekBar.setProgress(activity.progressOf(activity.trimStart));
            activity.currentTimeText.setText(MediaUtils.formatDurationLong(activity.trimStart));
        }
        if (activity.soundFile != null) {
            WaveformView waveform = activity.fullWaveform;
            waveform.setSelection(waveform.millisecondsToPixels((int) activity.trimStart), waveform.millisecondsToPixels((int) activity.trimEnd));
        }
    }

    // A time in the range as a position of the 0-1000 seek bar.
    private int progressOf(long time) {
        long span = rangeEnd - rangeStart;
        // An empty or reversed range gives 0 and avoids dividing by zero; time 15000 in range
        // 10000..20000 gives 500.
        return span <= 0 ? 0 : (int) (1000.0 * (time - rangeStart) / span);
    }

    /**
     * Moves the end marker (end) or the start marker to position, inside the range, and the
     * zoomed timeline's handle with it.
     */
    public void movePosition(boolean end, long position) {
        // Clamped into the zoomed range: with range 5000..15000, a position of 20000 becomes 15000
        // and 3000 becomes 5000.
        position = Math.max(rangeStart, Math.min(position, rangeEnd));
        if (end) {
            trimEnd = position;
        } else {
            trimStart = position;
        }
        // The handles take fractions of the range: with range 5000..15000, a trimStart of 7500
        // places the start handle at 0.25.
        float span = rangeEnd - rangeStart;
        if (span > 0) {
            trimTimeline.setSelection((trimStart - rangeStart) / span, (trimEnd - rangeStart) / span);
        }
        updateSelection(this);
    }

    // The step of the marker buttons: mode 0 to 11 of R.array.duration_trim_new.
    public void applyDisplayMode(int mode) {
        // The mode indexes both SEEK_STEPS and the label array, so the two must keep the same
        // order and length.
        seekStep = TrimActivitySingleWave.SEEK_STEPS[mode];
        seekStepText.setText(getResources().getStringArray(R.array.duration_trim_new)[mode]);
    }

    // Puts the player at start, the selection's beginning.
    public void preparePlayback(long start, long end, boolean playing) {
        if (mediaPlayer != null && !playerNotReady) {
            // Converts song time to player time by subtracting playbackOffset, then narrows to int
            // milliseconds for seekTo.
            mediaPlayer.seekTo((int) (start - playbackOffset));
        }
    }

    public void pauseSeekBarUpdates() {
        handler.removeCallbacks(progressRunnable);
    }

    public void resumeSeekBarUpdates() {
        // Removing first means a repeated resume never leaves two runnables updating the bar.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    public void stopPlayback() {
        handler.removeCallbacks(progressRunnable);
        // Only a playing player is paused and sent back to trimStart, so the next play begins at
        // the selection.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            preparePlayback(trimStart, trimEnd, false);
        }
        // Cleared even if nothing was playing, which leaves the button and the flag in step.
        playing = false;
        if (playButton != null) {
            playButton.setImageResource(R.drawable.ic_play);
        }
    }

    // A drag of the full timeline begins at the range it shows.
    public void onTimelineDragStart() {
        stopPlayback();
        // Snapshots the range the drag starts from; the timeline handlers update these while the
        // handles move.
        timelineStart = rangeStart;
        timelineEnd = rangeEnd;
    }

    // "Need help?" answered yes.
    public void onConfirmClicked() {
        DialogUtils.showHelpDialog(this);
    }

    public void showProgressDialog() {
        // At most one progress dialog is held; later calls while it shows do nothing.
        if (progressDialog == null) {
            progressDialog = DialogUtils.showProgressDialog(this, getString(R.string.process));
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            DialogUtils.dismissDialog(progressDialog.dialog);
            // Dropping the holder lets the next showProgressDialog create a fresh dialog.
            progressDialog = null;
        }
    }

    /**
     * The command that keeps the selection: into the next stack file (toStack) or into a temp
     * clip for the paste. 3gp and amr are written in MediaLibrary.outputFormat.
     */
    public void setupOutput(boolean toStack) {
        Song song = songList.get(currentIndex);
        outputExtension = song.getExtension();
        boolean reencode = !useStreamCopy;
        // These two formats are written in MediaLibrary.outputFormat, and reencode is forced so
        // -acodec copy is left out.
        if (outputExtension.equalsIgnoreCase("3gp") || outputExtension.equalsIgnoreCase("amr")) {
            outputExtension = MediaLibrary.outputFormat;
            reencode = true;
        }
        ArrayList<String> command = new ArrayList<>();
        command.add("-i");
        command.add(song.getPath());
        // -map_metadata -1 drops the input's metadata, so the output's only tag is the artist set
        // here.
        StringHelper.addFour(command, "-map_metadata", "-1", "-metadata", "artist=Example Artist");
        // The cut starts at trimStart and lasts trimEnd minus trimStart; a selection of
        // 12500..20000 gives a start of 12.5 s and a length of 7.5 s.
        StringHelper.addFour(command, "-ss", MediaUtils.formatTimeWithMillis(trimStart), "-t", MediaUtils.formatTimeWithMillis(trimEnd - trimStart));
        command.add("-vn");
        // Without -acodec copy, ffmpeg re-encodes the audio with the default encoder for the
        // output extension.
        if (!reencode) {
            command.add("-acodec");
            command.add("copy");
        }
        // -y lets ffmpeg overwrite a temp file left by an earlier edit with the same name.
        command.add("-y");
        // Stack output is named after the next position, so entry 0 writes "1"; the paste clip
        // always reuses "copy".
        command.add(outputPath = MediaUtils.getTempOutputPath(toStack ? String.valueOf(currentIndex + 1) : "copy", outputExtension));
        ffmpegCommand = command.toArray(new String[0]);
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while an ffmpeg task or its flag is still active.
        if (currentTask != null || isProcessing) {
            return;
        }
        int id = view.getId();
        if (id == R.id.play_trim) {
            // Play does nothing until the player is prepared.
            if (mediaPlayer == null || playerNotReady) {
                return;
            }
            // A second tap (or the end of the song) pauses where the player is.
            if (playing) {
                handler.removeCallbacks(progressRunnable);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                playing = false;
                playButton.setImageResource(R.drawable.ic_play);
                return;
            }
            long position = mediaPlayer.getCurrentPosition() + playbackOffset;
            // Restarts at trimStart when the player sits before the selection or within 50 ms of
            // its end; with trimEnd 20000 a position of 19960 restarts.
            if (position < trimStart || position >= trimEnd - 50) {
                preparePlayback(trimStart, trimEnd, false);
            }
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            mediaPlayer.start();
            playing = true;
            playButton.setImageResource(R.drawable.ic_pause);
            resumeSeekBarUpdates();
        } else if (id == R.id.trim_stack) {
            ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        }
    }

    @Override
    public void onDestroy() {
        // Callbacks are removed before release so the runnable cannot query a released player.
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    // A song like the entry shown, for a file the editor wrote.
    public Song songFor(String path, String title) {
        // The copy keeps the shown entry's other fields; only the path, title, extension and
        // duration are replaced, with the duration read from the new file.
        Song song = MediaUtils.copySong(songList.get(currentIndex));
        song.setPath(path);
        song.setTitle(title);
        song.setExtension(MediaUtils.getFileExtension(path));
        song.setDuration(MediaUtils.getDurationMs(path, true));
        return song;
    }

    /**
     * Runs ffmpegCommand (into outputPath) and puts the result on the stack as outputName.
     */
    public static class FFmpegWork extends AsyncTask<String, Integer, Boolean> {
        /**
         * Holding the activity weakly keeps the task from keeping it alive; each step returns
         * early if it is gone.
         */
        public final WeakReference<TrimActivityDoubleWave> activityReference;

        public FFmpegWork(TrimActivityDoubleWave activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            TrimActivityDoubleWave activity = activityReference.get();
            if (activity != null) {
                // These flags make onClick ignore taps until onPostExecute clears them.
                activity.currentTask = this;
                activity.isProcessing = true;
                activity.showProgressDialog();
            }
        }

        @Override
        public Boolean doInBackground(String... params) {
            TrimActivityDoubleWave activity = activityReference.get();
            // With no command prepared, the task reports failure without running ffmpeg.
            if (activity == null || activity.ffmpegCommand == null) {
                return false;
            }
            // Success needs both ffmpeg's result and a non-empty output file, so an empty file
            // also counts as a failure.
            return HitroExecution.getInstance().process_temp(activity.ffmpegCommand, activity.getApplicationContext(), TrimProgressListener.INSTANCE, "")
                    && new File(activity.outputPath).length() > 0;
        }

        @Override
        public void onPostExecute(Boolean done) {
            TrimActivityDoubleWave activity = activityReference.get();
            // If the activity is finishing or destroyed, the result is dropped and the flags and
            // dialog are left as they are.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.currentTask = null;
            activity.isProcessing = false;
            activity.dismissProgressDialog();
            // On failure the stack and the shown entry stay unchanged.
            if (!done) {
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                return;
            }
            // The output becomes a new last entry of the stack and is loaded at once.
            activity.loadSong(activity.songFor(activity.outputPath, activity.outputName), true);
        }
    }

    /**
     * Joins the songs chosen in the stack, in stack order, into one new entry.
     */
    public static class FFmpegMerge extends FFmpegWork {
        /**
         * The songs chosen in the drawer; only their membership matters here, since the order
         * comes from songList.
         */
        public final ArrayList<Song> songs;

        public FFmpegMerge(TrimActivityDoubleWave activity, ArrayList<Song> songs) {
            super(activity);
            this.songs = songs;
        }

        @Override
        public void onPreExecute() {
            TrimActivityDoubleWave activity = activityReference.get();
            if (activity == null) {
                return;
            }
            ArrayList<String> command = new ArrayList<>();
            int count = 0;
            // Walking songList rather than songs puts the inputs in stack order; contains matches
            // by equals, so a chosen song missing from the stack is skipped.
            for (Song song : activity.songList) {
                if (songs.contains(song)) {
                    command.add("-i");
                    command.add(song.getPath());
                    count++;
                }
            }
            command.add("-filter_complex");
            // One concat input per matched song, audio only; three chosen songs give
            // concat=n=3:v=0:a=1.
            command.add("concat=n=" + count + ":v=0:a=1");
            // -ac 2 writes the joined output with two channels.
            StringHelper.addFour(command, "-metadata", "artist=Example Artist", "-ac", "2");
            command.add("-vn");
            command.add("-y");
            // The extension comes from the first song in songs, which need not be the first input
            // in stack order.
            activity.outputExtension = songs.get(0).getExtension();
            if (activity.outputExtension.equalsIgnoreCase("3gp") || activity.outputExtension.equalsIgnoreCase("amr")) {
                activity.outputExtension = MediaLibrary.outputFormat;
            }
            // Named after the next stack position, songList.size() plus 1, in the same way
            // setupOutput names stack output.
            command.add(activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.songList.size() + 1), activity.outputExtension));
            activity.ffmpegCommand = command.toArray(new String[0]);
            activity.outputName = StringHelper.appendSumAndUtil(activity.songList.size(), 1, StringHelper.newBuilder("Merge_Audio_"));
            // The parent step runs last, after the command, path and name are in place; it marks
            // the task as running and shows the dialog.
            super.onPreExecute();
        }
    }
}
