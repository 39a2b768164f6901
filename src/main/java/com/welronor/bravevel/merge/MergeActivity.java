package com.welronor.bravevel.merge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ob.audip.R;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import java.util.ArrayList;
import java.util.Collections;

import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.merge.listener.ClearListDialogListener;
import app.merge.listener.ExtraOptionsSwitchListener;
import app.merge.listener.MergeButtonClickListener;
import app.merge.listener.MergeItemClickListener;
import app.merge.listener.MergeResetSwitchListener;
import app.merge.listener.MergeSongCallback;
import app.merge.listener.MergeStartRunnable;
import app.merge.listener.MergeWriteRunnable;
import app.merge.listener.MultiSelectClickListener;
import app.merge.listener.QueueAdapter;
import app.merge.listener.SecondarySwitchListener;
import app.merge.listener.SpacingDecoration;
import app.merge.listener.TitleFocusListener;
import app.playback.PlaybackActivity;
import app.swipe.ItemTouchCallback;
import app.text.StringHelper;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * Joins the songs of its queue, in the queue's order, into one file in "音频拼接". The queue starts
 * with the song of the extra "SONG"; more come from the multi-select dialog or the song picker
 * ("MERGING", request 111), and rows are dragged to reorder or swiped away. Songs of one format
 * and sample rate are joined by copying (MergeWriteRunnable, ConcatRunnable); others, or with
 * re-encoding switched on, are re-encoded to mp3 (MergeStartRunnable, buildMergeCommand).
 */
public class MergeActivity extends PlaybackActivity
        implements HitroExecution.FFmpegInterface, QueueAdapter.QueueListener {

    public static int instanceCount;
    public static int progressState;

    public RecyclerView recyclerView;
    public QueueAdapter songAdapter;
    public ItemTouchHelper touchHelper;
    /**
     * The add-songs button; it pulses while the queue is empty.
     */
    public View emptyQueueView;

    public String defaultOutputName;
    public EditText outputNameEditText;
    public boolean sameExtension = true;
    public boolean sameSampleRate = true;
    public boolean extraOptionsEnabled;
    public boolean secondaryOptionEnabled;
    /**
     * The save-as kind of the result (R.array.save_as position).
     */
    public int selectedFormatIndex;
    public String outputPath;
    /**
     * The sum of the songs' durations in ms, for the progress of the ffmpeg run.
     */
    public long totalDuration;
    public boolean processing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mergeActivity = this;
        super.onCreate(savedInstanceState);
        // no song in the extra: the base set nothing up
        if (playLayout == null) {
            finish();
            return;
        }
        instanceCount++;
        ((TextView) findViewById(R.id.title_view)).setText(R.string.tile_merge);
        getLayoutInflater().inflate(R.layout.queue_content, addLayout, true);
        emptyQueueView = findViewById(R.id.add_song);
        emptyQueueView.setOnClickListener(new MultiSelectClickListener(this));
        findViewById(R.id.clear_list).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.clear_list_confirm)
                .setPositiveButton(R.string.yes, new ClearListDialogListener(this))
                .setNegativeButton(R.string.no, null)
                .show());

        recyclerView = findViewById(R.id.queue_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacingDecoration(MediaUtils.dpToPx(4, this)));
        songAdapter = new QueueAdapter(holder -> touchHelper.startDrag(holder), queue, this, recyclerView, this, null);
        touchHelper = new ItemTouchHelper(new ItemTouchCallback(songAdapter));
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(songAdapter);

        actionFab.setImageResource(R.drawable.ic_merge_audio);
        actionFab.setContentDescription(getString(R.string.merge));
        actionFab.setOnClickListener(new MergeButtonClickListener(this));
    }

    @Override
    public void onDestroy() {
        if (playLayout != null) {
            instanceCount--;
        }
        super.onDestroy();
    }

    /**
     * A song picked in the song picker (request 111) joins the queue like the dialog's picks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK && data != null) {
            Song song = MediaUtils.findSongByPath(data.getStringExtra("SONG"));
            if (song != null) {
                new MergeSongCallback(this).onDone(new ArrayList<>(Collections.singletonList(song)));
            }
        }
    }

    /**
     * The merge dialog (activity_audio_merge, shown by MergeButtonClickListener): the name, the
     * save-as kind and the re-encode switch, each option set in its own panel.
     */
    public void showMergeDialog(View view, Dialog dialog) {
        outputNameEditText = view.findViewById(R.id.output_name);
        outputNameEditText.setText(defaultOutputName);
        outputNameEditText.setFilters(new InputFilter[]{new FileNameFilter()});
        outputNameEditText.setOnFocusChangeListener(new TitleFocusListener(this));

        SwitchMaterial extraSwitch = view.findViewById(R.id.extra_options_switch);
        SwitchMaterial secondarySwitch = view.findViewById(R.id.secondary_switch);
        extraOptionsEnabled = false;
        secondaryOptionEnabled = false;
        extraSwitch.setOnCheckedChangeListener(new ExtraOptionsSwitchListener(this,
                (LinearLayout) view.findViewById(R.id.extra_options_layout), secondarySwitch));
        secondarySwitch.setOnCheckedChangeListener(new SecondarySwitchListener(this,
                (LinearLayout) view.findViewById(R.id.secondary_layout), extraSwitch));

        AutoCompleteTextView saveAsSpinner = view.findViewById(R.id.save_as_spinner);
        saveAsSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item));
        StringHelper.setTextFromAdapter(saveAsSpinner, 0, false);
        selectedFormatIndex = 0;
        saveAsSpinner.setOnClickListener(v -> saveAsSpinner.showDropDown());
        saveAsSpinner.setOnItemClickListener(new MergeItemClickListener(this, saveAsSpinner));

        ((SwitchMaterial) view.findViewById(R.id.reencode_switch)).setOnCheckedChangeListener(new MergeResetSwitchListener(this));
        ((TextView) view.findViewById(R.id.merge_kind)).setText(sameExtension && sameSampleRate
                ? R.string.merge_by_copy : R.string.merge_by_reencode);
    }

    /**
     * Copies when the songs share their format and sample rate, else re-encodes to mp3; either
     * way the result is named after the name field in "音频拼接".
     */
    public void startMerge() {
        if (processing) {
            return;
        }
        MediaUtils.hideKeyboard(this, outputNameEditText);
        if (StringHelper.isTextEqual(outputNameEditText, "")) {
            outputNameEditText.setText(defaultOutputName);
        }
        boolean copy = sameExtension && sameSampleRate;
        outputPath = StringHelper.formatEditText(outputNameEditText,
                copy ? queue.get(0).getExtension() : "mp3", "\u97f3\u9891\u62fc\u63a5");
        totalDuration = 0;
        for (Song song : queue) {
            totalDuration += song.getDuration();
        }
        setProcessing(true);
        AdDialogHolder dialogHolder = DialogUtils.showProgressDialog(this, "");
        new Thread(copy ? new MergeWriteRunnable(this, dialogHolder) : new MergeStartRunnable(this, dialogHolder)).start();
    }

    /**
     * The songs of the queue, in its order, joined by the concat filter and encoded with codec.
     */
    public String[] buildMergeCommand(String codec) {
        ArrayList<String> command = new ArrayList<>();
        for (Song song : queue) {
            command.add("-i");
            command.add(song.getPath());
        }
        command.add("-filter_complex");
        command.add("concat=n=" + queue.size() + ":v=0:a=1");
        StringHelper.addFour(command, "-vn", "-map_metadata", "-1", "-metadata");
        StringHelper.addFour(command, "artist=\u4eca\u65e5\u5934\u9ebb", "-acodec", codec, "-ar");
        StringHelper.addFour(command, MediaLibrary.sampleRate, "-b:a", MediaLibrary.outputBitrate, "-ac");
        command.add("2");
        command.add("-y");
        command.add(outputPath);
        return command.toArray(new String[0]);
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public void refreshQueue() {
        songAdapter.notifyDataSetChanged();
        // An empty queue stops the player and pulses the add-songs button (the base's toggle).
        if (queue.isEmpty()) {
            position = -1;
            togglePlayback();
        }
    }

    /**
     * Makes the song at index the current one without starting it.
     */
    public void selectSong(int index) {
        skipStart = true;
        position = index;
        loadCurrentSong();
    }

    /**
     * The rows show which song plays; the base calls this when the player's state changes.
     */
    public void updatePlayState() {
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemRemoved(int removed) {
        if (queue.isEmpty()) {
            refreshQueue();
        } else if (removed == position) {
            if (playLayout.isOpen()) {
                togglePlayback();
            }
            selectSong(position < queue.size() ? position : 0);
        }
    }

    @Override
    public void onItemClicked(int index) {
        skipStart = false;
        playAt(index);
        if (!playLayout.isOpen()) {
            playLayout.startRevealAnimation();
        }
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError() {
        setProcessing(false);
        refreshQueue();
        Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
    }

    /**
     * The merged file is written: the library learns of it, it becomes the chosen ringtone type,
     * and the saved dialog shows it.
     */
    @Override
    public void onEnd(boolean result) {
        if (isFinishing() || isDestroyed()) return;
        refreshQueue();
        MediaLibrary.trimEnabled = true;
        MediaUtils.scanMediaFile(outputPath, getApplicationContext());
        MediaUtils.saveAsRingtoneType(outputPath, selectedFormatIndex, this);
        new OutputNotifier(this, outputPath);
        DialogUtils.showOutputDialog(this, outputPath, MediaUtils.getFileBaseName(outputPath));
    }
}
