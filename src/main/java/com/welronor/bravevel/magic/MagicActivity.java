/*
 * Plays the song from the "SONG" extra through the SuperPower engine, and one tap switches among
 * preset arrays of eight values each. applyEffect sends a preset to the engine and marks it on its
 * button and on the effect waveform. Playback moves the waveforms' scroll in onPositionUpdate, and
 * the user's scroll moves the engine's position in onScrollChanged; scrollOffset is shared by both
 * so that neither echoes the other. "Play all" queues preset steps on sequenceTarget, and each
 * pause or completion drops them. The Progress task renders the result through the engine, can
 * convert it to mp3 with an ffmpeg command run by HitroExecution, and then registers and announces
 * the file.
 */
package com.welronor.bravevel.magic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welronor.bravevel.baseactivity.BaseActivitySuper;
import com.welronor.bravevel.coroutineasynctask.CoroutineAsyncTask;
import com.welronor.bravevel.magic.view.MagicWaveformView;
import com.welronor.bravevel.magic.view.ObservableScrollView;
import com.welronor.bravevel.superpowered.SuperPower;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.magic.listeners.*;
import app.scroll.listener.ScrollListener;
import app.util.MediaUtils;
import app.util2.DialogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * One-tap sound scenes: the song (extra "SONG") plays through the SuperPower engine with one of 34
 * presets or the custom preset (speed, pitch, echo, reverb, flanger and a three-band equalizer).
 * The song is drawn twice, as it is and with the effect, under a play line; dragging the
 * waveforms seeks. The result is rendered by the engine into a wav file in 场景音效 (an mp3 made
 * from it when the settings ask for mp3).
 */
public class MagicActivity extends BaseActivitySuper implements ScrollListener {

    /** Time each preset plays when all are played in turn. */
    public static final long SEQUENCE_STEP_MS = 3000;
    /** Width of one second of the song in the waveforms. */
    public static final float WAVE_DP_PER_SECOND = 40f;

    /**
     * The song drawn without the effect.
     */
    public MagicWaveformView originalWaveform;
    /**
     * The song drawn with the effect; applyEffect sets its selection flags and redraws it.
     */
    public MagicWaveformView effectWaveform;
    /**
     * Reports each scroll to onScrollChanged and touches to TouchPlaybackHoldListener.
     */
    public ObservableScrollView waveformScrollView;
    /**
     * Holds both waveforms; onDurationChanged pads it by half the view on each side.
     */
    public LinearLayout waveformContainer;
    public View loadingView;
    public TextView currentTimeText;
    public TextView totalTimeText;
    /**
     * Wraps the play / pause view; startPlayback and onPlaybackStopped switch its icons.
     */
    public PlayPauseButton playPauseButton;
    /**
     * The base screen's action button, given the "done" icon and the save click.
     */
    public View saveButton;

    public CheapSoundFile soundFile;
    /**
     * onScrollChanged seeks only once this is true.
     */
    public boolean soundFileLoaded;
    public AdDialogHolder progressDialog;
    /**
     * Song length in seconds; with pixelsPerSecond it sets the waveform width and maps a scroll
     * back to a time.
     */
    public double durationSeconds;
    /** The waveforms' scroll, in pixels, as last set by playback or by the user. */
    public int scrollOffset;
    /** 0 once a preset has started playback, -1 when the screen paused it. */
    public int playbackState = -1;
    /** The engine has the song: the slot presets act. */
    public boolean isPlayerReady;
    /** The effect presets act (set by PlaybackEnableRunnable once the song is loaded). */
    public boolean controlsEnabled;
    /** A touch on the waveforms began while playing: the user, not playback, moves them. */
    public boolean touchingWhilePlaying;

    /**
     * Name field of the save dialog.
     */
    public EditText titleEditText;
    /**
     * The song title passed through getSafeFileName, used as the default output name.
     */
    public String defaultTitle;
    /**
     * Path the Progress task renders into. After a successful mp3 conversion it is replaced by the
     * mp3 path, so it always names the file to announce.
     */
    public String outputFileName;
    /**
     * True keeps the rendered wav; false makes Progress convert it to mp3.
     */
    public boolean wavOutput;
    /**
     * "Save as" kind applied to the output; Progress resets it to 0 after use.
     */
    public int saveAsPosition;

    /**
     * Buttons 1 to 15 go with the slot arrays, 16 to 34 with effectPreset1 to effectPreset19, and
     * the last with customEffect. applyEffect matches each button to its array in that order.
     */
    public View firstEffectButton;
    public View secondEffectButton;
    public View thirdEffectButton;
    public View fourthEffectButton;
    public View fifthEffectButton;
    public View sixthEffectButton;
    public View seventhEffectButton;
    public View eighthEffectButton;
    public View ninthEffectButton;
    public View tenthEffectButton;
    public View eleventhEffectButton;
    public View twelfthEffectButton;
    public View thirteenthEffectButton;
    public View fourteenthEffectButton;
    public View fifteenthEffectButton;
    public View sixteenthEffectButton;
    public View seventeenthEffectButton;
    public View eighteenthEffectButton;
    public View nineteenthEffectButton;
    public View twentiethEffectButton;
    public View twentyFirstEffectButton;
    public View twentySecondEffectButton;
    public View twentyThirdEffectButton;
    public View twentyFourthEffectButton;
    public View twentyFifthEffectButton;
    public View twentySixthEffectButton;
    public View twentySeventhEffectButton;
    public View twentyEighthEffectButton;
    public View twentyNinthEffectButton;
    public View thirtiethEffectButton;
    public View thirtyFirstEffectButton;
    public View thirtySecondEffectButton;
    public View thirtyThirdEffectButton;
    public View thirtyFourthEffectButton;
    public View customEffectButton;

    // The presets: speed, pitch in semitones, echo, reverb, flanger (0 to 1, 0 off) and the low,
    // mid and high bands (0 to 1, 0.5 leaves the band as it is).
    public final float[] primarySlotEffect = {1f, 8f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Chipmunk
    public final float[] secondarySlotEffect = {1f, -6f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Deep voice
    public final float[] tertiarySlotEffect = {1.5f, 0f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Fast
    public final float[] quaternarySlotEffect = {0.75f, 0f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Slow
    public final float[] quinarySlotEffect = {1f, 12f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Helium
    public final float[] senarySlotEffect = {0.8f, -10f, 0f, 0.3f, 0f, 0.5f, 0.5f, 0.5f}; // Giant
    public final float[] septenarySlotEffect = {1f, 0f, 0f, 0f, 0.9f, 0.5f, 0.5f, 0.5f}; // Robot
    public final float[] octonarySlotEffect = {1f, 0f, 0.6f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Echo
    public final float[] nonarySlotEffect = {1f, 0f, 0f, 0.7f, 0f, 0.5f, 0.5f, 0.5f}; // Hall
    public final float[] denarySlotEffect = {1f, 0f, 0.5f, 0.6f, 0f, 0.6f, 0.5f, 0.4f}; // Cave
    public final float[] undenarySlotEffect = {1f, 0f, 0f, 0f, 0f, 0.1f, 0.8f, 0.1f}; // Telephone
    public final float[] duodenarySlotEffect = {1f, 0f, 0f, 0f, 0f, 0.2f, 0.7f, 0.3f}; // Radio
    public final float[] tredenarySlotEffect = {1f, 0f, 0f, 0f, 0f, 0.9f, 0.5f, 0.5f}; // Bass boost
    public final float[] quattuordenarySlotEffect = {1f, 0f, 0f, 0f, 0f, 0.5f, 0.5f, 0.9f}; // Treble boost
    public final float[] quindenarySlotEffect = {1f, 0f, 0f, 0f, 0.3f, 0.8f, 0.3f, 0.05f}; // Underwater
    public final float[] effectPreset1 = {1.25f, 4f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Nightcore
    public final float[] effectPreset2 = {0.8f, -2f, 0f, 0.6f, 0f, 0.5f, 0.5f, 0.5f}; // Slowed + reverb
    public final float[] effectPreset3 = {1.5f, 6f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Squeaky
    public final float[] effectPreset4 = {0.9f, -12f, 0f, 0.4f, 0f, 0.5f, 0.5f, 0.5f}; // Monster
    public final float[] effectPreset5 = {1f, 2f, 0.5f, 0.8f, 0.3f, 0.5f, 0.5f, 0.5f}; // Ghost
    public final float[] effectPreset6 = {1f, 5f, 0f, 0f, 0.8f, 0.5f, 0.5f, 0.5f}; // Alien
    public final float[] effectPreset7 = {1f, 0f, 0.3f, 0.9f, 0f, 0.5f, 0.5f, 0.5f}; // Stadium
    public final float[] effectPreset8 = {1f, 0f, 0f, 0.3f, 0f, 0.5f, 0.5f, 0.5f}; // Small room
    public final float[] effectPreset9 = {1f, 0f, 0f, 0f, 1f, 0.5f, 0.5f, 0.5f}; // Jet
    public final float[] effectPreset10 = {1f, 0f, 0f, 0f, 0f, 0.2f, 0.6f, 0.2f}; // Old record
    public final float[] effectPreset11 = {1f, 0f, 0f, 0f, 0f, 0.05f, 0.9f, 0.4f}; // Megaphone
    public final float[] effectPreset12 = {0.85f, -1f, 0.3f, 0.2f, 0.4f, 0.5f, 0.5f, 0.5f}; // Drunk
    public final float[] effectPreset13 = {1.1f, 7f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Baby
    public final float[] effectPreset14 = {0.9f, -3f, 0f, 0.2f, 0.2f, 0.5f, 0.5f, 0.5f}; // Old man
    public final float[] effectPreset15 = {1f, 0f, 0.7f, 0.8f, 0.5f, 0.5f, 0.5f, 0.5f}; // Space
    public final float[] effectPreset16 = {2f, 0f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Double speed
    public final float[] effectPreset17 = {0.5f, 0f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Half speed
    public final float[] effectPreset18 = {1f, 0f, 0f, 0f, 0f, 0.7f, 0.5f, 0.35f}; // Warm
    public final float[] effectPreset19 = {1f, 0f, 0f, 0f, 0f, 0.4f, 0.5f, 0.75f}; // Bright
    /**
     * The one mutable preset: the custom dialog's bars and the equalizer bands write into it. It
     * stays the same array object, so applyEffect still recognises it after edits.
     */
    public final float[] customEffect = {1f, 0f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f};
    /**
     * The custom preset's equalizer bands, kept apart from and always written together with
     * customEffect[5] to customEffect[7].
     */
    public float eqFirstBand = 0.5f;
    public float eqSecondBand = 0.5f;
    public float eqThirdBand = 0.5f;

    /** Runs the steps of "play all"; sequenceEnd is when the last step queued starts. */
    public final Handler sequenceTarget = new Handler(Looper.getMainLooper());
    /**
     * 0 means no step is queued, so the next "play all" starts at once; onPlaybackStopped resets
     * it.
     */
    public long sequenceEnd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing song ends the screen; super.onCreate still runs first, as an Activity
        // requires.
        song = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        if (song == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        // Keeps the display on while the screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Turns on the engine's mixing mode before anything plays.
        superPower.setMixing(true);

        defaultTitle = MediaUtils.getSafeFileName(song.getTitle());
        // The waveforms, the time and the play button below are this screen's player.
        playLayout.setVisibility(View.GONE);
        // Inflated without attaching and then added, so the layout params come from
        // contentContainer.
        View content = LayoutInflater.from(this).inflate(R.layout.activity_magic, contentContainer, false);
        contentContainer.addView(content);
        loadingView = content.findViewById(R.id.loading_view);
        originalWaveform = content.findViewById(R.id.original_waveform);
        effectWaveform = content.findViewById(R.id.effect_waveform);
        waveformContainer = content.findViewById(R.id.waveform_container);
        waveformScrollView = content.findViewById(R.id.waveform_scroll);
        waveformScrollView.setScrollViewListener(this);
        // Sets touchingWhilePlaying so that onScrollChanged can tell the user's drag from
        // playback.
        waveformScrollView.setOnTouchListener(new TouchPlaybackHoldListener(this));
        originalWaveform.setOnClickListener(new WaveformRefreshClickListener(this));
        currentTimeText = content.findViewById(R.id.current_time);
        totalTimeText = content.findViewById(R.id.total_time);
        playPauseButton = new PlayPauseButton(content.findViewById(R.id.play_pause));
        // The button's click goes through togglePlayback, the same path as the presets and the
        // audio focus.
        playPauseButton.button.setOnClickListener(v -> togglePlayback());
        content.findViewById(R.id.play_all).setOnClickListener(new ControlsSequenceClickListener(this));

        firstEffectButton = content.findViewById(R.id.magic_effect_1);
        firstEffectButton.setOnClickListener(new PrimarySlotClickListener(this));
        secondEffectButton = content.findViewById(R.id.magic_effect_2);
        secondEffectButton.setOnClickListener(new SecondarySlotClickListener(this));
        thirdEffectButton = content.findViewById(R.id.magic_effect_3);
        thirdEffectButton.setOnClickListener(new TertiarySlotClickListener(this));
        fourthEffectButton = content.findViewById(R.id.magic_effect_4);
        fourthEffectButton.setOnClickListener(new QuaternarySlotClickListener(this));
        fifthEffectButton = content.findViewById(R.id.magic_effect_5);
        fifthEffectButton.setOnClickListener(new QuinarySlotClickListener(this));
        sixthEffectButton = content.findViewById(R.id.magic_effect_6);
        sixthEffectButton.setOnClickListener(new SenarySlotClickListener(this));
        seventhEffectButton = content.findViewById(R.id.magic_effect_7);
        seventhEffectButton.setOnClickListener(new SeptenarySlotClickListener(this));
        eighthEffectButton = content.findViewById(R.id.magic_effect_8);
        eighthEffectButton.setOnClickListener(new OctonarySlotClickListener(this));
        ninthEffectButton = content.findViewById(R.id.magic_effect_9);
        ninthEffectButton.setOnClickListener(new NonarySlotClickListener(this));
        tenthEffectButton = content.findViewById(R.id.magic_effect_10);
        tenthEffectButton.setOnClickListener(new DenarySlotClickListener(this));
        eleventhEffectButton = content.findViewById(R.id.magic_effect_11);
        eleventhEffectButton.setOnClickListener(new UndenarySlotClickListener(this));
        twelfthEffectButton = content.findViewById(R.id.magic_effect_12);
        twelfthEffectButton.setOnClickListener(new DuodenarySlotClickListener(this));
        thirteenthEffectButton = content.findViewById(R.id.magic_effect_13);
        thirteenthEffectButton.setOnClickListener(new TredenarySlotClickListener(this));
        fourteenthEffectButton = content.findViewById(R.id.magic_effect_14);
        fourteenthEffectButton.setOnClickListener(new QuattuordenarySlotClickListener(this));
        fifteenthEffectButton = content.findViewById(R.id.magic_effect_15);
        fifteenthEffectButton.setOnClickListener(new QuindenarySlotClickListener(this));
        sixteenthEffectButton = content.findViewById(R.id.magic_effect_16);
        sixteenthEffectButton.setOnClickListener(new SeekButtonListener1(this));
        seventeenthEffectButton = content.findViewById(R.id.magic_effect_17);
        seventeenthEffectButton.setOnClickListener(new SeekButtonListener2(this));
        eighteenthEffectButton = content.findViewById(R.id.magic_effect_18);
        eighteenthEffectButton.setOnClickListener(new SeekButtonListener3(this));
        nineteenthEffectButton = content.findViewById(R.id.magic_effect_19);
        nineteenthEffectButton.setOnClickListener(new SeekButtonListener4(this));
        twentiethEffectButton = content.findViewById(R.id.magic_effect_20);
        twentiethEffectButton.setOnClickListener(new SeekButtonListener5(this));
        twentyFirstEffectButton = content.findViewById(R.id.magic_effect_21);
        twentyFirstEffectButton.setOnClickListener(new SeekButtonListener6(this));
        twentySecondEffectButton = content.findViewById(R.id.magic_effect_22);
        twentySecondEffectButton.setOnClickListener(new SeekButtonListener7(this));
        twentyThirdEffectButton = content.findViewById(R.id.magic_effect_23);
        twentyThirdEffectButton.setOnClickListener(new SeekButtonListener8(this));
        twentyFourthEffectButton = content.findViewById(R.id.magic_effect_24);
        twentyFourthEffectButton.setOnClickListener(new SeekButtonListener9(this));
        twentyFifthEffectButton = content.findViewById(R.id.magic_effect_25);
        twentyFifthEffectButton.setOnClickListener(new SeekButtonListener10(this));
        twentySixthEffectButton = content.findViewById(R.id.magic_effect_26);
        twentySixthEffectButton.setOnClickListener(new SeekButtonListener11(this));
        twentySeventhEffectButton = content.findViewById(R.id.magic_effect_27);
        twentySeventhEffectButton.setOnClickListener(new SeekButtonListener12(this));
        twentyEighthEffectButton = content.findViewById(R.id.magic_effect_28);
        twentyEighthEffectButton.setOnClickListener(new SeekButtonListener13(this));
        twentyNinthEffectButton = content.findViewById(R.id.magic_effect_29);
        twentyNinthEffectButton.setOnClickListener(new SeekButtonListener14(this));
        thirtiethEffectButton = content.findViewById(R.id.magic_effect_30);
        thirtiethEffectButton.setOnClickListener(new SeekButtonListener15(this));
        thirtyFirstEffectButton = content.findViewById(R.id.magic_effect_31);
        thirtyFirstEffectButton.setOnClickListener(new SeekButtonListener16(this));
        thirtySecondEffectButton = content.findViewById(R.id.magic_effect_32);
        thirtySecondEffectButton.setOnClickListener(new SeekButtonListener17(this));
        thirtyThirdEffectButton = content.findViewById(R.id.magic_effect_33);
        thirtyThirdEffectButton.setOnClickListener(new SeekButtonListener18(this));
        thirtyFourthEffectButton = content.findViewById(R.id.magic_effect_34);
        thirtyFourthEffectButton.setOnClickListener(new SeekButtonListener19(this));
        customEffectButton = content.findViewById(R.id.magic_effect_custom);
        // A click opens the custom dialog; a long click has its own listener.
        customEffectButton.setOnClickListener(new CustomSpeedDialogClickListener(this));
        customEffectButton.setOnLongClickListener(new CustomEffectLongClickListener(this));

        saveButton = actionButton;
        actionButton.setImageResource(R.drawable.done);
        saveButton.setOnClickListener(new WaveformActionClickListener(this));
    }

    /**
     * The song is in the engine: the presets act and the waveforms are read from the file.
     */
    @Override
    public void onAudioLoaded() {
        super.onAudioLoaded();
        isPlayerReady = true;
        handler.post(new PlaybackEnableRunnable(this));
        handler.post(new RunOnUiThreadTask(this));
    }

    /**
     * Sets the engine to the preset and marks it (button and effect waveform) as the one selected.
     */
    public void applyEffect(float[] preset) {
        // With no engine only the selection changes: buttons and waveform are marked but nothing
        // is heard.
        if (superPower != null) {
            // Speed, the pitch rounded to whole semitones, and the three bands go to setCustom.
            // The three zeros leave echo, reverb and flanger to the calls below. E.g. Cave {1, 0,
            // 0.5, 0.6, 0, 0.6, 0.5, 0.4} gives setCustom(true, 1, 0, 0, 0, 0, 0.6, 0.5, 0.4),
            // echo at 0.5, reverb at 0.6 and flanger off.
            superPower.setCustom(true, preset[0], Math.round(preset[1]), 0f, 0f, 0f, preset[5], preset[6], preset[7]);
            // Echo: a quarter note at 120 bpm, fed back at half level.
            if (preset[2] > 0) superPower.setEchoValue(1f, preset[2], 120f, 0.5f, 0.5f);
            else superPower.setEchoOff();
            // The reverb amount is passed as both its first and fourth argument.
            if (preset[3] > 0) superPower.setReverbValue(preset[3], 0.5f, 0.5f, preset[3], 0f);
            else superPower.setReverbOff();
            if (preset[4] > 0) superPower.setFlangerValue(preset[4], 0.5f);
            else superPower.setFlangerOff();
        }
        // Compares array identity, not values, so only the button whose own array was passed is
        // selected; a copy with equal values would select none. Each flag is also stored on
        // effectWaveform for its drawing.
        firstEffectButton.setSelected(effectWaveform.firstEffectSelected = preset == primarySlotEffect);
        secondEffectButton.setSelected(effectWaveform.secondEffectSelected = preset == secondarySlotEffect);
        thirdEffectButton.setSelected(effectWaveform.thirdEffectSelected = preset == tertiarySlotEffect);
        fourthEffectButton.setSelected(effectWaveform.fourthEffectSelected = preset == quaternarySlotEffect);
        fifthEffectButton.setSelected(effectWaveform.fifthEffectSelected = preset == quinarySlotEffect);
        sixthEffectButton.setSelected(effectWaveform.sixthEffectSelected = preset == senarySlotEffect);
        seventhEffectButton.setSelected(effectWaveform.seventhEffectSelected = preset == septenarySlotEffect);
        eighthEffectButton.setSelected(effectWaveform.eighthEffectSelected = preset == octonarySlotEffect);
        ninthEffectButton.setSelected(effectWaveform.ninthEffectSelected = preset == nonarySlotEffect);
        tenthEffectButton.setSelected(effectWaveform.tenthEffectSelected = preset == denarySlotEffect);
        eleventhEffectButton.setSelected(effectWaveform.eleventhEffectSelected = preset == undenarySlotEffect);
        twelfthEffectButton.setSelected(effectWaveform.twelfthEffectSelected = preset == duodenarySlotEffect);
        thirteenthEffectButton.setSelected(effectWaveform.thirteenthEffectSelected = preset == tredenarySlotEffect);
        fourteenthEffectButton.setSelected(effectWaveform.fourteenthEffectSelected = preset == quattuordenarySlotEffect);
        fifteenthEffectButton.setSelected(effectWaveform.fifteenthEffectSelected = preset == quindenarySlotEffect);
        sixteenthEffectButton.setSelected(effectWaveform.sixteenthEffectSelected = preset == effectPreset1);
        seventeenthEffectButton.setSelected(effectWaveform.seventeenthEffectSelected = preset == effectPreset2);
        eighteenthEffectButton.setSelected(effectWaveform.eighteenthEffectSelected = preset == effectPreset3);
        nineteenthEffectButton.setSelected(effectWaveform.nineteenthEffectSelected = preset == effectPreset4);
        twentiethEffectButton.setSelected(effectWaveform.twentiethEffectSelected = preset == effectPreset5);
        twentyFirstEffectButton.setSelected(effectWaveform.twentyFirstEffectSelected = preset == effectPreset6);
        twentySecondEffectButton.setSelected(effectWaveform.twentySecondEffectSelected = preset == effectPreset7);
        twentyThirdEffectButton.setSelected(effectWaveform.twentyThirdEffectSelected = preset == effectPreset8);
        twentyFourthEffectButton.setSelected(effectWaveform.twentyFourthEffectSelected = preset == effectPreset9);
        twentyFifthEffectButton.setSelected(effectWaveform.twentyFifthEffectSelected = preset == effectPreset10);
        twentySixthEffectButton.setSelected(effectWaveform.twentySixthEffectSelected = preset == effectPreset11);
        twentySeventhEffectButton.setSelected(effectWaveform.twentySeventhEffectSelected = preset == effectPreset12);
        twentyEighthEffectButton.setSelected(effectWaveform.twentyEighthEffectSelected = preset == effectPreset13);
        twentyNinthEffectButton.setSelected(effectWaveform.twentyNinthEffectSelected = preset == effectPreset14);
        thirtiethEffectButton.setSelected(effectWaveform.thirtiethEffectSelected = preset == effectPreset15);
        thirtyFirstEffectButton.setSelected(effectWaveform.thirtyFirstEffectSelected = preset == effectPreset16);
        thirtySecondEffectButton.setSelected(effectWaveform.thirtySecondEffectSelected = preset == effectPreset17);
        thirtyThirdEffectButton.setSelected(effectWaveform.thirtyThirdEffectSelected = preset == effectPreset18);
        thirtyFourthEffectButton.setSelected(effectWaveform.thirtyFourthEffectSelected = preset == effectPreset19);
        customEffectButton.setSelected(effectWaveform.customEffectSelected = preset == customEffect);
        // Redraws the effect waveform with the new flags.
        effectWaveform.invalidate();
    }

    /**
     * Play or pause from this screen's button, the presets and the audio focus.
     */
    @Override
    public void togglePlayback() {
        // songLoaded guards against a tap before the engine has the song.
        if (superPower == null || !songLoaded) {
            return;
        }
        if (superPower.isPlaying()) {
            // Pausing goes through onPlaybackStopped, which also ends "play all".
            superPower.onPlayPause(false, volume);
            onPlaybackStopped();
        } else {
            startPlayback();
        }
    }

    public void startPlayback() {
        // Returns when already playing, so queued steps can call this without restarting the song.
        if (superPower == null || !songLoaded || superPower.isPlaying()) {
            return;
        }
        // Progress updates start before the engine plays.
        startProgressUpdates();
        superPower.onPlayPause(true, volume);
        playPauseButton.showPlaying();
    }

    /**
     * After a pause: the progress stops, the button shows play and "play all" ends.
     */
    public void onPlaybackStopped() {
        stopProgressUpdates();
        // Drops every queued "play all" step, and with sequenceEnd at 0 the next run starts fresh.
        sequenceTarget.removeCallbacksAndMessages(null);
        sequenceEnd = 0;
        // Sets the icons back to the paused look that showPlaying changed.
        playPauseButton.playIcon.setVisibility(View.VISIBLE);
        playPauseButton.pauseIcon.setVisibility(View.INVISIBLE);
        playPauseButton.pauseOverlay.setVisibility(View.INVISIBLE);
        playPauseButton.pauseIndicator.setVisibility(View.INVISIBLE);
        playPauseButton.reset();
    }

    @Override
    public void onPlaybackCompleted() {
        super.onPlaybackCompleted();
        onPlaybackStopped();
        // The -1 and the scroll and time reset put the screen back at the start of the song.
        playbackState = -1;
        scrollOffset = 0;
        waveformScrollView.scrollTo(0, 0);
        currentTimeText.setText(MediaUtils.formatDurationLong(0L));
    }

    /**
     * Playback moved on: the time and, unless the user holds the waveforms, their scroll follow.
     */
    @Override
    public void onPositionUpdate(long position) {
        // The time is shown even while the user holds the waveforms.
        currentTimeText.setText(MediaUtils.formatDurationLong(position));
        if (!touchingWhilePlaying) {
            // scrollOffset is stored before scrolling, so the onScrollChanged this scroll triggers
            // sees x equal to it and does not seek. E.g. at 80 pixels per second, 2500 ms scrolls
            // to 200 px.
            scrollOffset = positionToPixels(position);
            waveformScrollView.scrollTo(scrollOffset, 0);
        }
    }

    /**
     * The user moved the waveforms (while holding them during playback, or while paused): the song
     * goes to the position under the play line.
     */
    @Override
    public void onScrollChanged(ObservableScrollView view, int x, int y) {
        // Ignores scrolls before the waveforms are read, scrolls that playback caused (x equals
        // scrollOffset), and scrolls while playing unless the user is holding the waveforms.
        if (!soundFileLoaded || superPower == null || x == scrollOffset
                || !(touchingWhilePlaying || !superPower.isPlaying())) {
            return;
        }
        scrollOffset = x;
        double width = pixelsPerSecond() * durationSeconds;
        // The scroll is taken as a share of the full width, capped at 1, times the engine's
        // length. E.g. 100 s at 80 px per second is 8000 px, so x = 2000 seeks to a quarter of the
        // song. A zero width seeks to 0.
        double position = width <= 0 ? 0 : Math.min(1.0, x / width) * superPower.getTotalAudioLengthMilliSecond();
        superPower.setPositionMilliSecond(position, false, false);
        currentTimeText.setText(MediaUtils.formatDurationLong((long) position));
    }

    /**
     * The song's length is known: the waveforms get their width, with half the view empty at each
     * end so that the start and the end can reach the play line.
     */
    public void onDurationChanged() {
        // At least 1 px wide; e.g. 180 s at 80 pixels per second gives 14400 px.
        int width = Math.max(1, (int) Math.round(durationSeconds * pixelsPerSecond()));
        originalWaveform.getLayoutParams().width = width;
        effectWaveform.getLayoutParams().width = width;
        // Before layout the scroll view's width is 0, so half the screen width is used instead.
        int half = (waveformScrollView.getWidth() > 0 ? waveformScrollView.getWidth() : getResources().getDisplayMetrics().widthPixels) / 2;
        waveformContainer.setPadding(half, 0, half, 0);
        // Asks for a new layout, so the new widths and padding take effect.
        waveformContainer.requestLayout();
    }

    public double pixelsPerSecond() {
        // WAVE_DP_PER_SECOND converted to pixels for this screen's density.
        return MediaUtils.dpToPixels(WAVE_DP_PER_SECOND, this);
    }

    /**
     * Milliseconds to pixels at the waveform scale, rounded.
     */
    public int positionToPixels(double positionMs) {
        return (int) Math.round(positionMs / 1000.0 * pixelsPerSecond());
    }

    /**
     * Queues a step of "play all": the preset starts SEQUENCE_STEP_MS after the step before it (at
     * once for the first). False when the target's looper no longer runs.
     */
    public boolean prepareSequenceStep(final float[] step, Handler target) {
        // Starts no earlier than now and no earlier than the previous step's end. E.g. with
        // sequenceEnd 0 and uptime 10000 the step runs at 10000 and sets 13000; the next call then
        // queues its step at 13000 and sets 16000.
        long at = Math.max(sequenceEnd, SystemClock.uptimeMillis());
        sequenceEnd = at + SEQUENCE_STEP_MS;
        // postAtTime takes a time on the uptimeMillis clock, the same one read above.
        return target.postAtTime(new Runnable() {
            @Override
            public void run() {
                // Does nothing until the engine has the song; otherwise a paused song starts and
                // playbackState marks it started.
                if (isPlayerReady && superPower != null) {
                    if (!superPower.isPlaying()) {
                        startPlayback();
                        playbackState = 0;
                    }
                    applyEffect(step);
                }
            }
        }, at);
    }

    /**
     * The custom preset's bars start at its values; moving them changes the preset, which is heard
     * when it is next applied.
     */
    public void setupCustomEffectControls(SeekBar speed, SeekBar pitch, SeekBar echo, SeekBar reverb, SeekBar flanger, View dialogView) {
        // The value labels are found in the dialog view passed in.
        final TextView speedText = dialogView.findViewById(R.id.customSpeedText);
        final TextView pitchText = dialogView.findViewById(R.id.customPitchText);
        final TextView echoText = dialogView.findViewById(R.id.customEchoText);
        final TextView reverbText = dialogView.findViewById(R.id.customReverbText);
        final TextView flangerText = dialogView.findViewById(R.id.customFlangerText);
        // One listener serves all five bars and tells them apart by view id.
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                int id = bar.getId();
                if (id == R.id.customSpeed) {
                    // 0.5x to 2x in steps of 0.01
                    customEffect[0] = 0.5f + progress / 100f;
                    speedText.setText(String.format(Locale.US, getString(R.string.magic_speed_value), customEffect[0]));
                } else if (id == R.id.customPitch) {
                    // -12 to +12 semitones
                    customEffect[1] = progress - 12;
                    pitchText.setText(String.format(Locale.US, getString(R.string.magic_pitch_value), progress - 12));
                } else if (id == R.id.customEcho) {
                    // Echo, reverb and flanger map progress 0 to 100 onto 0 to 1; 0 turns the
                    // effect off in applyEffect.
                    customEffect[2] = progress / 100f;
                    echoText.setText(getString(R.string.magic_percent_value, getString(R.string.magic_echo), progress));
                } else if (id == R.id.customReverb) {
                    customEffect[3] = progress / 100f;
                    reverbText.setText(getString(R.string.magic_percent_value, getString(R.string.magic_reverb), progress));
                } else if (id == R.id.customFlanger) {
                    customEffect[4] = progress / 100f;
                    flangerText.setText(getString(R.string.magic_percent_value, getString(R.string.magic_flanger), progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        // The inverse of the mappings above, so the bars open at the preset's current values; e.g.
        // speed 1.25 becomes progress 75, pitch 4 becomes 16.
        int[] progresses = {Math.round((customEffect[0] - 0.5f) * 100), Math.round(customEffect[1]) + 12,
                Math.round(customEffect[2] * 100), Math.round(customEffect[3] * 100), Math.round(customEffect[4] * 100)};
        SeekBar[] bars = {speed, pitch, echo, reverb, flanger};
        for (int i = 0; i < bars.length; i++) {
            // The listener is set before setProgress, so a changed value writes the same number
            // back into the preset.
            bars[i].setOnSeekBarChangeListener(listener);
            bars[i].setProgress(progresses[i]);
            // Called directly because setProgress does not notify when the value is unchanged, and
            // the labels must still be filled.
            listener.onProgressChanged(bars[i], progresses[i], false);
        }
    }

    /** A band of the custom preset's equalizer: 0 low, 1 mid, 2 high; progress 0 to 1. */
    public void updateEqualizerBand(int band, float progress) {
        // Any band above 1 is treated as the high band.
        if (band == 0) {
            eqFirstBand = progress;
        } else if (band == 1) {
            eqSecondBand = progress;
        } else {
            eqThirdBand = progress;
        }
        // The band is also written into customEffect, at index 5, 6 or 7.
        customEffect[5 + Math.min(band, 2)] = progress;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Queued "play all" steps would otherwise still run applyEffect after the screen is gone.
        sequenceTarget.removeCallbacksAndMessages(null);
        // Closes the save progress dialog before the window goes away.
        if (progressDialog != null) {
            DialogUtils.dismissDialog(progressDialog.dialog);
            progressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * The play / pause button: a play icon while paused; while playing a pause icon over a round
     * overlay with a pulsing ring.
     */
    public static final class PlayPauseButton {
        public final View button;
        public final View playIcon;
        public final View pauseIcon;
        public final View pauseOverlay;
        public final View pauseIndicator;

        /**
         * Looks up the four parts inside the button view it wraps.
         */
        public PlayPauseButton(View button) {
            this.button = button;
            playIcon = button.findViewById(R.id.play_icon);
            pauseIcon = button.findViewById(R.id.pause_icon);
            pauseOverlay = button.findViewById(R.id.pause_overlay);
            pauseIndicator = button.findViewById(R.id.pause_indicator);
        }

        /**
         * Shows the pause look and starts an alpha pulse on the ring, from 1 to 0.2 over 600 ms,
         * reversing without end.
         */
        public void showPlaying() {
            playIcon.setVisibility(View.INVISIBLE);
            pauseIcon.setVisibility(View.VISIBLE);
            pauseOverlay.setVisibility(View.VISIBLE);
            pauseIndicator.setVisibility(View.VISIBLE);
            Animation pulse = new AlphaAnimation(1f, 0.2f);
            pulse.setDuration(600);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            pauseIndicator.startAnimation(pulse);
        }

        /** Stops the ring's pulse. */
        public void reset() {
            pauseIndicator.clearAnimation();
        }
    }

    /**
     * Renders the song with the selected preset into outputFileName (wav in 场景音效); when the
     * settings ask for mp3, the wav is then made into an mp3 beside it and removed.
     */
    public static class Progress extends CoroutineAsyncTask<String, Double, Integer> {
        public AdDialogHolder progressHandle;
        /**
         * Created with no looper given, so it posts to the looper of the thread that builds the
         * task.
         */
        public Handler progressHandler = new Handler();
        public Runnable progressUpdater;

        /**
         * Holds the screen weakly, so a running task does not keep it alive; every step checks
         * that it is still there.
         */
        public Progress(MagicActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // No dialog is shown when the screen is gone; the later steps check progressHandle for
            // null.
            MagicActivity activity = (MagicActivity) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            progressHandle = DialogUtils.showProgressDialog(activity, activity.getString(R.string.creating_output));
        }

        @Override
        public Integer doInBackground(String... params) {
            final MagicActivity activity = (MagicActivity) activityReference.get();
            // 0 reports failure and 1 success to onPostExecute.
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.superPower == null) {
                return 0;
            }
            // The engine's share done, every 250 ms while it renders.
            progressUpdater = new Runnable() {
                @Override
                public void run() {
                    // Re-posts itself only while the engine and progressHandler exist;
                    // onPostExecute clearing progressHandler stops it.
                    SuperPower power = activity.superPower;
                    if (power != null && progressHandler != null) {
                        // The engine's progress is sent as a fraction; onProgressUpdate turns it
                        // into a percentage.
                        publishProgress(new Double[]{power.getProgress()});
                        progressHandler.postDelayed(this, 250);
                    }
                }
            };
            progressHandler.postDelayed(progressUpdater, 250);
            // The direct path, when set, is rendered instead of the song's path.
            String input = activity.useDirectPath ? activity.directPath : activity.song.getPath();
            // Any result other than 1 from mixingOutput counts as failure.
            if (activity.superPower.mixingOutput(input, activity.outputFileName, 0) != 1) {
                return 0;
            }
            if (!activity.wavOutput) {
                // Swaps the last four characters, the ".wav", for ".mp3", e.g. "a.wav" becomes
                // "a.mp3".
                String mp3 = activity.outputFileName.substring(0, activity.outputFileName.length() - 4) + ".mp3";
                if (new File(mp3).exists()) {
                    // When that mp3 already exists, a new path is asked for in the same output
                    // folder instead of overwriting it.
                    mp3 = MediaUtils.getOutputFilePath(MediaUtils.getFileBaseName(activity.outputFileName), "mp3", "\u573a\u666f\u97f3\u6548");
                }
                // Encodes the wav with libmp3lame into two channels; -y lets it overwrite the
                // target.
                if (HitroExecution.getInstance().process_temp(new String[]{"-i", activity.outputFileName, "-acodec", "libmp3lame", "-ac", "2", "-y", mp3},
                        activity.getApplicationContext(), FFmpegProgressIgnorer.INSTANCE, "")) {
                    // The wav is removed and the mp3 becomes the output only when the conversion
                    // reports success. Otherwise the wav stays the output and the task still
                    // returns 1.
                    new File(activity.outputFileName).delete();
                    activity.outputFileName = mp3;
                }
            }
            return 1;
        }

        @Override
        public void onProgressUpdate(Double... values) {
            if (progressHandle != null) {
                // E.g. 0.37 shows as 37.
                progressHandle.updateProgress((int) (values[0] * 100));
            }
        }

        @Override
        public void onPostExecute(Integer value) {
            // Polling is stopped and the dialog closed first, even when the screen is already
            // gone.
            if (progressHandler != null) {
                progressHandler.removeCallbacks(progressUpdater);
            }
            progressHandler = null;
            progressUpdater = null;
            if (progressHandle != null) {
                DialogUtils.dismissDialog(progressHandle.dialog);
                progressHandle = null;
            }
            MagicActivity activity = (MagicActivity) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (value != 1) {
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                return;
            }
            String output = activity.outputFileName;
            // Scans the file, registers it as the chosen kind and resets the choice, then shows
            // the notifier and the output dialog.
            MediaLibrary.trimEnabled = true;
            MediaUtils.scanMediaFile(output, activity.getApplicationContext());
            MediaUtils.saveAsRingtoneType(output, activity.saveAsPosition, activity);
            activity.saveAsPosition = 0;
            new OutputNotifier(activity);
            DialogUtils.showOutputDialog(activity, output, MediaUtils.getFileBaseName(output));
        }
    }
}
