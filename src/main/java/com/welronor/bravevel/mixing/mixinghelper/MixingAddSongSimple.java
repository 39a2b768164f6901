/*
 * Keeps each track's song, player, volumes, range and loop flag in public fields that the handler
 * objects built in onCreate read and change, and redraws the screen from them: refreshButtons
 * enables controls by which songs are loaded, while updateViews and updateProgress show times
 * taken from firstPlayer's position. Playback is clocked by firstPlayer: startProgressUpdates
 * seeks it into its range and places each other player on its time with follow, and pausePlayback
 * stops the updater and every player. A picked, preloaded or trimmed song goes through addSong,
 * which pauses, seeds a later track's range from the first track's and hands the song to
 * MixingStepRunnable. The two AsyncTasks mark themselves in activeTask on the main thread, run
 * ffmpeg in the background and clear activeTask in onPostExecute if the activity still stands,
 * while onDestroy sets mixingStopped and releases the players.
 */
package com.welronor.bravevel.mixing.mixinghelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.ob.audip.R;
import com.welronor.bravevel.mixing.MixingActivity;
import com.welronor.bravevel.mixing.view.VideoTimelineViewAudio;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.main.playback.SongPlayerDialog;
import app.mixing.handlers.AddSongClickListener;
import app.mixing.handlers.AddSongClickListener2;
import app.mixing.handlers.AddSongDirectClickListener;
import app.mixing.handlers.AddSongResetClickListener;
import app.mixing.handlers.AddSongWithFeedbackClickListener;
import app.mixing.handlers.AudioFocusListener;
import app.mixing.handlers.ConvertFirstAudioRunnable;
import app.mixing.handlers.ConvertThirdAudioRunnable;
import app.mixing.handlers.ConvertingFourthAudioRunnable;
import app.mixing.handlers.ConvertingSecondAudioRunnable;
import app.mixing.handlers.FirstAudioPickClickListener;
import app.mixing.handlers.MixButtonListener;
import app.mixing.handlers.MixPlayClickListener;
import app.mixing.handlers.MixingHolder;
import app.mixing.handlers.MixingStepRunnable;
import app.mixing.handlers.PlayControlClickListener;
import app.mixing.handlers.PlayPauseButtonListener;
import app.mixing.handlers.PlayPauseClickListener;
import app.mixing.handlers.PlaybackProgressUpdater;
import app.mixing.handlers.PlaybackSeekBarListener;
import app.mixing.handlers.ProcessPathsRunnable;
import app.mixing.handlers.RepeatClickListener;
import app.mixing.handlers.RepeatClickListener2;
import app.mixing.handlers.SecondAudioPickClickListener;
import app.mixing.handlers.SecondTrackClickListener;
import app.mixing.handlers.SecondTrackRepeatClickListener;
import app.mixing.handlers.SilentProgressListenerB;
import app.mixing.handlers.SilentProgressListenerC;
import app.mixing.handlers.SilentProgressListenerD;
import app.mixing.handlers.SilentProgressListenerE;
import app.mixing.handlers.SilentProgressListenerF;
import app.mixing.handlers.SilentProgressListenerG;
import app.mixing.handlers.TrimClickListener;
import app.mixing.handlers.TrimFirstClickListener;
import app.mixing.handlers.TrimMiddleClickListener;
import app.mixing.handlers.TrimRightClickListener;
import app.mixing.handlers.TrimSecondClickListener;
import app.mixing.handlers.TrimStartClickListener;
import app.mixing.handlers.TrimThirdClickListener;
import app.mixing.handlers.UnsupportedFormatRunnable;
import app.util.AppPreferences;
import app.util.MediaUtils;
import app.util.Size;
import app.util2.DialogUtils;
import audio.trim.dialog.TrimPlayerDialog;

/**
 * The four-track mixer. Each track is a song picked through the song picker ("MIXING", request
 * 111; currentSlot says which track it fills, in order) that plays in its own MediaPlayer with a
 * left and a right volume (steps 0 to 200 of 200), looping (tracks 2 to 4) and a range: the first
 * track's range (mainStart to mainEnd, in its own time) is the mix's length, and each other track
 * sounds from its start to its end on that time. A loaded track's song can be trimmed in the range
 * player (TrimPlayerDialog, then FFmpegWork). Mix (Progress) converts each input to the same WAV
 * form, then ffmpeg mixes them; the result is previewed in SongPlayerDialog (MixingDialogListener)
 * and goes on to MixingActivity. Opened with "MIXING" (MixingActivity, request 720) or "TRIM" (the
 * video mixer, request 444, with its audio as "SONG") it returns the result as SONG / LOCATION /
 * NAME instead.
 */
public class MixingAddSongSimple extends BaseActivity {

    /** Read by the shared no-op listeners of the mixer; holds no state of its own. */
    public static int staticCounter;

    // the songs of the four tracks, the song in the range player and its trimmed copy
    public Song firstSong;
    public Song secondSong;
    public Song thirdSong;
    public Song fourthSong;
    public Song selectedSong;
    /**
     * FFmpegWork checks this song's file for a non-zero length after its commands and then hands
     * it to addSong, so it must be set, with its path, before that task runs.
     */
    public Song trimmedSong;

    /**
     * The clock of the whole mixer: its position drives every seek bar, the time text and where
     * the other tracks join; while it is null, togglePlayback does nothing and updateProgress
     * shows 0.
     */
    public MediaPlayer firstPlayer;
    public MediaPlayer secondPlayer;
    public MediaPlayer thirdPlayer;
    public MediaPlayer fourthPlayer;

    // volumes 0 to 1 (the volume steps divided by 200)
    public float firstLeftVolume = 1.0f;
    public float firstRightVolume = 1.0f;
    /**
     * Added tracks start at half volume, step 100 of 200, under the first track's full 1.0, so a
     * new song does not drown out the main one.
     */
    public float secondLeftVolume = 0.5f;
    public float secondRightVolume = 0.5f;
    public float thirdLeftVolume = 0.5f;
    public float thirdRightVolume = 0.5f;
    public float fourthLeftVolume = 0.5f;
    public float fourthRightVolume = 0.5f;

    public TextView firstLeftVolumeText;
    public TextView firstRightVolumeText;
    public TextView secondLeftVolumeText;
    public TextView secondRightVolumeText;
    public TextView thirdLeftVolumeText;
    public TextView thirdRightVolumeText;
    public TextView fourthLeftVolumeText;
    public TextView fourthRightVolumeText;

    public View firstLeftDownButton;
    public View firstLeftUpButton;
    public View firstRightDownButton;
    public View firstRightUpButton;
    public View secondLeftDownButton;
    public View secondLeftUpButton;
    public View secondRightDownButton;
    public View secondRightUpButton;
    public View thirdLeftDownButton;
    public View thirdLeftUpButton;
    public View thirdRightDownButton;
    public View thirdRightUpButton;
    public View fourthLeftDownButton;
    public View fourthLeftUpButton;
    public View fourthRightDownButton;
    public View fourthRightUpButton;

    // all in ms: the first track's range in its own time, the others' on that time
    public long mainStart;
    /**
     * The mix is mainEnd - mainStart long; startProgressUpdates seeks back to mainStart when the
     * first player stands outside [mainStart, mainEnd), end excluded.
     */
    public long mainEnd;
    public long secondStart;
    public long secondEnd;
    public long thirdStart;
    public long thirdEnd;
    public long fourthStart;
    public long fourthEnd;
    public long firstDuration;
    public long secondDuration;
    public long thirdDuration;
    public long fourthDuration;

    /**
     * A looping track wraps its offset by the song's length in follow, and gets "-stream_loop -1"
     * in the mix command.
     */
    public boolean secondLooping;
    public boolean thirdLooping;
    public boolean fourthLooping;

    public VideoTimelineViewAudio firstTimeline;
    public VideoTimelineViewAudio secondTimeline;
    public VideoTimelineViewAudio thirdTimeline;
    public VideoTimelineViewAudio fourthTimeline;
    public SeekBar firstSeekBar;
    public SeekBar secondSeekBar;
    public SeekBar thirdSeekBar;
    public SeekBar fourthSeekBar;
    public TextView firstTitleText;
    public TextView secondTitleText;
    public TextView thirdTitleText;
    public TextView fourthTitleText;
    public TextView firstRangeText;
    public TextView secondRangeText;
    public TextView thirdRangeText;
    public TextView fourthRangeText;
    public ImageView secondIcon;
    public ImageView thirdIcon;
    public ImageView fourthIcon;
    public ImageView secondRepeatIcon;
    public ImageView thirdRepeatIcon;
    public ImageView fourthRepeatIcon;
    public CheckedTextView firstPlayButton;
    public CheckedTextView secondPlayButton;
    public CheckedTextView thirdPlayButton;
    public CheckedTextView fourthPlayButton;
    public View firstPlaceholder;
    public View secondPlaceholder;
    public View thirdPlaceholder;
    public View secondOverlay;
    public View addFirstView;
    public View addSecondView;
    public View addThirdView;
    public View addFourthView;
    /**
     * The order here must match rangeTracks in refreshButtons: start and end for tracks 1 to 3,
     * then only the end for track 4, seven views in all.
     */
    public View[] rangeButtons;

    /** The hint on the next empty track's add button, and the view it runs on. */
    public Animation hintAnimation;
    public View animatedView;

    /** The track (0 to 3) a picked or trimmed song goes to. */
    public int currentSlot;
    /** The track played alone, -1 for all. */
    public int soloTrack = -1;
    /** The mix or trim running; the buttons wait while one runs. */
    public AsyncTask<?, ?, ?> activeTask;
    /**
     * Set in onDestroy; Progress reads it before each conversion and before the final mix, so a
     * closed screen ends the work between ffmpeg runs rather than during one.
     */
    public boolean mixingStopped;
    /** The one-song case: the first track goes on alone (SaveDialogClickListener). */
    public boolean saveRequested;
    /**
     * When true, a finished mix is handed back through setResult and the screen closes instead of
     * showing the preview.
     */
    public boolean returnResult;
    public boolean showHelp;
    public int outOfSyncCount;
    /** Numbers the temp files of the trims. */
    public int songIndex;

    /**
     * Used as the prefix of the mix's temp file name and sent back as the NAME extra.
     */
    public String outputName;
    /**
     * Written by Progress only after the final ffmpeg run reports success, even if the file then
     * turns out to be empty.
     */
    public String outputPath;

    public Button processButton;
    public Button playAllButton;
    public TextView currentTimeText;
    /**
     * Holds the range player last shown; it is only replaced when a fragment transaction could be
     * prepared.
     */
    public DialogFragment openDialog;
    public SongPlayerDialog previewDialog;

    public Handler progressHandler;
    public Runnable progressRunnable;
    public long progressInterval = 100;
    /** A track is started when the first track's time is less than this past its start. */
    public long startTolerance = 500;
    public AudioManager.OnAudioFocusChangeListener focusListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixing_add_song);
        // Either extra makes the mix return to the caller; without both, a mix goes to the preview
        // or, after a save request, on to MixingActivity.
        returnResult = getIntent().getBooleanExtra("MIXING", false) || getIntent().getBooleanExtra("TRIM", false);
        showHelp = AppPreferences.getInstance(this).prefs.getBoolean("mixFlag", true);
        // Created on the main thread, so progressRunnable, posted to it, always runs on the UI
        // thread and may touch views and players there.
        progressHandler = new Handler();
        progressRunnable = new PlaybackProgressUpdater(this);
        focusListener = new AudioFocusListener(this);
        // The hint fades from full to 30% opacity over 600 ms and back, repeating without end, on
        // whichever view animatedView names.
        hintAnimation = new AlphaAnimation(1.0f, 0.3f);
        hintAnimation.setDuration(600);
        hintAnimation.setRepeatMode(Animation.REVERSE);
        hintAnimation.setRepeatCount(Animation.INFINITE);

        firstTitleText = findViewById(R.id.first_title);
        secondTitleText = findViewById(R.id.second_title);
        thirdTitleText = findViewById(R.id.third_title);
        fourthTitleText = findViewById(R.id.fourth_title);
        firstRangeText = findViewById(R.id.first_range);
        secondRangeText = findViewById(R.id.second_range);
        thirdRangeText = findViewById(R.id.third_range);
        fourthRangeText = findViewById(R.id.fourth_range);
        firstTimeline = findViewById(R.id.first_timeline);
        secondTimeline = findViewById(R.id.second_timeline);
        thirdTimeline = findViewById(R.id.third_timeline);
        fourthTimeline = findViewById(R.id.fourth_timeline);
        firstSeekBar = findViewById(R.id.first_seek);
        secondSeekBar = findViewById(R.id.second_seek);
        thirdSeekBar = findViewById(R.id.third_seek);
        fourthSeekBar = findViewById(R.id.fourth_seek);
        // Only track 1's bar takes touches; its progress is in ms of the first player, the same
        // unit updateProgress writes into all four bars.
        firstSeekBar.setOnSeekBarChangeListener(new PlaybackSeekBarListener(this));
        // the other tracks' bars show the mix's time only
        secondSeekBar.setEnabled(false);
        thirdSeekBar.setEnabled(false);
        fourthSeekBar.setEnabled(false);
        firstPlaceholder = findViewById(R.id.first_placeholder);
        secondPlaceholder = findViewById(R.id.second_placeholder);
        thirdPlaceholder = findViewById(R.id.third_placeholder);
        secondOverlay = findViewById(R.id.second_overlay);
        secondIcon = findViewById(R.id.second_icon);
        thirdIcon = findViewById(R.id.third_icon);
        fourthIcon = findViewById(R.id.fourth_icon);
        secondRepeatIcon = findViewById(R.id.second_repeat);
        thirdRepeatIcon = findViewById(R.id.third_repeat);
        fourthRepeatIcon = findViewById(R.id.fourth_repeat);
        firstPlayButton = findViewById(R.id.first_play);
        secondPlayButton = findViewById(R.id.second_play);
        thirdPlayButton = findViewById(R.id.third_play);
        fourthPlayButton = findViewById(R.id.fourth_play);
        addFirstView = findViewById(R.id.first_add);
        addSecondView = findViewById(R.id.second_add);
        addThirdView = findViewById(R.id.third_add);
        addFourthView = findViewById(R.id.fourth_add);

        firstLeftVolumeText = findViewById(R.id.first_left_volume);
        firstRightVolumeText = findViewById(R.id.first_right_volume);
        secondLeftVolumeText = findViewById(R.id.second_left_volume);
        secondRightVolumeText = findViewById(R.id.second_right_volume);
        thirdLeftVolumeText = findViewById(R.id.third_left_volume);
        thirdRightVolumeText = findViewById(R.id.third_right_volume);
        fourthLeftVolumeText = findViewById(R.id.fourth_left_volume);
        fourthRightVolumeText = findViewById(R.id.fourth_right_volume);
        firstLeftDownButton = findViewById(R.id.first_left_down);
        firstLeftUpButton = findViewById(R.id.first_left_up);
        firstRightDownButton = findViewById(R.id.first_right_down);
        firstRightUpButton = findViewById(R.id.first_right_up);
        secondLeftDownButton = findViewById(R.id.second_left_down);
        secondLeftUpButton = findViewById(R.id.second_left_up);
        secondRightDownButton = findViewById(R.id.second_right_down);
        secondRightUpButton = findViewById(R.id.second_right_up);
        thirdLeftDownButton = findViewById(R.id.third_left_down);
        thirdLeftUpButton = findViewById(R.id.third_left_up);
        thirdRightDownButton = findViewById(R.id.third_right_down);
        thirdRightUpButton = findViewById(R.id.third_right_up);
        fourthLeftDownButton = findViewById(R.id.fourth_left_down);
        fourthLeftUpButton = findViewById(R.id.fourth_left_up);
        fourthRightDownButton = findViewById(R.id.fourth_right_down);
        fourthRightUpButton = findViewById(R.id.fourth_right_up);

        // track 1: add, play alone, its range's start and end
        addFirstView.setOnClickListener(new AddSongClickListener(this));
        firstPlayButton.setOnClickListener(new PlayPauseClickListener(this));
        findViewById(R.id.first_start).setOnClickListener(new TrimClickListener(this));
        findViewById(R.id.first_end).setOnClickListener(new TrimStartClickListener(this));
        // track 2: add, the song in the range player, play alone, loop, start and end
        addSecondView.setOnClickListener(new AddSongDirectClickListener(this));
        secondIcon.setOnClickListener(new SecondAudioPickClickListener(this));
        secondPlayButton.setOnClickListener(new SecondTrackClickListener(this));
        secondRepeatIcon.setOnClickListener(new SecondTrackRepeatClickListener(this));
        findViewById(R.id.second_start).setOnClickListener(new TrimFirstClickListener(this));
        findViewById(R.id.second_end).setOnClickListener(new TrimSecondClickListener(this));
        // track 3
        addThirdView.setOnClickListener(new AddSongResetClickListener(this));
        thirdIcon.setOnClickListener(new FirstAudioPickClickListener(this));
        thirdPlayButton.setOnClickListener(new PlayPauseButtonListener(this));
        thirdRepeatIcon.setOnClickListener(new RepeatClickListener2(this));
        findViewById(R.id.third_start).setOnClickListener(new TrimRightClickListener(this));
        findViewById(R.id.third_end).setOnClickListener(new TrimMiddleClickListener(this));
        // track 4
        addFourthView.setOnClickListener(new AddSongClickListener2(this));
        fourthIcon.setOnClickListener(new AddSongWithFeedbackClickListener(this));
        fourthPlayButton.setOnClickListener(new MixPlayClickListener(this));
        fourthRepeatIcon.setOnClickListener(new RepeatClickListener(this));
        // Track 4 has an end button but no start button, which is why rangeButtons holds seven
        // views and not eight.
        findViewById(R.id.fourth_end).setOnClickListener(new TrimThirdClickListener(this));
        // opened with TRIM_FEATURE track 1's range stays the whole song (its Start / End dialogs refuse too)
        firstTimeline.setTrimOn(!getIntent().hasExtra("TRIM_FEATURE"));
        rangeButtons = new View[]{findViewById(R.id.first_start), findViewById(R.id.first_end),
                findViewById(R.id.second_start), findViewById(R.id.second_end),
                findViewById(R.id.third_start), findViewById(R.id.third_end), findViewById(R.id.fourth_end)};

        playAllButton = findViewById(R.id.play_all);
        playAllButton.setOnClickListener(new PlayControlClickListener(this));
        currentTimeText = findViewById(R.id.current_time);
        processButton = findViewById(R.id.mix_button);
        processButton.setOnClickListener(new MixButtonListener(this));

        // With no song yet, this leaves only track 1's add button enabled: its play button, every
        // range button, mix and play-all stay off until loaded[0] is true.
        refreshButtons();
        updateViews();
        // A SONG extra preloads track 1 through the usual addSong checks; without a loadable song
        // the hint pulses on track 1's add button instead.
        Song song = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        if (song != null) {
            currentSlot = 0;
            addSong(song);
        } else {
            (animatedView = addFirstView).startAnimation(hintAnimation);
        }
    }

    /** The song picked for currentSlot. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes only reach super; the song goes to whatever currentSlot was set to
        // before the picker opened.
        if (requestCode == 111 && resultCode == RESULT_OK && data != null) {
            addSong(MediaLibrary.loadSongByPath(data.getStringExtra("SONG")));
        }
    }

    /**
     * Puts the song on track currentSlot (MixingStepRunnable). A track after the first takes the
     * first track's whole range until its handles move.
     */
    public void addSong(Song song) {
        // A missing song, path or file only shows a toast; nothing is paused or changed.
        if (song == null || song.getPath() == null || !new File(song.getPath()).isFile()) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!MediaUtils.isSupportedAudio(song.getPath())) {
            // Called on the main thread, runOnUiThread runs the runnable at once, and the return
            // keeps an unsupported song off every track.
            runOnUiThread(new UnsupportedFormatRunnable(this));
            return;
        }
        // Playback stops before any track changes, so no player keeps sounding while its song or
        // range is replaced.
        pausePlayback();
        // Example: with mainStart 5000 and mainEnd 65000, a song put on track 3 gets thirdStart
        // 5000 and thirdEnd 65000; track 1 (slot 0) gets no range here.
        if (currentSlot == 1) {
            secondStart = mainStart;
            secondEnd = mainEnd;
        } else if (currentSlot == 2) {
            thirdStart = mainStart;
            thirdEnd = mainEnd;
        } else if (currentSlot == 3) {
            fourthStart = mainStart;
            fourthEnd = mainEnd;
        }
        // From onActivityResult, onCreate or onPostExecute this is the main thread, so the
        // runnable runs at once, before updateViews below.
        runOnUiThread(new MixingStepRunnable(this, song));
        updateViews();
    }

    /** Opens the range player on selectedSong; its Trim button (TrimClickListener) puts it back on currentSlot. */
    public void loadSelectedSong() {
        if (selectedSong == null) {
            return;
        }
        // Counted up on each open, before the dialog is shown, so every trim gets a new number for
        // its temp files.
        songIndex++;
        TrimPlayerDialog dialog = new TrimPlayerDialog();
        Bundle args = new Bundle();
        args.putString("SONG", selectedSong.getPath());
        args.putString("NAME", selectedSong.getTitle());
        dialog.setArguments(args);
        dialog.callback = new MixingHolder(this);
        FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(this, "TrimPlayer");
        // With no transaction the dialog is not shown, and openDialog keeps the dialog shown
        // before.
        if (transaction != null) {
            openDialog = dialog;
            dialog.show(transaction, "TrimPlayer");
        }
    }

    public void loadSong(Song song, MediaPlayer player) {
        try {
            // reset returns a player that already held a song to the idle state, where MediaPlayer
            // accepts a new data source.
            player.reset();
            player.setDataSource(song.getPath());
            // prepare is synchronous and blocks the calling thread until the song is ready or
            // fails.
            player.prepare();
        } catch (Throwable error) {
            // Any failure, errors included, is logged and reported as an unsupported format
            // instead of being thrown to the caller.
            MediaUtils.logException("Mixing load: " + error);
            runOnUiThread(new UnsupportedFormatRunnable(this));
        }
    }

    /** A track can be added once the one before it has its song; the others follow the songs loaded. */
    public void refreshButtons() {
        boolean[] loaded = {firstSong != null, secondSong != null, thirdSong != null, fourthSong != null};
        View[] adds = {addFirstView, addSecondView, addThirdView, addFourthView};
        View[] plays = {firstPlayButton, secondPlayButton, thirdPlayButton, fourthPlayButton};
        View[] icons = {null, secondIcon, thirdIcon, fourthIcon};
        View[] repeats = {null, secondRepeatIcon, thirdRepeatIcon, fourthRepeatIcon};
        for (int i = 0; i < 4; i++) {
            // Example: songs on tracks 1 and 2 only open track 3 (add, play, icon and repeat
            // enabled) and keep track 4 closed; track 1's play button alone needs its own song
            // rather than the one before.
            boolean open = i == 0 || loaded[i - 1];
            adds[i].setEnabled(open);
            plays[i].setEnabled(i == 0 ? loaded[0] : open);
            if (icons[i] != null) {
                icons[i].setEnabled(open);
                repeats[i].setEnabled(open);
            }
        }
        // Maps each rangeButtons entry to its track, so a range button is enabled only once its
        // own track holds a song.
        int[] rangeTracks = {0, 0, 1, 1, 2, 2, 3};
        for (int i = 0; i < rangeButtons.length; i++) {
            rangeButtons[i].setEnabled(loaded[rangeTracks[i]]);
        }
        // Mixing and playing all need only track 1; the other tracks are optional.
        processButton.setEnabled(loaded[0]);
        playAllButton.setEnabled(loaded[0]);
    }

    /** The ranges' times and the playing position. */
    public void updateViews() {
        // A track without a song shows an empty range rather than stale times.
        firstRangeText.setText(firstSong == null ? "" : range(mainStart, mainEnd));
        secondRangeText.setText(secondSong == null ? "" : range(secondStart, secondEnd));
        thirdRangeText.setText(thirdSong == null ? "" : range(thirdStart, thirdEnd));
        fourthRangeText.setText(fourthSong == null ? "" : range(fourthStart, fourthEnd));
        updateProgress();
    }

    public static String range(long start, long end) {
        return MediaUtils.formatDurationLong(start) + " - " + MediaUtils.formatDurationLong(end);
    }

    public void updateProgress() {
        // All four bars and the time text show the first track's time, 0 when there is no player
        // yet; the int cast holds positions of up to about 24 days.
        long position = firstPlayer == null ? 0 : firstPlayer.getCurrentPosition();
        currentTimeText.setText(MediaUtils.formatDurationLong(position));
        firstSeekBar.setProgress((int) position);
        secondSeekBar.setProgress((int) position);
        thirdSeekBar.setProgress((int) position);
        fourthSeekBar.setProgress((int) position);
    }

    /** The play buttons show what plays: the track played alone, or all of them. */
    public void updatePlayState() {
        // Only the first player's state is read; while soloTrack is set, every button but that
        // track's shows unchecked, and play-all shows pause only for soloTrack -1.
        boolean playing = firstPlayer != null && firstPlayer.isPlaying();
        firstPlayButton.setChecked(playing && soloTrack == 0);
        secondPlayButton.setChecked(playing && soloTrack == 1);
        thirdPlayButton.setChecked(playing && soloTrack == 2);
        fourthPlayButton.setChecked(playing && soloTrack == 3);
        playAllButton.setText(playing && soloTrack == -1 ? R.string.pause : R.string.mixer_play_all);
    }

    /** Plays all tracks from where the first one stands, or pauses them. */
    public void togglePlayback() {
        // Ignored while a mix or trim runs, so players do not start during ffmpeg work.
        if (firstPlayer == null || activeTask != null) {
            return;
        }
        if (firstPlayer.isPlaying()) {
            pausePlayback();
            return;
        }
        // Playing all clears any solo, so applyVolumes below un-mutes every track before it
        // sounds.
        soloTrack = -1;
        applyVolumes();
        // The first player must be running before startProgressUpdates reads its position to place
        // the other tracks.
        firstPlayer.start();
        startProgressUpdates();
        updateViews();
    }

    /** Each track at its volume, or only the one played alone. */
    public void applyVolumes() {
        // A track not heard is set to volume 0 but still plays, so it stays in time for when the
        // solo ends.
        setVolume(firstPlayer, soloTrack == -1 || soloTrack == 0, firstLeftVolume, firstRightVolume);
        setVolume(secondPlayer, soloTrack == -1 || soloTrack == 1, secondLeftVolume, secondRightVolume);
        setVolume(thirdPlayer, soloTrack == -1 || soloTrack == 2, thirdLeftVolume, thirdRightVolume);
        setVolume(fourthPlayer, soloTrack == -1 || soloTrack == 3, fourthLeftVolume, fourthRightVolume);
    }

    public static void setVolume(MediaPlayer player, boolean heard, float left, float right) {
        if (player != null) {
            player.setVolume(heard ? left : 0f, heard ? right : 0f);
        }
    }

    /**
     * Once the first track plays: it starts inside its range, the other tracks join at their place
     * on its time (PlaybackProgressUpdater starts and stops them from there on).
     */
    public void startProgressUpdates() {
        if (firstPlayer == null) {
            return;
        }
        long position = firstPlayer.getCurrentPosition();
        // Example: mainStart 5000, mainEnd 65000 and position 70000 seek to 5000, and 5000 is used
        // to place the others; position 65000 resets too, as the end is excluded.
        if (position < mainStart || position >= mainEnd) {
            firstPlayer.seekTo((int) mainStart);
            position = mainStart;
        }
        follow(secondPlayer, secondStart, secondEnd, secondLooping, position);
        follow(thirdPlayer, thirdStart, thirdEnd, thirdLooping, position);
        follow(fourthPlayer, fourthStart, fourthEnd, fourthLooping, position);
        // While a conversion is in progress, audio focus is neither requested here nor given up in
        // pausePlayback.
        if (!MediaLibrary.convertInProgress) {
            ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                    .requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // Removing before posting keeps a single updater loop queued when playback is restarted.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
        updatePlayState();
    }

    /** A track at the place of the first track's time: playing inside its range, else waiting at its start. */
    public static void follow(MediaPlayer player, long start, long end, boolean looping, long position) {
        if (player == null) {
            return;
        }
        // Example: start 10000, end 40000, song 8000 ms, position 27000 gives offset 17000;
        // looping, 17000 % 8000 = 1000, so it seeks to 1000 and plays; not looping, 17000 is not
        // below 8000, so it pauses and, being past its start, is not rewound.
        long offset = position - start;
        int length = player.getDuration();
        // The length > 0 guard avoids a modulo by zero or by -1, which getDuration gives when the
        // length is unknown.
        if (looping && length > 0) {
            offset %= length;
        }
        if (position >= start && position < end && offset < length) {
            player.seekTo((int) offset);
            player.start();
        } else {
            if (player.isPlaying()) {
                player.pause();
            }
            if (position < start) {
                // Before its start a track waits at its song's beginning.
                player.seekTo(0);
            }
        }
    }

    public void pausePlayback() {
        // The updater is stopped first so it cannot start a track again after the loop below
        // pauses it.
        progressHandler.removeCallbacks(progressRunnable);
        for (MediaPlayer player : new MediaPlayer[]{firstPlayer, secondPlayer, thirdPlayer, fourthPlayer}) {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }
        if (!MediaLibrary.convertInProgress) {
            ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
        }
        updatePlayState();
    }

    /** Back to the start of the first track's range; the other tracks to their songs' start. */
    public void rewindPlayers() {
        if (firstPlayer != null) {
            firstPlayer.seekTo((int) mainStart);
        }
        // The first player is only moved, not paused, while the other tracks are paused and set to
        // their beginning.
        for (MediaPlayer player : new MediaPlayer[]{secondPlayer, thirdPlayer, fourthPlayer}) {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                }
                player.seekTo(0);
            }
        }
        updateProgress();
    }

    /** A loop switched on while playing brings back a track whose song had ended inside its range. */
    public void updateLooping(boolean looping) {
        // Only switching a loop on acts, and follow reads the loop fields, so the caller must set
        // the field before calling; switching off leaves the players as they are.
        if (looping && firstPlayer != null && firstPlayer.isPlaying()) {
            long position = firstPlayer.getCurrentPosition();
            follow(secondPlayer, secondStart, secondEnd, secondLooping, position);
            follow(thirdPlayer, thirdStart, thirdEnd, thirdLooping, position);
            follow(fourthPlayer, fourthStart, fourthEnd, fourthLooping, position);
        }
    }

    public void releasePlayers() {
        // Pausing first stops the updater and gives up focus before the players are released.
        pausePlayback();
        for (MediaPlayer player : new MediaPlayer[]{firstPlayer, secondPlayer, thirdPlayer, fourthPlayer}) {
            if (player != null) {
                player.release();
            }
        }
        // Nulling after release makes every null check treat the tracks as empty, so a released
        // player is never touched again.
        firstPlayer = secondPlayer = thirdPlayer = fourthPlayer = null;
    }

    /** The mix (Progress), started on the main thread; an empty path is a track not filled. */
    public void startMixing(String firstPath, String secondPath, String thirdPath, String fourthPath) {
        runOnUiThread(new ProcessPathsRunnable(this, firstPath, secondPath, thirdPath, fourthPath));
    }

    /** Sample rate and bit rate of a song, for the out of sync report. */
    public String getAudioInfo(String path) {
        Size info = MediaUtils.getAudioInfo(path);
        // Example: 44100 Hz and an info whose height is 128 give "44100Hz 128k"; with no info it
        // is only "44100Hz ".
        return MediaUtils.getSampleRate(path) + "Hz " + (info == null ? "" : info.height + "k");
    }

    /** "Need help?" answered yes (ConfirmDialogClickListener). */
    public void onDialogConfirmed() {
        DialogUtils.showHelpDialog(this);
    }

    @Override
    public void onPause() {
        // Leaving the screen silences every track and stops the updater before the activity
        // pauses.
        pausePlayback();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Set before the players are released, so a running Progress stops at its next check
        // rather than starting another conversion.
        mixingStopped = true;
        releasePlayers();
        super.onDestroy();
    }

    /** The preview's owner for SongPlayerDialog's mixing buttons (OK, out of sync). */
    public static class MixingDialogListener implements SongPlayerDialog.PlaybackListener {
        public final MixingAddSongSimple outer;

        public MixingDialogListener(MixingAddSongSimple outer) {
            this.outer = outer;
        }
    }

    /**
     * The mix of the four paths (empty for a track not filled): each input is converted to 44.1 kHz
     * stereo WAV (the first track cut to its range), then ffmpeg mixes them: each track with its
     * left and right volume, the other tracks cut to their range's length (looped to fill it when
     * set) and delayed to their start on the first track's time; the result is as long as the
     * first track's range. The inputs are summed at their volumes, as the players sound together.
     */
    public static class Progress extends AsyncTask<String, Void, Boolean> {
        /**
         * The task keeps no strong hold on the screen; each step fetches the activity again and
         * gives up when it is gone.
         */
        public final WeakReference<MixingAddSongSimple> activityReference;
        public AdDialogHolder progressDialog;

        public Progress(MixingAddSongSimple activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            MixingAddSongSimple activity = activityReference.get();
            if (activity != null) {
                // Set on the main thread before the background work starts, so togglePlayback is
                // blocked for the whole mix.
                activity.activeTask = this;
                progressDialog = DialogUtils.showProgressDialog(activity, activity.getString(R.string.creating_output));
            }
        }

        @Override
        public Boolean doInBackground(String... paths) {
            MixingAddSongSimple activity = activityReference.get();
            if (activity == null) {
                return false;
            }
            // Every array here is indexed by track, 0 to 3, and each message is posted as that
            // track's conversion begins.
            Runnable[] messages = {new ConvertFirstAudioRunnable(this, activity), new ConvertingSecondAudioRunnable(this, activity),
                    new ConvertThirdAudioRunnable(this, activity), new ConvertingFourthAudioRunnable(this, activity)};
            HitroExecution.FFmpegTempInterface[] sinks = {SilentProgressListenerB.INSTANCE, SilentProgressListenerC.INSTANCE,
                    SilentProgressListenerD.INSTANCE, SilentProgressListenerE.INSTANCE};
            long[][] ranges = {{activity.mainStart, activity.mainEnd}, {activity.secondStart, activity.secondEnd},
                    {activity.thirdStart, activity.thirdEnd}, {activity.fourthStart, activity.fourthEnd}};
            boolean[] looping = {false, activity.secondLooping, activity.thirdLooping, activity.fourthLooping};
            float[][] volumes = {{activity.firstLeftVolume, activity.firstRightVolume}, {activity.secondLeftVolume, activity.secondRightVolume},
                    {activity.thirdLeftVolume, activity.thirdRightVolume}, {activity.fourthLeftVolume, activity.fourthRightVolume}};
            ArrayList<String> inputs = new ArrayList<>();
            try {
                // The first null or empty path ends the loop, so inputs holds tracks 1 to n in
                // order and index i in the arrays above still names input i's track.
                for (int i = 0; i < paths.length && i < 4; i++) {
                    if (paths[i] == null || paths[i].isEmpty()) {
                        break;
                    }
                    if (activity.mixingStopped) {
                        return false;
                    }
                    activity.runOnUiThread(messages[i]);
                    String converted = MediaUtils.getTempOutputPath("mix" + (i + 1) + "_", "wav");
                    ArrayList<String> command = new ArrayList<>();
                    // Only track 1 is cut while converting: mainStart 5000 and mainEnd 65000 give
                    // a seek of 5000 ms and a length of 60000 ms.
                    if (i == 0) {
                        command.add("-ss");
                        command.add(MediaUtils.formatTimeWithMillis(ranges[0][0]));
                        command.add("-t");
                        command.add(MediaUtils.formatTimeWithMillis(ranges[0][1] - ranges[0][0]));
                    }
                    // -vn drops any video, and every input becomes 2-channel 44100 Hz 16-bit WAV
                    // so the mix graph gets one format; -y overwrites an old temp file.
                    addAll(command, "-i", paths[i], "-vn", "-ac", "2", "-ar", "44100", "-acodec", "pcm_s16le", "-y", converted);
                    // A false result ends the task as failed; the finally block deletes the
                    // conversions made so far.
                    if (!HitroExecution.getInstance().process_temp(command.toArray(new String[0]), activity.getApplicationContext(), sinks[i], paths[i])) {
                        return false;
                    }
                    inputs.add(converted);
                }
                if (inputs.isEmpty() || activity.mixingStopped) {
                    return false;
                }
                ArrayList<String> command = new ArrayList<>();
                StringBuilder graph = new StringBuilder();
                for (int i = 0; i < inputs.size(); i++) {
                    // "-stream_loop -1" must come before its "-i" and repeats that input without
                    // end; the atrim below then limits it to the range's length.
                    if (looping[i]) {
                        addAll(command, "-stream_loop", "-1");
                    }
                    addAll(command, "-i", inputs.get(i));
                    graph.append('[').append(i).append(":a]");
                    // a track that starts before the first track's range is heard from there on
                    long delay = i > 0 ? ranges[i][0] - ranges[0][0] : 0;
                    if (i > 0) {
                        // Example: mainStart 5000 and a track range 2000..12000 give delay -3000,
                        // so atrim gets 3.000 and 10.000 and no adelay follows; a range
                        // 8000..20000 gives delay 3000, atrim 0.000 and 12.000, and
                        // adelay=3000|3000.
                        graph.append(String.format(Locale.US, "atrim=%.3f:%.3f,asetpts=PTS-STARTPTS,",
                                Math.max(0, -delay) / 1000.0, (ranges[i][1] - ranges[i][0]) / 1000.0));
                    }
                    // Each channel is scaled by its volume, for example 0.5 gives "c0=0.500*c0";
                    // Locale.US keeps a dot as the decimal mark on any device locale, as ffmpeg
                    // expects.
                    graph.append(String.format(Locale.US, "pan=stereo|c0=%.3f*c0|c1=%.3f*c1", volumes[i][0], volumes[i][1]));
                    if (delay > 0) {
                        // adelay takes one delay in ms per channel, so the value is given twice
                        // for stereo.
                        graph.append(",adelay=").append(delay).append('|').append(delay);
                    }
                    // Each chain ends in a label a0, a1 and so on, which the next loop lists in
                    // order as amix's inputs.
                    graph.append("[a").append(i).append("];");
                }
                for (int i = 0; i < inputs.size(); i++) {
                    graph.append("[a").append(i).append(']');
                }
                // duration=first ends the mix with input 0, track 1's range; with two inputs the
                // tail reads "[a0][a1]amix=inputs=2:...[mix]".
                graph.append("amix=inputs=").append(inputs.size()).append(":duration=first:dropout_transition=0:normalize=0[mix]");
                // Any output format other than "wav", in any case, produces mp3.
                String extension = MediaLibrary.outputFormat.equalsIgnoreCase("wav") ? "wav" : "mp3";
                String output = MediaUtils.getTempOutputPath(activity.outputName, extension);
                addAll(command, "-filter_complex", graph.toString(), "-map", "[mix]", "-vn", "-ac", "2", "-ar", "44100");
                if (extension.equals("mp3")) {
                    // The bit rate setting is passed to ffmpeg as given.
                    addAll(command, "-acodec", "libmp3lame", "-b:a", MediaLibrary.outputBitrate);
                } else {
                    addAll(command, "-acodec", "pcm_s16le");
                }
                addAll(command, "-y", output);
                if (!HitroExecution.getInstance().process_temp(command.toArray(new String[0]), activity.getApplicationContext(),
                        SilentProgressListenerG.INSTANCE, inputs.get(0))) {
                    return false;
                }
                activity.outputPath = output;
                // Success needs the file to exist with a non-zero length; a zero-length or missing
                // file counts as a failed mix.
                return new File(output).length() > 0;
            } finally {
                // Runs on success, failure and stop alike, so the intermediate WAVs listed in
                // inputs never outlive the task.
                for (String input : inputs) {
                    new File(input).delete();
                }
            }
        }

        public static void addAll(ArrayList<String> list, String... values) {
            for (String value : values) {
                list.add(value);
            }
        }

        @Override
        public void onPostExecute(Boolean done) {
            MixingAddSongSimple activity = activityReference.get();
            // The progress dialog is dismissed even when the activity is already gone.
            if (progressDialog != null) {
                DialogUtils.dismissDialog(progressDialog.dialog);
                progressDialog = null;
            }
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.activeTask = null;
            activity.refreshButtons();
            if (!done) {
                // A failed mix drops the save request, so the next mix shows the preview unless
                // save is asked for again.
                activity.saveRequested = false;
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                return;
            }
            if (activity.returnResult || activity.saveRequested) {
                // SONG and LOCATION both carry the mix's path.
                Intent intent = new Intent(activity, MixingActivity.class);
                intent.putExtra("SONG", activity.outputPath);
                intent.putExtra("LOCATION", activity.outputPath);
                intent.putExtra("NAME", activity.outputName);
                // A caller that asked for a result gets it and the screen closes; a save request
                // opens MixingActivity instead; either way the players are released first.
                if (activity.returnResult) {
                    activity.setResult(Activity.RESULT_OK, intent);
                } else {
                    activity.startActivity(intent);
                }
                activity.releasePlayers();
                activity.finish();
                return;
            }
            // Otherwise the screen stays and the mix plays in the preview, which reports back
            // through MixingDialogListener.
            SongPlayerDialog preview = SongPlayerDialog.newInstance(activity.outputPath, activity.outputName);
            preview.callback = new MixingDialogListener(activity);
            FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(activity, "Preview");
            // With no transaction nothing is shown, and previewDialog keeps the dialog shown
            // before.
            if (transaction != null) {
                activity.previewDialog = preview;
                preview.show(transaction, "Preview");
            }
        }
    }

    /** Cuts the song of the range player (TrimClickListener's command) and puts the cut on its track. */
    public static class FFmpegWork extends AsyncTask<String[], Void, Boolean> {
        public final WeakReference<MixingAddSongSimple> activityReference;
        public AdDialogHolder progressDialog;

        public FFmpegWork(MixingAddSongSimple activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            MixingAddSongSimple activity = activityReference.get();
            if (activity != null) {
                activity.activeTask = this;
                progressDialog = DialogUtils.showProgressDialog(activity, activity.getString(R.string.process));
            }
        }

        @Override
        public Boolean doInBackground(String[]... commands) {
            MixingAddSongSimple activity = activityReference.get();
            // trimmedSong must be set before execute; its file is what the length check after the
            // commands reads.
            if (activity == null || activity.trimmedSong == null) {
                return false;
            }
            // Commands run in the given order, and the first one that fails ends the task.
            for (String[] command : commands) {
                if (!HitroExecution.getInstance().process_temp(command, activity.getApplicationContext(), SilentProgressListenerF.INSTANCE, "")) {
                    return false;
                }
            }
            return new File(activity.trimmedSong.getPath()).length() > 0;
        }

        @Override
        public void onPostExecute(Boolean done) {
            MixingAddSongSimple activity = activityReference.get();
            if (progressDialog != null) {
                DialogUtils.dismissDialog(progressDialog.dialog);
                progressDialog = null;
            }
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.activeTask = null;
            // On failure the buttons are refreshed, since no addSong follows to update the screen.
            if (!done) {
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                activity.refreshButtons();
                return;
            }
            // The duration is read again from the cut file before addSong, so the track gets the
            // trimmed length and not the original's.
            activity.trimmedSong.setDuration(MediaUtils.getDurationMs(activity.trimmedSong.getPath(), true));
            // The cut goes to currentSlot and passes the same file and format checks as a picked
            // song.
            activity.addSong(activity.trimmedSong);
        }
    }
}
