package com.welronor.bravevel.split;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ob.audip.R;
import com.welronor.bravevel.miniplayer.PlayLayoutMini;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import java.io.File;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.main.playback.SongPlayerDialog;
import app.split.listeners.DurationCycleClickListener;
import app.split.listeners.DurationLongClickListener;
import app.split.listeners.FocusResetListener;
import app.split.listeners.OpenSecondSongClickListener;
import app.split.listeners.OutputFormatItemListener;
import app.split.listeners.ProgressSeekListener;
import app.split.listeners.ProgressUpdateRunnable;
import app.split.listeners.SeekBackClickListener;
import app.split.listeners.SeekForwardClickListener;
import app.split.listeners.SongListRestoreListener;
import app.split.listeners.SongOpenClickListener;
import app.split.listeners.SplitActionClickListener;
import app.split.listeners.SplitValidateClickListener;
import app.split.listeners.TempProcessRunnable;
import app.split.listeners.TrackTypeItemListener;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * Cuts the song given as the extra "SONG" at splitTime into two files in 音频切割: the split
 * button (SplitActionClickListener) makes the longer part with the progress dialog and keeps the
 * command of the other in pendingCommand, which runs after it (TempProcessRunnable); then both
 * parts are registered as their chosen kinds and shown.
 */
public class AudioSplit extends BaseActivity implements HitroExecution.FFmpegInterface {

    // progress of the second part's run, which the screen does not show
    public static int tempProgress;

    public Song song;
    // the split point in seconds
    public double splitTime;
    // the step of the back / forward buttons in seconds, and its place in R.array.duration_trim
    public int stepSeconds = 1;
    public int stepIndex = 0;
    public TextView stepText;
    public SeekBar seekBar;
    // set while a callback moves the seek bar, so the bar's rounded value does not replace splitTime
    public boolean updatingProgress;
    public TextView splitTimeText;
    public TextView firstLengthText;
    public TextView secondLengthText;
    public EditText firstNameEdit;
    public EditText secondNameEdit;
    public String firstName;
    public String secondName;
    public String firstOutputPath;
    public String secondOutputPath;
    // the "save as" row of each part: 0 music, else ringtone / notification / alarm
    public int firstOutputAction;
    public int secondOutputAction;
    public Button actionButton;
    public PlayLayoutMini playerView;
    public String[] pendingCommand;
    public AdDialogHolder progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        song = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        if (song == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_split);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.song_title)).setText(song.getTitle());
        ((TextView) findViewById(R.id.song_duration)).setText(MediaUtils.formatDuration(song.getDuration()));
        playerView = findViewById(R.id.player);
        playerView.setOnButtonsClickListener(new PlayLayoutMini.OnButtonsClickListener() {
            @Override
            public void onPlayPauseClicked() {
                showPreview(song.getPath(), song.getTitle());
            }
        });

        // The split time text opens the time picker
        splitTimeText = findViewById(R.id.split_time);
        splitTimeText.setOnClickListener(new SplitValidateClickListener(this));
        firstLengthText = findViewById(R.id.first_length);
        secondLengthText = findViewById(R.id.second_length);
        seekBar = findViewById(R.id.seekbar);
        seekBar.setMax(100);
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        findViewById(R.id.seek_back).setOnClickListener(new SeekBackClickListener(this));
        findViewById(R.id.seek_forward).setOnClickListener(new SeekForwardClickListener(this));
        stepText = findViewById(R.id.step_text);
        stepText.setOnClickListener(new DurationCycleClickListener(this));
        stepText.setOnLongClickListener(new DurationLongClickListener(this));

        firstName = MediaUtils.getSafeFileName(song.getTitle() + "_part1");
        secondName = MediaUtils.getSafeFileName(song.getTitle() + "_part2");
        firstNameEdit = findViewById(R.id.first_name);
        secondNameEdit = findViewById(R.id.second_name);
        firstNameEdit.setText(firstName);
        secondNameEdit.setText(secondName);
        firstNameEdit.setFilters(new InputFilter[]{new FileNameFilter()});
        secondNameEdit.setFilters(new InputFilter[]{new FileNameFilter()});
        firstNameEdit.setOnFocusChangeListener(new FocusResetListener(this, firstNameEdit));
        secondNameEdit.setOnFocusChangeListener(new FocusResetListener(this, secondNameEdit));

        AutoCompleteTextView firstSaveAs = findViewById(R.id.first_save_as);
        firstSaveAs.setAdapter(ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item));
        firstSaveAs.setText(firstSaveAs.getAdapter().getItem(0).toString(), false);
        firstSaveAs.setOnClickListener(v -> firstSaveAs.showDropDown());
        firstSaveAs.setOnItemClickListener(new TrackTypeItemListener(this, firstSaveAs));
        AutoCompleteTextView secondSaveAs = findViewById(R.id.second_save_as);
        secondSaveAs.setAdapter(ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item));
        secondSaveAs.setText(secondSaveAs.getAdapter().getItem(0).toString(), false);
        secondSaveAs.setOnClickListener(v -> secondSaveAs.showDropDown());
        secondSaveAs.setOnItemClickListener(new OutputFormatItemListener(this, secondSaveAs));

        actionButton = findViewById(R.id.split);
        actionButton.setOnClickListener(new SplitActionClickListener(this));

        // the marker starts at the middle of the song
        new Thread(new ProgressUpdateRunnable(this)).start();
    }

    /**
     * Puts the split point at the given second and shows it with the length of each part.
     */
    public void updateSplitPosition(double seconds) {
        splitTime = seconds;
        long splitMillis = (long) (seconds * 1000.0d);
        splitTimeText.setText(MediaUtils.formatDuration(splitMillis));
        firstLengthText.setText(MediaUtils.formatDuration(splitMillis));
        secondLengthText.setText(MediaUtils.formatDuration(Math.max(0, song.getDuration() - splitMillis)));
    }

    /**
     * Plays a file in the mini player; one shows at a time, under the "MiniPlayerTrim" tag.
     */
    public void showPreview(String path, String name) {
        SongPlayerDialog playerDialog = SongPlayerDialog.newInstance(path, name);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment shown = manager.findFragmentByTag("MiniPlayerTrim");
        if (shown != null) {
            transaction.remove(shown);
        }
        if (!playerDialog.isAdded()) {
            playerDialog.show(transaction, "MiniPlayerTrim");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError() {
        Toast.makeText(this, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
    }

    /**
     * The first part is written: the other one (pendingCommand) runs next, off the UI thread.
     */
    @Override
    public void onEnd(boolean result) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!result) {
            Toast.makeText(this, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = DialogUtils.showProgressDialog(this, getString(R.string.please_wait));
        new Thread(new TempProcessRunnable(this, true)).start();
    }

    /**
     * Both parts are written: they are registered as their chosen kinds and shown; closing the
     * dialog puts them at the top of the song list (SongListRestoreListener).
     */
    public void onTempProcessFinished() {
        if (progressDialog != null) {
            DialogUtils.dismissDialog(progressDialog.dialog);
            progressDialog = null;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!new File(firstOutputPath).exists() || !new File(secondOutputPath).exists()) {
            Toast.makeText(this, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
            return;
        }
        MediaLibrary.trimEnabled = true;
        MediaUtils.scanMediaFile(firstOutputPath, getApplicationContext());
        MediaUtils.scanMediaFile(secondOutputPath, getApplicationContext());
        MediaUtils.saveAsRingtoneType(firstOutputPath, firstOutputAction, this);
        MediaUtils.saveAsRingtoneType(secondOutputPath, secondOutputAction, this);
        new OutputNotifier(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_split_result, null);
        ((TextView) view.findViewById(R.id.first_path)).setText(firstOutputPath);
        ((TextView) view.findViewById(R.id.second_path)).setText(secondOutputPath);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.audio_saved_to)
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(new SongListRestoreListener(this))
                .create();
        // each part opens in the music player
        view.findViewById(R.id.open_first).setOnClickListener(new SongOpenClickListener(this, dialog));
        view.findViewById(R.id.open_second).setOnClickListener(new OpenSecondSongClickListener(this, dialog));
        dialog.show();
    }
}
