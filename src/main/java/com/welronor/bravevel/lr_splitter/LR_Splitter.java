/*
 * Splits a song into a left-channel file and a right-channel file, then lets the user save each
 * one. onCreate loads the song, sets the default names, wires the preview and save buttons with
 * all four disabled, and posts SplitTaskRunnable. Progress and the result arrive through the
 * FFmpegInterface callbacks, and only onEnd(true) enables the buttons. Saving starts in
 * showSaveDialog. That dialog leaves its name field and "save as" position in shared fields, and
 * saveOutput reads them when it moves the temp file and registers it.
 */
package com.welronor.bravevel.lr_splitter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.media.ui.FileUtils;
import app.splitter.listener.BillingClickListener;
import app.splitter.listener.EmptyNameTextWatcher;
import app.splitter.listener.NameFieldFocusListener;
import app.splitter.listener.OkDialogClickListener;
import app.splitter.listener.OnDismissSaveListener;
import app.splitter.listener.PlaySongClickListener;
import app.splitter.listener.RateButtonClickListener;
import app.splitter.listener.ShareClickListener;
import app.splitter.listener.SplitFirstClickListener;
import app.splitter.listener.SplitSecondClickListener;
import app.splitter.listener.SplitTaskRunnable;
import app.splitter.listener.TrimPreviewOneClickListener;
import app.splitter.listener.TrimPreviewTwoClickListener;
import app.splitter.listener.WriteSettingsItemClickListener;
import app.text.StringHelper;
import app.util.AppPreferences;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * Writes the left and the right channel of the song given as the extra "SONG" to two temp files
 * as the screen opens (SplitTaskRunnable); each can be played in the mini player and saved once,
 * under its own name and "save as" kind, to 声道分离.
 */
public class LR_Splitter extends BaseActivity implements HitroExecution.FFmpegInterface {

    /**
     * Loaded from the path in the "SONG" extra; when it is null the screen shows a toast and
     * finishes before any view is set up.
     */
    public Song song;
    /**
     * Default names of the two parts: the song title plus "_left" or "_right", passed through
     * getSafeFileName and shown under each part.
     */
    public String firstOutputName;
    public String secondOutputName;
    /**
     * Paths of the two parts. saveOutput compares its argument with these to tell which part it
     * moved, then replaces the matching one with the saved path.
     */
    public String firstOutputPath;
    public String secondOutputPath;
    /**
     * Cleared again by saveOutput when moving the part fails, so that the part can be saved once
     * more.
     */
    public boolean firstOutputSaved;
    public boolean secondOutputSaved;
    /**
     * Null whenever no progress dialog is showing, so onProgress after dismissal does nothing.
     */
    public AdDialogHolder progressDialog;
    // the name field of the save dialog shown
    public EditText nameEditText;
    // the "save as" row of the save dialog: 0 music, else ringtone / notification / alarm
    public int dropdownPosition;

    /**
     * On a missing song, super.onCreate still runs before finish(), because an Activity must call
     * through to it even when it closes at once.
     */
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
        setContentView(R.layout.activity_lr_splitter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.song_title)).setText(song.getTitle());
        // Each part gets its own name even when both come from the same title, e.g. a title "Song"
        // gives "Song_left" and "Song_right" before getSafeFileName.
        firstOutputName = MediaUtils.getSafeFileName(song.getTitle() + "_left");
        secondOutputName = MediaUtils.getSafeFileName(song.getTitle() + "_right");
        ((TextView) findViewById(R.id.first_name)).setText(firstOutputName);
        ((TextView) findViewById(R.id.second_name)).setText(secondOutputName);
        findViewById(R.id.preview_first).setOnClickListener(new TrimPreviewOneClickListener(this));
        findViewById(R.id.preview_second).setOnClickListener(new TrimPreviewTwoClickListener(this));
        findViewById(R.id.save_first).setOnClickListener(new SplitFirstClickListener(this));
        findViewById(R.id.save_second).setOnClickListener(new SplitSecondClickListener(this));
        // The parts do not exist yet; onEnd(true) enables these buttons again.
        setPartsEnabled(false);

        // the split starts once the screen is up (its progress dialog needs the started activity)
        new Handler(Looper.getMainLooper()).post(new SplitTaskRunnable(this));
    }

    /**
     * Enables or disables both previews and both save buttons together.
     */
    public void setPartsEnabled(boolean enabled) {
        findViewById(R.id.preview_first).setEnabled(enabled);
        findViewById(R.id.preview_second).setEnabled(enabled);
        findViewById(R.id.save_first).setEnabled(enabled);
        findViewById(R.id.save_second).setEnabled(enabled);
    }

    /**
     * The toolbar's up arrow acts like the back key and reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onProgress(int progress) {
        // Checked because the progress can arrive after dismissProgress has cleared the dialog.
        if (progressDialog != null) {
            StringHelper.postConcatenated(progress, " % ", progressDialog);
        }
    }

    @Override
    public void onError() {
        // The buttons stay disabled, so neither part can be previewed or saved after an error.
        dismissProgress();
        Toast.makeText(this, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEnd(boolean result) {
        // The dialog is dismissed before the finishing check, so it is closed even when the screen
        // is going away.
        dismissProgress();
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!result) {
            Toast.makeText(this, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
            return;
        }
        // Enables the four part buttons, and only after a successful split.
        setPartsEnabled(true);
    }

    /**
     * Safe to call twice, e.g. onError and then onEnd, because the field is cleared after the
     * first dismissal.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            DialogUtils.dismissDialog(progressDialog.dialog);
            progressDialog = null;
        }
    }

    /**
     * Asks for the name and the "save as" kind of one part (index 0 left, 1 right); OK saves it
     * (OkDialogClickListener), once per part.
     */
    public void showSaveDialog(String name, String path, int index) {
        // The view is inflated without a parent because the AlertDialog hosts it.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_lr_save, null);
        // Kept in a field because saveOutput reads the typed name from the most recently shown
        // dialog.
        nameEditText = view.findViewById(R.id.output_name);
        nameEditText.setText(name);
        // FileNameFilter limits what can be typed into the name.
        nameEditText.setFilters(new InputFilter[]{new FileNameFilter()});
        nameEditText.setOnFocusChangeListener(new NameFieldFocusListener(this, name));
        // Reset to match the first "save as" entry, which the field shows below.
        dropdownPosition = 0;
        AutoCompleteTextView saveAs = view.findViewById(R.id.save_as_spinner);
        saveAs.setAdapter(ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item));
        // Passing false to setText shows the first entry without filtering the dropdown list down
        // to it.
        saveAs.setText(saveAs.getAdapter().getItem(0).toString(), false);
        // A tap anywhere on the field opens the whole list.
        saveAs.setOnClickListener(v -> saveAs.showDropDown());
        saveAs.setOnItemClickListener(new WriteSettingsItemClickListener(this, saveAs));

        // Cancel only closes the dialog; the part stays unsaved.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.save)
                .setView(view)
                .setPositiveButton(R.string.ok, new OkDialogClickListener(this, name, index, path))
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        // Added after show(), because an AlertDialog creates its buttons in show(), and the
        // watcher is given the shown dialog.
        nameEditText.addTextChangedListener(new EmptyNameTextWatcher(this, dialog));
    }

    /**
     * Moves a part from the temp folder to 声道分离 under the name typed, registers it as the
     * chosen kind and shows where it went, with share, rate and upgrade.
     */
    public void saveOutput(String path) {
        // The name is the trimmed text of the save dialog's field.
        String name = StringHelper.appendTrimmedText(nameEditText, StringHelper.newBuilder(""));
        // The saved file keeps the extension of the temp part, e.g. a temp "x.m4a" saved as
        // "Song_left" becomes "Song_left.m4a" in the output folder.
        String newPath = MediaUtils.getOutputFilePath(name, MediaUtils.getFileExtension(path), "\u58f0\u9053\u5206\u79bb");
        // When renameAndScan reports failure, the part is treated as not moved.
        if (!FileUtils.renameAndScan(this, path, newPath)) {
            // the part stays in the temp folder and can be saved again
            if (path.equals(firstOutputPath)) {
                firstOutputSaved = false;
            } else if (path.equals(secondOutputPath)) {
                secondOutputSaved = false;
            }
            Toast.makeText(this, R.string.some_problem_output, Toast.LENGTH_LONG).show();
            return;
        }
        // the preview of a saved part plays the saved file
        if (path.equals(firstOutputPath)) {
            firstOutputPath = newPath;
        } else if (path.equals(secondOutputPath)) {
            secondOutputPath = newPath;
        }
        // Set on every successful save.
        MediaLibrary.trimEnabled = true;
        MediaUtils.scanMediaFile(newPath, getApplicationContext());
        // Registers the file as the kind picked in the dialog, then the position goes back to 0
        // for the next save.
        MediaUtils.saveAsRingtoneType(newPath, dropdownPosition, this);
        dropdownPosition = 0;
        new OutputNotifier(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_lr_saved, null);
        ((TextView) view.findViewById(R.id.saved_path)).setText(getString(R.string.audio_saved_to) + "\n" + newPath);
        ImageView share = view.findViewById(R.id.share);
        share.setOnClickListener(new ShareClickListener(this, share, newPath));
        Button rate = view.findViewById(R.id.rate);
        // The rate button appears only when the preferences enable rating.
        if (AppPreferences.getInstance(this).isRatingEnabled()) {
            rate.setOnClickListener(new RateButtonClickListener(this));
        } else {
            rate.setVisibility(View.GONE);
        }
        Button upgrade = view.findViewById(R.id.upgrade);
        // Users who have purchased see no upgrade button.
        if (AppPreferences.getInstance(this).isPurchased()) {
            upgrade.setVisibility(View.GONE);
        } else {
            upgrade.setOnClickListener(new BillingClickListener(this));
        }
        // The dialog title is the saved file's base name.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(MediaUtils.getFileBaseName(newPath))
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(new OnDismissSaveListener(this, newPath))
                .create();
        // the saved part opens in the music player
        view.findViewById(R.id.play).setOnClickListener(new PlaySongClickListener(this, newPath, dialog));
        // The dismiss listener receives the saved path.
        dialog.show();
    }
}
