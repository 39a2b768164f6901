/*
 * Lets the user put one voice effect and one looping sound effect on a song, hear them together
 * and save the result. onCreate loads the song named by the "SONG" extra, builds the two
 * waveforms, the balance slider and the effect buttons, and gives each a listener that calls back
 * into applyPreset, applyEffectState or the playback methods here. The song plays on the
 * superPower engine inherited from the base class, and SoundEffectPlayer is built on that same
 * engine. Playback and the waveform scroll share playPosition: playback writes it before it
 * scrolls, so onScrollChanged can tell its own scroll from the user's and seeks only for the user.
 * The Progress task saves by rendering the song through the engine into a temporary wav, then
 * having ffmpeg mix in the checked sound effect at the balance gains.
 */
package com.welronor.bravevel.add_song_effect;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welronor.bravevel.add_song_effect.view.WaveformView_1;
import com.welronor.bravevel.baseactivity.BaseActivitySuper;
import com.welronor.bravevel.coroutineasynctask.CoroutineAsyncTask;
import com.welronor.bravevel.magic.view.ObservableScrollView;
import com.welronor.bravevel.superpowered.SuperPower;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.bravevel.effect.listeners.*;
import app.dialog.OutputNotifier;
import app.scroll.listener.ScrollListener;
import app.soundeffects.SoundEffectPlayer;
import app.util.MediaUtils;
import app.util2.DialogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Funny sound effects on a song (extra "SONG"): the song plays on the SuperPower engine through
 * one of 35 voice effects, and one of the 35 looping sound effects of SoundEffectPlayer plays over
 * it; one slider sets the balance of the music and the effect. The song is drawn twice, as it is
 * and with the voice effect, under a play line; dragging the waveforms seeks. Save renders the
 * song with the voice effect through the engine, mixes the sound effect in at the balance and
 * writes a wav (or mp3, as the settings say) to 搓碟音效 (Progress).
 */
public class AddSongEffect extends BaseActivitySuper implements ScrollListener {

    /** The playback state of a screen that is not playing. */
    public static final int staticState = -1;
    /** Width of one second of the song in the waveforms. */
    public static final float WAVE_DP_PER_SECOND = 40f;

    /** The sound effects' assets, in the order of effectControl1..35. */
    public static final String[] SOUND_EFFECT_ASSETS = {
            "applause.mp3", "aww.mp3", "beep.mp3", "boing.mp3", "boo.mp3", "run.mp3", "drum.mp3", "duck.mp3", "evillaugh.mp3", "explosion.mp3", "fail.mp3", "falling.mp3",
            "gun.mp3", "heartbeat.mp3", "horn.mp3", "howl.mp3", "illuminati.mp3", "punch.mp3", "sad.mp3", "yay.mp3", "action_riser.mp3", "breathe_ghost.mp3", "campfire.mp3", "clown_horn.mp3",
            "denied.mp3", "flash_back.mp3", "forest.mp3", "heavy_wind.mp3", "kung_fu_shout.mp3", "bat_scream.mp3", "ocean_waves.mp3", "rain.mp3", "supernatural.mp3", "thunder_storm_rain.mp3", "horn.mp3"};

    /**
     * The song as it is; effectWaveform below draws it with the voice effect. updateDuration gives
     * both the same width, so one horizontal scroll moves them together.
     */
    public WaveformView_1 musicWaveform;
    public WaveformView_1 effectWaveform;
    /**
     * Holds both waveforms. Its x offset in pixels is the play position, converted to and from
     * time through pixelsPerSecond.
     */
    public ObservableScrollView scrollView;
    /**
     * Gets padding of half the scroll view's width on each side in updateDuration, so that offset
     * 0 puts the song's start under the play line.
     */
    public LinearLayout waveformContainer;
    public View loadingView;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public ImageView playButton;
    /**
     * Set to the base class's actionButton in onCreate, which makes that button Save.
     */
    public View saveButton;

    public CheapSoundFile soundFile;
    /** The waveforms have the song. */
    public boolean soundLoaded;
    /**
     * Shown while Progress saves, which updates and dismisses it. onDestroy dismisses one that is
     * still open.
     */
    public AdDialogHolder progressDialog;
    /**
     * The song's length in seconds. Multiplied by pixelsPerSecond it gives the waveform width (180
     * s at 80 px per second is 14400 px), and onScrollChanged divides by that width to turn a
     * scroll offset back into a time.
     */
    public double durationSeconds;
    /** The waveforms' scroll, in pixels, as last set by playback or by the user. */
    public int playPosition;
    /** 0 once an effect has started playback, staticState when the screen paused it. */
    public int playbackState = staticState;
    /** The voice effects act (set by EnableInteractionRunnable once the song is in the engine). */
    public boolean interactionEnabled;
    /** A touch on the waveforms began while playing: the user, not playback, moves them. */
    public boolean touchActive;

    /**
     * Built in onCreate on the same engine and set to null in onDestroy. applyEffectState checks
     * for null before it touches the player.
     */
    public SoundEffectPlayer effectPlayer;
    /** The balance: music and effect gain (0 to 2, 1 each in the middle) and the music's share. */
    public float musicVolume = 1f;
    public float effectVolume = 1f;
    public int musicVolumePercent = 50;
    /** The sound effects sound (the song plays) when they are next applied. */
    public boolean effectState;
    /** The sound effect goes into the saved song. */
    public boolean optionChecked = true;

    public EditText fileNameInput;
    /**
     * The song title passed through MediaUtils.getSafeFileName, the starting name for the saved
     * file.
     */
    public String defaultFileName;
    /**
     * The path Progress writes to. For an mp3 save its last four characters (".wav" in
     * "/x/song.wav") are replaced with ".mp3". After an ffmpeg save it holds the path actually
     * written.
     */
    public String outputFileName;
    /**
     * True keeps the wav. False makes Progress encode with libmp3lame to an .mp3 path.
     */
    public boolean wavEnabled;
    /**
     * Passed to MediaUtils.saveAsRingtoneType after a successful save, then set back to 0.
     */
    public int saveAsIndex;

    /**
     * The voice effect buttons. applyPreset selects the one that belongs to the active preset
     * array and deselects all the others.
     */
    public View slowButton;
    public View chipmunkButton;
    public View fastButton;
    public View scaryButton;
    public View echoButton;
    public View babyButton;
    public View surroundingButton;
    public View beeButton;
    public View drunkButton;
    public View slowFastButton;
    public View heliumButton;
    public View spinningButton;
    public View hexaflorideButton;
    public View darkvedarButton;
    public View maleButton;
    public View femaleButton;
    public View cathedralButton;
    public View robotButton;
    public View alienButton;
    public View customButton;
    public View extraEffect01Button;
    public View extraEffect02Button;
    public View extraEffect03Button;
    public View extraEffect04Button;
    public View extraEffect05Button;
    public View extraEffect06Button;
    public View extraEffect07Button;
    public View extraEffect08Button;
    public View extraEffect09Button;
    public View extraEffect10Button;
    public View extraEffect11Button;
    public View extraEffect12Button;
    public View extraEffect13Button;
    public View extraEffect14Button;
    public View extraEffect15Button;

    /**
     * The 35 sound effect buttons. effectControls() lists them in the same order as
     * SOUND_EFFECT_ASSETS and the cases of toggleSoundEffect.
     */
    public CompoundButton effectControl1;
    public CompoundButton effectControl2;
    public CompoundButton effectControl3;
    public CompoundButton effectControl4;
    public CompoundButton effectControl5;
    public CompoundButton effectControl6;
    public CompoundButton effectControl7;
    public CompoundButton effectControl8;
    public CompoundButton effectControl9;
    public CompoundButton effectControl10;
    public CompoundButton effectControl11;
    public CompoundButton effectControl12;
    public CompoundButton effectControl13;
    public CompoundButton effectControl14;
    public CompoundButton effectControl15;
    public CompoundButton effectControl16;
    public CompoundButton effectControl17;
    public CompoundButton effectControl18;
    public CompoundButton effectControl19;
    public CompoundButton effectControl20;
    public CompoundButton effectControl21;
    public CompoundButton effectControl22;
    public CompoundButton effectControl23;
    public CompoundButton effectControl24;
    public CompoundButton effectControl25;
    public CompoundButton effectControl26;
    public CompoundButton effectControl27;
    public CompoundButton effectControl28;
    public CompoundButton effectControl29;
    public CompoundButton effectControl30;
    public CompoundButton effectControl31;
    public CompoundButton effectControl32;
    public CompoundButton effectControl33;
    public CompoundButton effectControl34;
    public CompoundButton effectControl35;

    // The voice effects: speed, pitch in semitones, echo, reverb, flanger (0 to 1, 0 off) and the
    // low, mid and high bands (0 to 1, 0.5 leaves the band as it is).
    public final float[] presetEffect01 = {0.75f, 0f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Slow
    public final float[] presetEffect02 = {1f, 8f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Chipmunk
    public final float[] presetEffect03 = {1.5f, 0f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Fast
    public final float[] presetEffect04 = {0.9f, -7f, 0.4f, 0.5f, 0f, 0.6f, 0.5f, 0.4f}; // Scary
    public final float[] presetEffect05 = {1f, 0f, 0.6f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Echo
    public final float[] presetEffect06 = {1.1f, 6f, 0f, 0f, 0f, 0.4f, 0.5f, 0.6f}; // Baby
    public final float[] presetEffect07 = {1f, 0f, 0.3f, 0.8f, 0f, 0.5f, 0.5f, 0.5f}; // Surrounding
    public final float[] presetEffect08 = {1f, 12f, 0f, 0f, 0.8f, 0.2f, 0.6f, 0.6f}; // Bee
    public final float[] presetEffect09 = {0.85f, -1f, 0.3f, 0.2f, 0.4f, 0.5f, 0.5f, 0.5f}; // Drunk
    public final float[] presetEffect10 = {1.25f, -4f, 0f, 0f, 0.3f, 0.5f, 0.5f, 0.5f}; // Slow fast
    public final float[] presetEffect11 = {1f, 10f, 0f, 0f, 0f, 0.3f, 0.5f, 0.7f}; // Helium
    public final float[] presetEffect12 = {1f, 0f, 0f, 0.2f, 1f, 0.5f, 0.5f, 0.5f}; // Spinning
    public final float[] presetEffect13 = {1f, -12f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Hexafloride
    public final float[] presetEffect14 = {1f, -8f, 0f, 0.3f, 0.3f, 0.7f, 0.5f, 0.3f}; // Darkvedar
    public final float[] presetEffect15 = {1f, -4f, 0f, 0f, 0f, 0.6f, 0.5f, 0.4f}; // Male
    public final float[] presetEffect16 = {1f, 4f, 0f, 0f, 0f, 0.4f, 0.5f, 0.6f}; // Female
    public final float[] presetEffect17 = {1f, 0f, 0f, 0.9f, 0f, 0.5f, 0.5f, 0.5f}; // Cathedral
    public final float[] presetEffect18 = {1f, 0f, 0.2f, 0f, 0.9f, 0.3f, 0.7f, 0.5f}; // Robot
    public final float[] presetEffect19 = {1f, 5f, 0f, 0f, 0.8f, 0.5f, 0.5f, 0.5f}; // Alien
    public final float[] presetEffect20 = {1.1f, 3f, 0.2f, 0.2f, 0.2f, 0.5f, 0.5f, 0.5f}; // Custom
    public final float[] presetEffect21 = {0.9f, -12f, 0f, 0.4f, 0f, 0.8f, 0.5f, 0.4f}; // Monster
    /**
     * effectSound1 to effectSound14 belong to extraEffect02Button through extraEffect15Button in
     * applyPreset, one place along from their own numbers.
     */
    public final float[] effectSound1 = {0.8f, -10f, 0f, 0.3f, 0f, 0.5f, 0.5f, 0.5f}; // Giant
    public final float[] effectSound2 = {0.9f, -3f, 0f, 0.2f, 0.2f, 0.5f, 0.5f, 0.5f}; // Old man
    public final float[] effectSound3 = {1.25f, 4f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Nightcore
    public final float[] effectSound4 = {1f, 0f, 0f, 0f, 0f, 0.1f, 0.8f, 0.1f}; // Telephone
    public final float[] effectSound5 = {1f, 0f, 0f, 0f, 0f, 0.2f, 0.7f, 0.3f}; // Radio
    public final float[] effectSound6 = {1f, 0f, 0f, 0f, 0f, 0.05f, 0.9f, 0.4f}; // Megaphone
    public final float[] effectSound7 = {1f, 0f, 0f, 0f, 0.3f, 0.8f, 0.3f, 0.05f}; // Underwater
    public final float[] effectSound8 = {1f, 0f, 0.5f, 0.6f, 0f, 0.6f, 0.5f, 0.4f}; // Cave
    public final float[] effectSound9 = {1f, 0f, 0.3f, 0.9f, 0f, 0.5f, 0.5f, 0.5f}; // Stadium
    public final float[] effectSound10 = {1f, 0f, 0.7f, 0.8f, 0.5f, 0.5f, 0.5f, 0.5f}; // Space
    public final float[] effectSound11 = {1f, 2f, 0.5f, 0.8f, 0.3f, 0.5f, 0.5f, 0.5f}; // Ghost
    public final float[] effectSound12 = {1f, 0f, 0f, 0f, 0f, 0.9f, 0.5f, 0.5f}; // Bass boost
    public final float[] effectSound13 = {1f, 0f, 0f, 0f, 0f, 0.5f, 0.5f, 0.9f}; // Treble boost
    public final float[] effectSound14 = {0.5f, 0f, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f}; // Half speed

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The song is resolved before super.onCreate runs. Without one, the screen shows a toast
        // and closes at once.
        song = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        if (song == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            // super.onCreate must still run before finish(), because Android throws when an
            // activity's onCreate never calls through to its superclass.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        superPower.setMixing(true);
        effectPlayer = new SoundEffectPlayer(this, superPower);
        // The player starts at effectVolume, 1, which is the middle of the balance.
        effectPlayer.setVolume(effectVolume);

        defaultFileName = MediaUtils.getSafeFileName(song.getTitle());
        // The waveforms, the time and the play button below are this screen's player.
        playLayout.setVisibility(View.GONE);
        // Inflated against the base class's contentContainer with attachToRoot false, then added
        // to it on the next line.
        View content = LayoutInflater.from(this).inflate(R.layout.activity_add_song_effect, contentContainer, false);
        contentContainer.addView(content);
        loadingView = content.findViewById(R.id.loading_view);
        musicWaveform = content.findViewById(R.id.music_waveform);
        effectWaveform = content.findViewById(R.id.effect_waveform);
        waveformContainer = content.findViewById(R.id.waveform_container);
        scrollView = content.findViewById(R.id.waveform_scroll);
        // Every scroll change, whether from playback or from a drag, reaches onScrollChanged
        // below.
        scrollView.setScrollViewListener(this);
        scrollView.setOnTouchListener(new PreviewTouchListener(this));
        musicWaveform.setOnClickListener(new InvalidateWaveformClickListener(this));
        currentTimeText = content.findViewById(R.id.current_time);
        totalTimeText = content.findViewById(R.id.total_time);
        playButton = content.findViewById(R.id.play_pause);
        // Goes through togglePlayback, the same method used for play and pause from elsewhere.
        playButton.setOnClickListener(v -> togglePlayback());

        SeekBar balance = content.findViewById(R.id.balance_seek);
        // The listener is given both labels so it can show the music's and the effect's level as
        // the slider moves.
        balance.setOnSeekBarChangeListener(new VolumeSeekBarListener(this,
                content.findViewById(R.id.music_volume_text), content.findViewById(R.id.effect_volume_text)));
        CheckBox inOutput = content.findViewById(R.id.effect_in_output);
        // Starts ticked from optionChecked, so the sound effect goes into the save unless the user
        // unticks it.
        inOutput.setChecked(optionChecked);
        inOutput.setOnCheckedChangeListener(new ToggleFlagCheckedListener(this));

        slowButton = content.findViewById(R.id.addsong_slow);
        slowButton.setOnClickListener(new PresetClickListener01(this));
        chipmunkButton = content.findViewById(R.id.addsong_chipmunk);
        chipmunkButton.setOnClickListener(new PresetClickListener02(this));
        fastButton = content.findViewById(R.id.addsong_fast);
        fastButton.setOnClickListener(new PresetClickListener03(this));
        scaryButton = content.findViewById(R.id.addsong_scary);
        scaryButton.setOnClickListener(new PresetClickListener04(this));
        echoButton = content.findViewById(R.id.addsong_echo);
        echoButton.setOnClickListener(new PresetClickListener05(this));
        babyButton = content.findViewById(R.id.addsong_baby);
        babyButton.setOnClickListener(new PresetClickListener06(this));
        surroundingButton = content.findViewById(R.id.addsong_surrounding);
        surroundingButton.setOnClickListener(new PresetClickListener07(this));
        beeButton = content.findViewById(R.id.addsong_bee);
        beeButton.setOnClickListener(new PresetClickListener08(this));
        drunkButton = content.findViewById(R.id.addsong_drunk);
        drunkButton.setOnClickListener(new PresetClickListener09(this));
        slowFastButton = content.findViewById(R.id.addsong_slow_fast);
        slowFastButton.setOnClickListener(new PresetClickListener10(this));
        heliumButton = content.findViewById(R.id.addsong_helium);
        heliumButton.setOnClickListener(new PresetClickListener11(this));
        spinningButton = content.findViewById(R.id.addsong_spinning);
        spinningButton.setOnClickListener(new PresetClickListener12(this));
        hexaflorideButton = content.findViewById(R.id.addsong_hexafloride);
        hexaflorideButton.setOnClickListener(new PresetClickListener13(this));
        darkvedarButton = content.findViewById(R.id.addsong_darkvedar);
        darkvedarButton.setOnClickListener(new PresetClickListener14(this));
        maleButton = content.findViewById(R.id.addsong_male);
        maleButton.setOnClickListener(new PresetClickListener15(this));
        femaleButton = content.findViewById(R.id.addsong_female);
        femaleButton.setOnClickListener(new PresetClickListener16(this));
        cathedralButton = content.findViewById(R.id.addsong_cathedral);
        cathedralButton.setOnClickListener(new PresetClickListener17(this));
        robotButton = content.findViewById(R.id.addsong_robot);
        robotButton.setOnClickListener(new PresetClickListener18(this));
        alienButton = content.findViewById(R.id.addsong_alien);
        alienButton.setOnClickListener(new PresetClickListener19(this));
        customButton = content.findViewById(R.id.addsong_custom);
        customButton.setOnClickListener(new PresetClickListener20(this));
        // extraEffect01Button uses PresetClickListener21, like the first twenty buttons. From
        // extraEffect02Button on, the listeners are PlayEffectListener1 to 14.
        extraEffect01Button = content.findViewById(R.id.addsong_extra_effect_01);
        extraEffect01Button.setOnClickListener(new PresetClickListener21(this));
        extraEffect02Button = content.findViewById(R.id.addsong_extra_effect_02);
        extraEffect02Button.setOnClickListener(new PlayEffectListener1(this));
        extraEffect03Button = content.findViewById(R.id.addsong_extra_effect_03);
        extraEffect03Button.setOnClickListener(new PlayEffectListener2(this));
        extraEffect04Button = content.findViewById(R.id.addsong_extra_effect_04);
        extraEffect04Button.setOnClickListener(new PlayEffectListener3(this));
        extraEffect05Button = content.findViewById(R.id.addsong_extra_effect_05);
        extraEffect05Button.setOnClickListener(new PlayEffectListener4(this));
        extraEffect06Button = content.findViewById(R.id.addsong_extra_effect_06);
        extraEffect06Button.setOnClickListener(new PlayEffectListener5(this));
        extraEffect07Button = content.findViewById(R.id.addsong_extra_effect_07);
        extraEffect07Button.setOnClickListener(new PlayEffectListener6(this));
        extraEffect08Button = content.findViewById(R.id.addsong_extra_effect_08);
        extraEffect08Button.setOnClickListener(new PlayEffectListener7(this));
        extraEffect09Button = content.findViewById(R.id.addsong_extra_effect_09);
        extraEffect09Button.setOnClickListener(new PlayEffectListener8(this));
        extraEffect10Button = content.findViewById(R.id.addsong_extra_effect_10);
        extraEffect10Button.setOnClickListener(new PlayEffectListener9(this));
        extraEffect11Button = content.findViewById(R.id.addsong_extra_effect_11);
        extraEffect11Button.setOnClickListener(new PlayEffectListener10(this));
        extraEffect12Button = content.findViewById(R.id.addsong_extra_effect_12);
        extraEffect12Button.setOnClickListener(new PlayEffectListener11(this));
        extraEffect13Button = content.findViewById(R.id.addsong_extra_effect_13);
        extraEffect13Button.setOnClickListener(new PlayEffectListener12(this));
        extraEffect14Button = content.findViewById(R.id.addsong_extra_effect_14);
        extraEffect14Button.setOnClickListener(new PlayEffectListener13(this));
        extraEffect15Button = content.findViewById(R.id.addsong_extra_effect_15);
        extraEffect15Button.setOnClickListener(new PlayEffectListener14(this));

        // One listener instance serves the "no sound effect" button and all 35 effect buttons.
        // updateSoundEffects also calls it directly, with a null view.
        ApplyEffectClickListener applySoundEffects = new ApplyEffectClickListener(this);
        content.findViewById(R.id.no_sound_effect).setOnClickListener(applySoundEffects);
        effectControl1 = content.findViewById(R.id.sound_effect_1);
        effectControl2 = content.findViewById(R.id.sound_effect_2);
        effectControl3 = content.findViewById(R.id.sound_effect_3);
        effectControl4 = content.findViewById(R.id.sound_effect_4);
        effectControl5 = content.findViewById(R.id.sound_effect_5);
        effectControl6 = content.findViewById(R.id.sound_effect_6);
        effectControl7 = content.findViewById(R.id.sound_effect_7);
        effectControl8 = content.findViewById(R.id.sound_effect_8);
        effectControl9 = content.findViewById(R.id.sound_effect_9);
        effectControl10 = content.findViewById(R.id.sound_effect_10);
        effectControl11 = content.findViewById(R.id.sound_effect_11);
        effectControl12 = content.findViewById(R.id.sound_effect_12);
        effectControl13 = content.findViewById(R.id.sound_effect_13);
        effectControl14 = content.findViewById(R.id.sound_effect_14);
        effectControl15 = content.findViewById(R.id.sound_effect_15);
        effectControl16 = content.findViewById(R.id.sound_effect_16);
        effectControl17 = content.findViewById(R.id.sound_effect_17);
        effectControl18 = content.findViewById(R.id.sound_effect_18);
        effectControl19 = content.findViewById(R.id.sound_effect_19);
        effectControl20 = content.findViewById(R.id.sound_effect_20);
        effectControl21 = content.findViewById(R.id.sound_effect_21);
        effectControl22 = content.findViewById(R.id.sound_effect_22);
        effectControl23 = content.findViewById(R.id.sound_effect_23);
        effectControl24 = content.findViewById(R.id.sound_effect_24);
        effectControl25 = content.findViewById(R.id.sound_effect_25);
        effectControl26 = content.findViewById(R.id.sound_effect_26);
        effectControl27 = content.findViewById(R.id.sound_effect_27);
        effectControl28 = content.findViewById(R.id.sound_effect_28);
        effectControl29 = content.findViewById(R.id.sound_effect_29);
        effectControl30 = content.findViewById(R.id.sound_effect_30);
        effectControl31 = content.findViewById(R.id.sound_effect_31);
        effectControl32 = content.findViewById(R.id.sound_effect_32);
        effectControl33 = content.findViewById(R.id.sound_effect_33);
        effectControl34 = content.findViewById(R.id.sound_effect_34);
        effectControl35 = content.findViewById(R.id.sound_effect_35);
        // effectControls() supplies the same order as the assignments above, so every control gets
        // the shared listener.
        for (CompoundButton control : effectControls()) {
            control.setOnClickListener(applySoundEffects);
        }

        // The base class's action button becomes Save, with the done icon.
        saveButton = actionButton;
        actionButton.setImageResource(R.drawable.done);
        saveButton.setOnClickListener(new SaveDialogClickListener(this));
    }

    /**
     * The song is in the engine: the voice effects act and the waveforms are read from the file.
     */
    @Override
    public void onAudioLoaded() {
        // The base class handles the event first. The two runnables are then posted in order, so
        // interaction is enabled before the UI refresh runs.
        super.onAudioLoaded();
        handler.post(new EnableInteractionRunnable(this));
        handler.post(new RefreshUiRunnable(this));
    }

    /**
     * Sets the engine to the voice effect and marks it (button and effect waveform) as the one on.
     */
    public void applyPreset(float[] preset) {
        // With no engine, only the button selection and the waveform flags change below.
        if (superPower != null) {
            // Index 1 is rounded to whole semitones (8f gives 8). Speed and the three bands
            // (indices 0, 5, 6, 7) go in unchanged; echo, reverb and flanger are set by the calls
            // that follow.
            superPower.setCustom(true, preset[0], Math.round(preset[1]), 0f, 0f, 0f, preset[5], preset[6], preset[7]);
            // Echo: a quarter note at 120 bpm, fed back at half level.
            if (preset[2] > 0) superPower.setEchoValue(1f, preset[2], 120f, 0.5f, 0.5f);
            else superPower.setEchoOff();
            // The reverb strength preset[3] is passed in two argument places; a value of 0
            // switches reverb off.
            if (preset[3] > 0) superPower.setReverbValue(preset[3], 0.5f, 0.5f, preset[3], 0f);
            else superPower.setReverbOff();
            // preset[4] is the flanger depth; 0 switches the flanger off.
            if (preset[4] > 0) superPower.setFlangerValue(preset[4], 0.5f);
            else superPower.setFlangerOff();
        }
        // The match is by array identity, not by contents: only the field objects themselves
        // select a button, so a copy with equal values selects none. Each line stores the flag on
        // effectWaveform and selects the button in one expression.
        slowButton.setSelected(effectWaveform.slowOn = preset == presetEffect01);
        chipmunkButton.setSelected(effectWaveform.chipmunkOn = preset == presetEffect02);
        fastButton.setSelected(effectWaveform.fastOn = preset == presetEffect03);
        scaryButton.setSelected(effectWaveform.scaryOn = preset == presetEffect04);
        echoButton.setSelected(effectWaveform.echoOn = preset == presetEffect05);
        babyButton.setSelected(effectWaveform.babyOn = preset == presetEffect06);
        surroundingButton.setSelected(effectWaveform.surroundingOn = preset == presetEffect07);
        beeButton.setSelected(effectWaveform.beeOn = preset == presetEffect08);
        drunkButton.setSelected(effectWaveform.drunkOn = preset == presetEffect09);
        slowFastButton.setSelected(effectWaveform.slowFastOn = preset == presetEffect10);
        heliumButton.setSelected(effectWaveform.heliumOn = preset == presetEffect11);
        spinningButton.setSelected(effectWaveform.spinningOn = preset == presetEffect12);
        hexaflorideButton.setSelected(effectWaveform.hexaflorideOn = preset == presetEffect13);
        darkvedarButton.setSelected(effectWaveform.darkvedarOn = preset == presetEffect14);
        maleButton.setSelected(effectWaveform.maleOn = preset == presetEffect15);
        femaleButton.setSelected(effectWaveform.femaleOn = preset == presetEffect16);
        cathedralButton.setSelected(effectWaveform.cathedralOn = preset == presetEffect17);
        robotButton.setSelected(effectWaveform.robotOn = preset == presetEffect18);
        alienButton.setSelected(effectWaveform.alienOn = preset == presetEffect19);
        customButton.setSelected(effectWaveform.customOn = preset == presetEffect20);
        extraEffect01Button.setSelected(effectWaveform.extraEffect01On = preset == presetEffect21);
        extraEffect02Button.setSelected(effectWaveform.extraEffect02On = preset == effectSound1);
        extraEffect03Button.setSelected(effectWaveform.extraEffect03On = preset == effectSound2);
        extraEffect04Button.setSelected(effectWaveform.extraEffect04On = preset == effectSound3);
        extraEffect05Button.setSelected(effectWaveform.extraEffect05On = preset == effectSound4);
        extraEffect06Button.setSelected(effectWaveform.extraEffect06On = preset == effectSound5);
        extraEffect07Button.setSelected(effectWaveform.extraEffect07On = preset == effectSound6);
        extraEffect08Button.setSelected(effectWaveform.extraEffect08On = preset == effectSound7);
        extraEffect09Button.setSelected(effectWaveform.extraEffect09On = preset == effectSound8);
        extraEffect10Button.setSelected(effectWaveform.extraEffect10On = preset == effectSound9);
        extraEffect11Button.setSelected(effectWaveform.extraEffect11On = preset == effectSound10);
        extraEffect12Button.setSelected(effectWaveform.extraEffect12On = preset == effectSound11);
        extraEffect13Button.setSelected(effectWaveform.extraEffect13On = preset == effectSound12);
        extraEffect14Button.setSelected(effectWaveform.extraEffect14On = preset == effectSound13);
        extraEffect15Button.setSelected(effectWaveform.extraEffect15On = preset == effectSound14);
        // Redraws the effect waveform so it shows the flags just set.
        effectWaveform.invalidate();
    }

    /** The 35 sound effect buttons, in order. */
    public CompoundButton[] effectControls() {
        // Builds a new array on each call. A control's position in it is the sound effect index
        // used throughout this class.
        return new CompoundButton[]{
                effectControl1, effectControl2, effectControl3, effectControl4, effectControl5,
                effectControl6, effectControl7, effectControl8, effectControl9, effectControl10,
                effectControl11, effectControl12, effectControl13, effectControl14, effectControl15,
                effectControl16, effectControl17, effectControl18, effectControl19, effectControl20,
                effectControl21, effectControl22, effectControl23, effectControl24, effectControl25,
                effectControl26, effectControl27, effectControl28, effectControl29, effectControl30,
                effectControl31, effectControl32, effectControl33, effectControl34, effectControl35};
    }

    /**
     * Brings one sound effect (control, its button) in line: it sounds when state is true (the song
     * plays) and its button is the one checked, otherwise it is off. The effects share one player,
     * so the one that sounds ends the walk (false): it starts again from its beginning (switched
     * off first, as the player keeps a started effect's flag) and the rest are left as they are.
     */
    public boolean applyEffectState(CompoundButton control, boolean state) {
        // indexOf compares with equals, which for views means the same object. A control that is
        // not in the list gives -1.
        int index = Arrays.asList(effectControls()).indexOf(control);
        // With no player (after onDestroy) or an unknown control, returns false, which ends the
        // caller's walk with nothing changed.
        if (effectPlayer == null || index < 0) {
            return false;
        }
        toggleSoundEffect(index, false);
        // Only the checked control, and only while the song plays, is switched back on.
        if (state && control.isChecked()) {
            toggleSoundEffect(index, true);
            return false;
        }
        // true: this control stays off and the caller may go on to the next one.
        return true;
    }

    /** Switches the sound effect at index (0 to 34, as SOUND_EFFECT_ASSETS) on or off. */
    public void toggleSoundEffect(int index, boolean on) {
        // An index outside 0 to 34 matches no case, so nothing happens.
        switch (index) {
            case 0:
                effectPlayer.toggleApplause(on);
                break;
            case 1:
                effectPlayer.toggleAww(on);
                break;
            case 2:
                effectPlayer.toggleBeep(on);
                break;
            case 3:
                effectPlayer.toggleBoing(on);
                break;
            case 4:
                effectPlayer.toggleBoo(on);
                break;
            case 5:
                effectPlayer.toggleRun(on);
                break;
            case 6:
                effectPlayer.toggleDrum(on);
                break;
            case 7:
                effectPlayer.toggleDuck(on);
                break;
            case 8:
                effectPlayer.toggleEvilLaugh(on);
                break;
            case 9:
                effectPlayer.toggleExplosion(on);
                break;
            case 10:
                effectPlayer.toggleFail(on);
                break;
            case 11:
                effectPlayer.toggleFalling(on);
                break;
            case 12:
                effectPlayer.toggleGun(on);
                break;
            case 13:
                effectPlayer.toggleHeartbeat(on);
                break;
            case 14:
                effectPlayer.toggleHorn(on);
                break;
            case 15:
                effectPlayer.toggleHowl(on);
                break;
            case 16:
                effectPlayer.toggleIlluminati(on);
                break;
            case 17:
                effectPlayer.togglePunch(on);
                break;
            case 18:
                effectPlayer.toggleSad(on);
                break;
            case 19:
                effectPlayer.toggleYay(on);
                break;
            case 20:
                effectPlayer.toggleActionRiser(on);
                break;
            case 21:
                effectPlayer.toggleBreatheGhost(on);
                break;
            case 22:
                effectPlayer.toggleCampfire(on);
                break;
            case 23:
                effectPlayer.toggleClownHorn(on);
                break;
            case 24:
                effectPlayer.toggleDenied(on);
                break;
            case 25:
                effectPlayer.toggleFlashBackSound(on);
                break;
            case 26:
                effectPlayer.toggleForest(on);
                break;
            case 27:
                effectPlayer.toggleHeavyWind(on);
                break;
            case 28:
                effectPlayer.toggleKungFuShout(on);
                break;
            case 29:
                effectPlayer.toggleBatScream(on);
                break;
            case 30:
                effectPlayer.toggleOceanWaves(on);
                break;
            case 31:
                effectPlayer.toggleRain(on);
                break;
            case 32:
                effectPlayer.toggleSupernatural(on);
                break;
            case 33:
                effectPlayer.toggleThunderStorm(on);
                break;
            case 34:
                // Index 34's asset entry is horn.mp3, the same file as index 14, but it goes
                // through its own toggle method.
                effectPlayer.toggleHornSecondary(on);
                break;
        }
    }

    /** The asset of the sound effect whose button is checked; null with none. */
    public String checkedSoundEffect() {
        // The first checked control wins, and its index maps straight into SOUND_EFFECT_ASSETS.
        // For example, a checked effectControl32 is index 31, which gives rain.mp3.
        CompoundButton[] controls = effectControls();
        for (int i = 0; i < controls.length; i++) {
            if (controls[i].isChecked()) {
                return SOUND_EFFECT_ASSETS[i];
            }
        }
        // Nothing checked: Progress then mixes in no effect.
        return null;
    }

    /** The sound effects follow the song: on while it plays, off while it is paused. */
    public void updateSoundEffects() {
        // Reads the engine at this moment, so callers must run it after their play or pause call
        // has been made.
        effectState = superPower != null && superPower.isPlaying();
        // Runs the shared sound effect listener with a null view, so the effects are brought back
        // in line with effectState.
        new ApplyEffectClickListener(this).onClick(null);
    }

    /**
     * Play or pause from this screen's button, the voice effects and the audio focus.
     */
    @Override
    public void togglePlayback() {
        // Ignored until the song is in the engine.
        if (superPower == null || !songLoaded) {
            return;
        }
        if (superPower.isPlaying()) {
            // Pauses at the current volume, then resets the button, the progress and the sound
            // effect.
            superPower.onPlayPause(false, volume);
            onPlaybackStopped();
        } else {
            startPlayback();
        }
    }

    public void startPlayback() {
        // Also makes a call while the song is already playing do nothing, so progress updates are
        // not started a second time.
        if (superPower == null || !songLoaded || superPower.isPlaying()) {
            return;
        }
        startProgressUpdates();
        superPower.onPlayPause(true, volume);
        playButton.setImageResource(R.drawable.ic_pause);
        // Runs after onPlayPause, so updateSoundEffects reads the engine once it has been told to
        // play.
        updateSoundEffects();
    }

    /**
     * After a pause: the progress stops, the button shows play and the sound effect stops.
     */
    public void onPlaybackStopped() {
        // Stopping the progress updates here means onPositionUpdate no longer moves the waveforms
        // while paused.
        stopProgressUpdates();
        playButton.setImageResource(R.drawable.ic_play);
        updateSoundEffects();
    }

    @Override
    public void onPlaybackCompleted() {
        super.onPlaybackCompleted();
        onPlaybackStopped();
        playbackState = staticState;
        // playPosition is set to 0 before scrollTo, so the onScrollChanged that follows sees x ==
        // playPosition and does not seek.
        playPosition = 0;
        scrollView.scrollTo(0, 0);
        currentTimeText.setText(MediaUtils.formatDurationLong(0L));
    }

    /**
     * Playback moved on: the time and, unless the user holds the waveforms, their scroll follow.
     */
    @Override
    public void onPositionUpdate(long position) {
        // The time label follows playback even while the user holds the waveforms.
        currentTimeText.setText(MediaUtils.formatDurationLong(position));
        // While the user is dragging, playback does not pull the scroll back.
        if (!touchActive) {
            // Written before the scroll, so onScrollChanged takes this scroll as playback's and
            // does not seek. For example, 2500 ms at 80 px per second gives 200 px.
            playPosition = positionToPixels(position);
            scrollView.scrollTo(playPosition, 0);
        }
    }

    /**
     * The user moved the waveforms (while holding them during playback, or while paused): the song
     * goes to the position under the play line.
     */
    @Override
    public void onScrollChanged(ObservableScrollView view, int x, int y) {
        // Seeks only when the song is loaded, the offset actually moved away from playback's last
        // position, and the user is dragging or the song is paused. A scroll driven by playback
        // fails the last test.
        if (!soundLoaded || superPower == null || x == playPosition
                || !(touchActive || !superPower.isPlaying())) {
            return;
        }
        playPosition = x;
        // Worked example: 180 s at 80 px per second is 14400 px. A scroll to x = 7200 gives 0.5 of
        // the engine's total length. Math.min holds any overscroll to the end, and a zero width
        // gives 0.
        double width = pixelsPerSecond() * durationSeconds;
        double position = width <= 0 ? 0 : Math.min(1.0, x / width) * superPower.getTotalAudioLengthMilliSecond();
        // The seek happens in milliseconds on the engine. The time label is then updated here,
        // since onPositionUpdate may not run while paused.
        superPower.setPositionMilliSecond(position, false, false);
        currentTimeText.setText(MediaUtils.formatDurationLong((long) position));
    }

    /**
     * The song's length is known: the waveforms get their width, with half the view empty at each
     * end so that the start and the end can reach the play line.
     */
    public void updateDuration() {
        // Math.max keeps the width at 1 px or more when the duration is 0 or not yet known.
        int width = Math.max(1, (int) Math.round(durationSeconds * pixelsPerSecond()));
        musicWaveform.getLayoutParams().width = width;
        effectWaveform.getLayoutParams().width = width;
        // Before layout the scroll view reports a width of 0, so the screen width is used instead.
        int half = (scrollView.getWidth() > 0 ? scrollView.getWidth() : getResources().getDisplayMetrics().widthPixels) / 2;
        waveformContainer.setPadding(half, 0, half, 0);
        waveformContainer.requestLayout();
    }

    public double pixelsPerSecond() {
        // 40 dp converted for the screen's density by MediaUtils.dpToPixels. Every conversion
        // between time and pixels in this class goes through it.
        return MediaUtils.dpToPixels(WAVE_DP_PER_SECOND, this);
    }

    /**
     * Milliseconds to whole pixels, rounded to the nearest.
     */
    public int positionToPixels(double positionMs) {
        return (int) Math.round(positionMs / 1000.0 * pixelsPerSecond());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Closes an open save dialog before the window goes away.
        if (progressDialog != null) {
            DialogUtils.dismissDialog(progressDialog.dialog);
            progressDialog = null;
        }
        if (effectPlayer != null) {
            // Releases the effect player's MediaPlayer. Setting the field to null makes
            // applyEffectState return early from then on.
            effectPlayer.mediaPlayer.release();
            effectPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Renders the song with the voice effect through the engine; unless the result is already what
     * is asked (a wav, no sound effect, the music at full gain), ffmpeg then mixes the checked
     * sound effect in, looped, at the balance, and writes the wav or an mp3 in 搓碟音效.
     */
    public static class Progress extends CoroutineAsyncTask<String, Double, Integer> {
        /**
         * Created with the task, so its posts run on the looper of the thread that builds
         * Progress. It drives progressUpdater.
         */
        public Handler progressHandler = new Handler();
        public Runnable progressUpdater;

        public Progress(AddSongEffect activity) {
            // Holds the activity weakly, so a task still running does not keep a closed screen in
            // memory. Each step checks that the activity is still there.
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // Shows no dialog if the screen is gone or closing.
            AddSongEffect activity = (AddSongEffect) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Runs the dialog runnable directly instead of posting it, so the dialog exists before
            // the work starts.
            new ShowOutputDialogRunnable(activity).run();
        }

        @Override
        public Integer doInBackground(String... params) {
            final AddSongEffect activity = (AddSongEffect) activityReference.get();
            // Returns 0, meaning failure, when the activity or the engine is gone. onPostExecute
            // then shows no result.
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.superPower == null) {
                return 0;
            }
            // The engine's share done, every 250 ms while it renders.
            progressUpdater = new Runnable() {
                @Override
                public void run() {
                    // Reads the fields on every tick, so the loop ends once the engine is gone or
                    // onPostExecute has set progressHandler to null.
                    SuperPower power = activity.superPower;
                    if (power != null && progressHandler != null) {
                        publishProgress(new Double[]{power.getProgress()});
                        progressHandler.postDelayed(this, 250);
                    }
                }
            };
            // The first report comes 250 ms after the work starts.
            progressHandler.postDelayed(progressUpdater, 250);
            // directPath is used in place of the song's path when useDirectPath is set.
            String input = activity.useDirectPath ? activity.directPath : activity.song.getPath();
            // An unticked "in output" box means no sound effect, even if an effect button is
            // checked.
            String effect = activity.optionChecked ? activity.checkedSoundEffect() : null;
            // A wav with no effect and the music at gain 1 needs no ffmpeg step: the engine
            // renders straight to the final path.
            if (activity.wavEnabled && effect == null && activity.musicVolume == 1f) {
                // mixingOutput returning 1 means success. Any other value becomes 0.
                return activity.superPower.mixingOutput(input, activity.outputFileName, 0) == 1 ? 1 : 0;
            }
            // The engine renders the song with the voice effect here first. The finally block
            // deletes the file whatever the outcome.
            File voice = new File(activity.getCacheDir(), "add_song_effect_voice.wav");
            // With no effect the name ends in "null". That file is never written, and deleting it
            // simply returns false.
            File effectFile = new File(activity.getCacheDir(), "add_song_effect_" + effect);
            try {
                // A failed render ends the save before any output path is chosen.
                if (activity.superPower.mixingOutput(input, voice.getPath(), 0) != 1) {
                    return 0;
                }
                String output = activity.outputFileName;
                if (!activity.wavEnabled) {
                    // Assumes a four-character extension, so "/x/song.wav" becomes "/x/song.mp3".
                    output = output.substring(0, output.length() - 4) + ".mp3";
                    if (new File(output).exists()) {
                        // An existing mp3 is never overwritten: a new path is built from the base
                        // name, the "mp3" extension and the folder named here.
                        output = MediaUtils.getOutputFilePath(MediaUtils.getFileBaseName(activity.outputFileName), "mp3", "\u6413\u789f\u97f3\u6548");
                    }
                }
                // The rendered voice is input 0. Without an effect the graph stays
                // "[0:a]volume=1.000", for example, and ends in [out].
                List<String> command = new ArrayList<>(Arrays.asList("-i", voice.getPath()));
                String graph = "[0:a]volume=" + gain(activity.musicVolume);
                if (effect != null) {
                    try (InputStream asset = activity.getAssets().open(effect)) {
                        Files.copy(asset, effectFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    // The effect loops for the whole song, as it does while playing.
                    command.addAll(Arrays.asList("-stream_loop", "-1", "-i", effectFile.getPath()));
                    // With music at 0.5 and effect at 1.5 the graph becomes
                    // "[0:a]volume=0.500[m];[1:a]volume=1.500[e];[m][e]amix=inputs=2:duration=first:normalize=0".
                    // duration=first stops at the voice's end, which matters because the effect
                    // loops forever. normalize=0 keeps the two gains as set instead of letting
                    // amix scale them.
                    graph += "[m];[1:a]volume=" + gain(activity.effectVolume) + "[e];[m][e]amix=inputs=2:duration=first:normalize=0";
                }
                // The song's rate and channels, whatever the effect's.
                int rate = (int) activity.superPower.getSampleRate(voice.getPath())[1];
                // Element 1 of the array from getSampleRate becomes the output rate, and the
                // output is always stereo.
                command.addAll(Arrays.asList("-filter_complex", graph + "[out]", "-map", "[out]", "-ar", String.valueOf(rate), "-ac", "2"));
                if (!activity.wavEnabled) {
                    // Only an mp3 save names an encoder; a wav save keeps ffmpeg's default for
                    // that container.
                    command.addAll(Arrays.asList("-acodec", "libmp3lame"));
                }
                // -y lets ffmpeg overwrite the target without asking.
                command.addAll(Arrays.asList("-y", output));
                // process_temp returning false counts as a failed save.
                if (!HitroExecution.getInstance().process_temp(command.toArray(new String[0]),
                        activity.getApplicationContext(), SilentFfmpegProgressListener.instance, "")) {
                    return 0;
                }
                // Only a successful run replaces outputFileName, so a failure leaves the old
                // target in place.
                activity.outputFileName = output;
                return 1;
            } catch (IOException e) {
                // An asset that cannot be copied, or any other I/O error, is logged and ends as
                // failure.
                MediaUtils.logException(String.valueOf(e));
                return 0;
            } finally {
                // Both cache files are removed on every path, including early returns and
                // exceptions.
                voice.delete();
                effectFile.delete();
            }
        }

        private static String gain(float value) {
            // Locale.ROOT always writes a decimal point ("1.500" for 1.5f). Some locales would
            // write a comma, which ffmpeg would not read as a number.
            return String.format(Locale.ROOT, "%.3f", value);
        }

        @Override
        public void onProgressUpdate(Double... values) {
            AddSongEffect activity = (AddSongEffect) activityReference.get();
            if (activity != null && activity.progressDialog != null) {
                // The engine's share done, from 0 to 1, becomes a whole percent: 0.37 gives 37.
                activity.progressDialog.updateProgress((int) (values[0] * 100));
            }
        }

        @Override
        public void onPostExecute(Integer value) {
            // Cancels the pending tick. Setting both fields to null also stops a tick already
            // running from posting another.
            if (progressHandler != null) {
                progressHandler.removeCallbacks(progressUpdater);
            }
            progressHandler = null;
            progressUpdater = null;
            AddSongEffect activity = (AddSongEffect) activityReference.get();
            // The task may end after the screen is gone. Nothing below is shown then.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // The dialog is dismissed on success and on failure alike.
            if (activity.progressDialog != null) {
                DialogUtils.dismissDialog(activity.progressDialog.dialog);
                activity.progressDialog = null;
            }
            // Anything but 1 is a failure and only shows a toast.
            if (value != 1) {
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                return;
            }
            String output = activity.outputFileName;
            MediaLibrary.trimEnabled = true;
            // The media scanner is told about the new file, then it is set as the ringtone type
            // chosen by saveAsIndex, which is then reset.
            MediaUtils.scanMediaFile(output, activity.getApplicationContext());
            MediaUtils.saveAsRingtoneType(output, activity.saveAsIndex, activity);
            activity.saveAsIndex = 0;
            // The notifier is only constructed here; nothing keeps a reference to it.
            new OutputNotifier(activity);
            // The result dialog gets the written path and its base name.
            DialogUtils.showOutputDialog(activity, output, MediaUtils.getFileBaseName(output));
        }
    }
}
