/*
 * A screen for reversing one song, found by the path in the intent. It lets the user preview the
 * song, edit the output name and pick a save-as kind, and the reverse button hands the work to
 * ReverseClickListener. The ffmpeg callbacks report back to it: onError and a failed onEnd show a
 * toast, and a successful onEnd registers and shows the file. outputPath and selectedOption are
 * public fields read in onEnd, so they must hold the output file and the chosen kind by the time
 * the run ends.
 */
package com.welronor.bravevel.reverse;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ob.audip.R;
import com.welronor.bravevel.miniplayer.PlayLayoutMini;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import app.ads.BaseActivity;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.main.playback.SongPlayerDialog;
import app.reverse.AudioReverseFocusListener;
import app.reverse.FormatSelectListener;
import app.reverse.ReverseClickListener;
import app.reverse.TitleTextWatcher;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * Reverses the song given as the extra "SONG" (ffmpeg's areverse, ReverseClickListener) into the
 * 音频倒放 folder, under the typed name and the chosen "save as" kind.
 */
public class AudioReverse extends BaseActivity implements HitroExecution.FFmpegInterface {

    /**
     * Null only on the early-exit path in onCreate; every other method assumes it is set.
     */
    public Song song;
    public PlayLayoutMini audioPlayer;
    public EditText fileNameEditText;
    /**
     * The reset value for the name field after each successful run.
     */
    public String defaultFileName;
    public Button reverseButton;
    // the "save as" row: 0 music, else ringtone / notification / alarm (MediaUtils.saveAsRingtoneType)
    public int selectedOption = 0;
    /**
     * Read by onEnd for the scan, the ringtone type and the output dialog; it must be set before
     * ffmpeg finishes.
     */
    public String outputPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        song = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        // With no song the screen cannot work, so it shows a toast and closes before any layout is
        // set.
        if (song == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            // super.onCreate must still run on this path; Android throws if an activity returns
            // from onCreate without it, even when finishing.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_reverse);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.song_title)).setText(song.getTitle());
        audioPlayer = findViewById(R.id.player);
        audioPlayer.setOnButtonsClickListener(new PlayLayoutMini.OnButtonsClickListener() {
            @Override
            public void onPlayPauseClicked() {
                showPreview(song.getPath(), song.getTitle());
            }
        });

        fileNameEditText = findViewById(R.id.output_name);
        // For example, the title "Track" gives "Track_reverse", which is then passed through
        // getSafeFileName.
        defaultFileName = MediaUtils.getSafeFileName(song.getTitle() + "_reverse");
        fileNameEditText.setText(defaultFileName);
        // FileNameFilter checks each typed character, so the name edits stay within what the
        // filter allows.
        fileNameEditText.setFilters(new InputFilter[]{new FileNameFilter()});
        fileNameEditText.setOnFocusChangeListener(new AudioReverseFocusListener(this));
        fileNameEditText.addTextChangedListener(new TitleTextWatcher(this));

        AutoCompleteTextView saveAs = findViewById(R.id.save_as_spinner);
        saveAs.setAdapter(ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item));
        // Passing false shows the first entry without starting the dropdown's filtering, so the
        // full list stays available.
        saveAs.setText(saveAs.getAdapter().getItem(0).toString(), false);
        // A tap opens the whole list rather than waiting for typed text.
        saveAs.setOnClickListener(v -> saveAs.showDropDown());
        saveAs.setOnItemClickListener(new FormatSelectListener(this, saveAs));

        reverseButton = findViewById(R.id.reverse);
        reverseButton.setOnClickListener(new ReverseClickListener(this));
    }

    /**
     * Plays a file in the mini player; one shows at a time, under the "MiniPlayerTrim" tag.
     */
    public void showPreview(String path, String name) {
        SongPlayerDialog playerDialog = SongPlayerDialog.newInstance(path, name);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // An open mini player is removed in the same transaction that shows the new one, so only
        // one stays on screen.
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
        // The toolbar's up arrow behaves like the back key.
        onBackPressed();
        return true;
    }

    /**
     * Progress is ignored; no progress view is updated.
     */
    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError() {
        Toast.makeText(this, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
    }

    /**
     * The reversed file is registered as the chosen kind and shown in the saved dialog; the name
     * field gets the default again for the next run.
     */
    @Override
    public void onEnd(boolean result) {
        // ffmpeg can finish after the user has left; the views and dialogs of a finishing or
        // destroyed activity must not be touched.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // A failed run keeps the name the user typed, so a retry uses the same name.
        if (!result) {
            Toast.makeText(this, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
            return;
        }
        MediaLibrary.trimEnabled = true;
        MediaUtils.scanMediaFile(outputPath, getApplicationContext());
        MediaUtils.saveAsRingtoneType(outputPath, selectedOption, this);
        new OutputNotifier(this);
        DialogUtils.showOutputDialog(this, outputPath, MediaUtils.getFileBaseName(outputPath));
        fileNameEditText.setText(defaultFileName);
    }
}
