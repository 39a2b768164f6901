package com.welronor.bravevel.multi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.ob.audip.R;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import java.util.ArrayList;
import java.util.Collections;

import app.audio.lookup.MediaLibrary;
import app.audio.multiconvert.MultiMergeClickListener;
import app.audio.multiconvert.MultiMergeDialogConfirmListener;
import app.audio.multiconvert.MultiNorveRioCallback;
import app.audio.multiconvert.MultiSongSelectClickListener;
import app.dialog.OutputNotifier;
import app.merge.listener.QueueAdapter;
import app.merge.listener.SpacingDecoration;
import app.playback.PlaybackActivity;
import app.swipe.ItemTouchCallback;
import app.text.StringHelper;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * Batch work over the songs of its queue (the song of the extra "SONG", then more from the
 * multi-select dialog or the song picker, request 111): mix them into one file (amix) in "批量处理",
 * convert each to a chosen format, or normalise each (dynaudnorm, loudnorm or a volume factor) in
 * "转换处理". The batch dialog (MultiMergeClickListener) holds the three modes and their options.
 */
public class MultiActivity extends PlaybackActivity
        implements HitroExecution.FFmpegInterface, QueueAdapter.QueueListener {

    /**
     * The volume factor of the volume normalisation, in tenths (10 = unchanged).
     */
    public static int volumeLevel = 10;

    public RecyclerView recyclerView;
    public QueueAdapter songAdapter;
    public ItemTouchHelper touchHelper;
    /**
     * The add-songs button; it pulses while the queue is empty.
     */
    public View emptyQueueView;

    public boolean sameSampleRate = true;
    /**
     * 0 mix, 1 convert, 2 normalise.
     */
    public int selectedMode;
    /**
     * 0 dynaudnorm, 1 loudnorm, 2 volume.
     */
    public int normaliseType;
    /**
     * amix's duration: first, shortest or longest.
     */
    public String durationMode = "longest";

    // the convert mode's target and options (positions in their lists)
    public String codec = "libmp3lame";
    public String extension = "mp3";
    public int bitrateIndex;
    public int sampleRateIndex;
    public int channelIndex;
    public String bitrateValue;
    public String sampleRateValue;
    public AutoCompleteTextView bitrateSpinner;
    public AutoCompleteTextView sampleRateSpinner;
    public AutoCompleteTextView channelSpinner;

    public EditText outputNameEdit;
    public TextInputLayout titleInputLayout;
    public String outputName;
    public String outputPath;
    public ArrayList<String> outputPaths = new ArrayList<>();
    public String currentOutputPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        multiActivity = this;
        super.onCreate(savedInstanceState);
        // no song in the extra: the base set nothing up
        if (playLayout == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title_view)).setText(R.string.tile_batch);
        getLayoutInflater().inflate(R.layout.queue_content, addLayout, true);
        emptyQueueView = findViewById(R.id.add_song);
        emptyQueueView.setOnClickListener(new MultiSongSelectClickListener(this));
        findViewById(R.id.clear_list).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.clear_list_confirm)
                .setPositiveButton(R.string.yes, new MultiMergeDialogConfirmListener(this))
                .setNegativeButton(R.string.no, null)
                .show());

        recyclerView = findViewById(R.id.queue_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacingDecoration(MediaUtils.dpToPx(4, this)));
        songAdapter = new QueueAdapter(holder -> touchHelper.startDrag(holder), queue, this, recyclerView, null, this);
        touchHelper = new ItemTouchHelper(new ItemTouchCallback(songAdapter));
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(songAdapter);

        actionFab.setImageResource(R.drawable.ic_multi_effect);
        actionFab.setContentDescription(getString(R.string.batch_start));
        actionFab.setOnClickListener(new MultiMergeClickListener(this));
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
                new MultiNorveRioCallback(this).onDone(new ArrayList<>(Collections.singletonList(song)));
            }
        }
    }

    /**
     * The volume factor of the volume normalisation, 0.0 to 3.0 in steps of 0.1.
     */
    public void showVolumeDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_multi_volume, null);
        TextView valueView = view.findViewById(R.id.volume_value);
        SeekBar seekBar = view.findViewById(R.id.volume_seek);
        seekBar.setMax(30);
        seekBar.setProgress(volumeLevel);
        valueView.setText(MediaUtils.formatDecimal(volumeLevel / 10f));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                volumeLevel = progress;
                valueView.setText(MediaUtils.formatDecimal(progress / 10f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        new AlertDialog.Builder(this)
                .setTitle(R.string.volume)
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * The normalise mode's views: the volume mode (set again by a long press) shows its factor.
     */
    public void refreshModeViews() {
        if (normaliseType == 2) {
            showVolumeDialog();
        }
    }

    /**
     * mp3 lists constant and VBR bit rates, the other formats constant ones only.
     */
    public void onOutputFormatChanged(boolean otherFormat) {
        if (bitrateSpinner == null) {
            return;
        }
        bitrateSpinner.setAdapter(ArrayAdapter.createFromResource(this,
                otherFormat ? R.array.bit_rate_other : R.array.bit_rate_mp3, R.layout.dropdown_menu_popup_item));
        StringHelper.setTextFromAdapter(bitrateSpinner, 0, false);
        StringHelper.setTextFromAdapter(sampleRateSpinner, 0, false);
    }

    public void updateSongList() {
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
            updateSongList();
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
        Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
    }

    /**
     * The mix is written: the library learns of it and the saved dialog shows it.
     */
    @Override
    public void onEnd(boolean result) {
        if (isFinishing() || isDestroyed()) return;
        MediaLibrary.trimEnabled = true;
        MediaUtils.scanMediaFile(outputPath, getApplicationContext());
        new OutputNotifier(this, outputPath);
        DialogUtils.showOutputDialog(this, outputPath, MediaUtils.getFileBaseName(outputPath));
    }
}
