package com.welronor.bravevel.mixing;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ob.audip.R;
import com.welronor.bravevel.coroutineasynctask.CoroutineAsyncTask;
import com.welronor.bravevel.fensaria.ENRefreshView;
import com.welronor.bravevel.mixing.eqView.MixingEffectViewCustom;
import com.welronor.bravevel.mixing.view.ENPlayView;
import com.welronor.bravevel.mixing.view.FxSurfaceView;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.superpowered.SuperPower;
import com.welronor.ffmpeg.HitroExecution;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import app.ads.BaseActivity;
import app.audio.effect.listener.ProgressDialogHelper;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.effects.CustomEqualizerListener;
import app.effects.DeferredSetupRunnable;
import app.effects.EffectValueChangeListener;
import app.effects.EqualizerBand;
import app.effects.FakePositionRunnable;
import app.effects.MixingEqResetClickListener;
import app.effects.MixingPresetClickListener;
import app.effects.MixingRecordClickListener;
import app.effects.MixingSaveDialogClickListener;
import app.effects.ModeOneClickListener;
import app.effects.NoOpFFmpegProgressListener;
import app.effects.PeriodicUpdateRunnable;
import app.effects.PlayPauseToggleClickListener;
import app.effects.WaveformTouchListener;
import app.text.StringHelper;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * Plays one song (extra "LOCATION" from the four-track mixer's preview, else "SONG"; "NAME" its
 * title) through the live effects: the XY pad and the slider panel of the 16 effects (first tab),
 * the custom low / mid / high / tempo / pitch panel (second tab). What is heard can be recorded,
 * and the song is saved through the effects into 音频混流.
 */
public class MixingActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The state the no-op listeners read.
     */
    public static final int DEFAULT_STATE = 0;
    /**
     * Period of the player's refresh (position, progress, recording time).
     */
    public static final long UPDATE_DELAY = 1000L;
    /**
     * Request code of the song picked to mix instead (AddSongClickListener).
     */
    public static final int REQUEST_ADD_SONG = 720;

    // the cards in the order of effectSettings (0 echo ... 13 spatializer, 14 limiter, 15 compressor)
    public static final int[] EFFECT_CARDS = {R.id.echo, R.id.flanger, R.id.whoosh, R.id.reverb, R.id.gate, R.id.clipper,
            R.id.resonant_lowpass, R.id.resonant_highpass, R.id.bandlimited_bandpass, R.id.bandlimited_notch, R.id.low_shelf,
            R.id.high_shelf, R.id.parametric, R.id.spatializer, R.id.limiter, R.id.compressor};

    public SuperPower superPower;
    public Song song;
    public Handler handler = new Handler();
    public Runnable updateRunnable;
    public AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    public int totalDurationMs;
    public boolean isPlaying;

    public LinearLayout playButtonLayout;
    public ENPlayView playPauseIcon;
    public SeekBar volumeSeekBar;
    public SeekBar progressSeekBar;
    public TextView positionText;
    public TextView durationText;

    public boolean isRecording;
    public String recordingPath;
    /**
     * Seconds of the running recording (counted while the song plays).
     */
    public int recordingDuration;
    public LinearLayout recordButtonLayout;
    public View recordButtonIcon;
    public View recordingIndicator;
    public Animation recordAnimation;

    public int selectedTab;
    public Button firstTabButton;
    public Button secondTabButton;
    public View firstTabLayout;
    public View secondTabLayout;

    public ArrayList<EqualizerBand> effectSettings = new ArrayList<>();
    public boolean[] effectActive = new boolean[EFFECT_CARDS.length];
    public View[] effectCards = new View[EFFECT_CARDS.length];
    public int selectedEffect = -1;
    public MixingEffectViewCustom effectView;
    public FxSurfaceView xyPadView;
    public float[] touchPosition = new float[2];
    public View fxContainer;
    public View fxBackground;
    public TextView topText, bottomText, leftText, rightText;
    public Toast toast;

    public MixingEffectViewCustom customEffectView;
    public float customLow = 0.5f;
    public float customMid = 0.5f;
    public float customHigh = 0.5f;
    public float customTempo = 1.0f;
    /**
     * 0 to 24, applied as -12 to +12 semitones.
     */
    public int customPitch = 12;

    public android.widget.EditText fileNameEditText;
    public String fileName;
    public boolean wavEnabled;
    public int selectedOption = 0;
    public String outputPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("LOCATION");
        if (path == null) {
            path = getIntent().getStringExtra("SONG");
        }
        song = MediaLibrary.loadSongByPath(path);
        if (song == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (getIntent().getStringExtra("NAME") != null) {
            song.setTitle(getIntent().getStringExtra("NAME"));
        }
        setContentView(R.layout.activity_mixing);
        setTitle(song.getTitle());
        fileName = MediaUtils.getSafeFileName(song.getTitle());

        // The list order is the effect's number, as in sound mastering.
        effectSettings.add(new EqualizerBand("Echo", 1.0f, 1.0f, 125F, 1.0f, 0.75f));
        effectSettings.add(new EqualizerBand("Flanger", 0.5f, 0.5f, 0.0f, 0.0f, 0.0f));
        effectSettings.add(new EqualizerBand("whoosh", 0.5f, 0.5f, 0.0f, 0.0f, 0.0f));
        effectSettings.add(new EqualizerBand("reverb", 1.0f, 0.5f, 0.75f, 0.75f, 100.0f));
        effectSettings.add(new EqualizerBand("gate", 0.5f, 0.5f, 0.0f, 0.0f, 0.0f));
        effectSettings.add(new EqualizerBand("clipper", 0.5f, 0.5f, 0.0f, 0.0f, 0.0f));
        effectSettings.add(new EqualizerBand("resonant_lowpass", 0.5f, 0.5f, 0.0f, 0.0f, 0.0f));
        effectSettings.add(new EqualizerBand("resonant_highpass", 0.5f, 0.5f, 0.0f, 0.0f, 0.0f));
        effectSettings.add(new EqualizerBand("bandlimited_bandpass", 0.5f, 0.5f, 0.0f, 0.0f, 0.0f));
        effectSettings.add(new EqualizerBand("bandlimited_notch", 0.5f, 0.5f, 0.0f, 0.0f, 0.0f));
        effectSettings.add(new EqualizerBand("low_shelf", 0.5f, 0.5f, 0.0f, 0.0f, 0.0f));
        effectSettings.add(new EqualizerBand("high_shelf", 0.5f, 0.5f, 0.0f, 0.0f, 0.0f));
        effectSettings.add(new EqualizerBand("parametric", 0.5f, 0.5f, 0.0f, 0.0f, 0.0f));
        effectSettings.add(new EqualizerBand("Spatializer", 1.0f, 180f, 0.0f, 0.5f, 0.0f));
        effectSettings.add(new EqualizerBand("limiter", 0f, 0.5f, 0.1f, 0.5f, 0.0f));
        effectSettings.add(new EqualizerBand("compressor", 0f, 0.003f, 0.3f, 0.3f, 0.0f));

        playButtonLayout = findViewById(R.id.play_button_layout);
        playPauseIcon = findViewById(R.id.play_pause_icon);
        volumeSeekBar = findViewById(R.id.volume_seek);
        progressSeekBar = findViewById(R.id.progress_seek);
        positionText = findViewById(R.id.position_text);
        durationText = findViewById(R.id.duration_text);
        recordButtonLayout = findViewById(R.id.record_button_layout);
        recordButtonIcon = findViewById(R.id.record_button_icon);
        recordingIndicator = findViewById(R.id.recording_indicator);
        firstTabButton = findViewById(R.id.first_tab);
        secondTabButton = findViewById(R.id.second_tab);
        firstTabLayout = findViewById(R.id.first_tab_layout);
        secondTabLayout = findViewById(R.id.second_tab_layout);
        effectView = findViewById(R.id.manual_effect);
        xyPadView = findViewById(R.id.fxSurfaceView);
        fxContainer = findViewById(R.id.fx_contaier);
        fxBackground = findViewById(R.id.fx_background);
        topText = findViewById(R.id.topText);
        bottomText = findViewById(R.id.bottomText);
        leftText = findViewById(R.id.leftText);
        rightText = findViewById(R.id.rightText);
        customEffectView = findViewById(R.id.custom_effect);

        recordAnimation = new AlphaAnimation(1.0f, 0.4f);
        recordAnimation.setDuration(600);
        recordAnimation.setRepeatMode(Animation.REVERSE);
        recordAnimation.setRepeatCount(Animation.INFINITE);

        // A fresh engine: no effect of an earlier screen carries over. The song is opened once the
        // screen is up, and the controls are joined when it has loaded (MixingLoadPollRunnable).
        SuperPower.destroySuperpower();
        superPower = SuperPower.getInstance(getApplicationContext());
        superPower.setMixing(true);
        handler.post(new DeferredSetupRunnable(this));
    }

    /**
     * The player's controls, once the song is loaded: play / pause, volume, seek, record, save.
     */
    public void setupPlayerViews() {
        durationText.setText(MediaUtils.formatDurationLong(totalDurationMs));
        playButtonLayout.setOnClickListener(new PlayPauseToggleClickListener(this));
        playButtonLayout.setBackground(DialogUtils.applyCardStyle(playButtonLayout, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                superPower.setVolume(progress / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    superPower.setPositionMilliSecond(progress * 1000.0d, false, false);
                    positionText.setText(MediaUtils.formatDurationLong(progress * 1000L));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        recordButtonLayout.setOnClickListener(new MixingRecordClickListener(this));
        recordButtonLayout.setBackground(DialogUtils.applyCardStyle(recordButtonLayout, R.color.backgroundColor, R.dimen.radius_corner_fx, R.color.shadowColorGrey, R.dimen.elevation_fx, 80));
        findViewById(R.id.save_button).setOnClickListener(new MixingSaveDialogClickListener(this));
        updateRunnable = new PeriodicUpdateRunnable(this);
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, UPDATE_DELAY);
    }

    /**
     * The two tabs: the effect cards with the XY pad and the slider panel, and the custom panel.
     */
    public void setupEffectViews() {
        firstTabButton.setOnClickListener(new MixingPresetClickListener(this));
        secondTabButton.setOnClickListener(new ModeOneClickListener(this));
        firstTabButton.performClick();
        for (int i = 0; i < EFFECT_CARDS.length; i++) {
            effectCards[i] = findViewById(EFFECT_CARDS[i]);
            effectCards[i].setOnClickListener(this);
            effectCards[i].setOnLongClickListener(this);
        }
        effectView.setOnProgressChangedListener(new EffectValueChangeListener(this));
        xyPadView.setOnTouchListener(new WaveformTouchListener(this));
        handler.postDelayed(new FakePositionRunnable(this), 100);

        customEffectView.setLabels(getString(R.string.custom_low), getString(R.string.custom_mid), getString(R.string.custom_high),
                getString(R.string.custom_tempo), getString(R.string.custom_pitch));
        customEffectView.setSliderValues(customLow, customMid, customHigh, customTempo / 2, customPitch / 24.0f);
        customEffectView.setValueTexts(MediaUtils.formatDecimal(customLow), MediaUtils.formatDecimal(customMid), MediaUtils.formatDecimal(customHigh),
                MediaUtils.formatDecimal(customTempo), MediaUtils.formatDecimal(customPitch - 12));
        customEffectView.setOnProgressChangedListener(new CustomEqualizerListener(this, customEffectView));
        ENRefreshView resetView = findViewById(R.id.custom_reset);
        resetView.setOnClickListener(new MixingEqResetClickListener(this, resetView, customEffectView));
    }

    /**
     * Follows the engine: at the song's end the player shows paused.
     */
    public void updatePlayerState() {
        if (superPower == null) {
            return;
        }
        if (superPower.onCompletion() && isPlaying) {
            superPower.setPositionMilliSecond(0, false, false);
            playButtonLayout.performClick();
        }
    }

    /**
     * The seek bar (in seconds) follows the position; a running recording counts its seconds.
     */
    public void updateProgress() {
        if (superPower == null) {
            return;
        }
        progressSeekBar.setProgress((int) (superPower.getPositionMilliSecond() / 1000));
        if (isRecording && superPower.isPlaying()) {
            recordingDuration++;
        }
    }

    public void updateViews() {
        if (superPower == null) {
            return;
        }
        positionText.setText(MediaUtils.formatDurationLong((long) superPower.getPositionMilliSecond()));
        if (recordingIndicator instanceof TextView) {
            ((TextView) recordingIndicator).setText(MediaUtils.formatShortTime(recordingDuration));
        }
    }

    /**
     * Pauses through the play button, so the button, the engine and the focus follow.
     */
    public void pausePlayer() {
        if (isPlaying) {
            playButtonLayout.performClick();
        }
    }

    public void onPlayerStarted() {
        // A song played to its end starts again from the beginning.
        if (superPower.getPositionMilliSecond() >= totalDurationMs) {
            superPower.setPositionMilliSecond(0, false, false);
        }
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void onPlayerPaused() {
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusChangeListener);
    }

    /**
     * A point picked on the XY pad goes to the selected pad effect, which comes on.
     */
    public void onPadPositionChanged(float[] position) {
        if (selectedEffect < 0 || isPanelEffect(selectedEffect)) {
            return;
        }
        EqualizerBand effectSetting = effectSettings.get(selectedEffect);
        effectSetting.minValue = position[0];
        effectSetting.maxValue = position[1];
        xyPadView.setCoordinates(position);
        applyPadEffect(selectedEffect, position[0], position[1]);
        effectActive[selectedEffect] = true;
        cardStyle(selectedEffect, R.color.colorPrimary);
    }

    /**
     * Echo, reverb, spatializer, limiter and compressor have the slider panel; the others the pad.
     */
    public static boolean isPanelEffect(int effect) {
        return effect == 0 || effect == 3 || effect == 13 || effect == 14 || effect == 15;
    }

    public void cardStyle(int effect, int shadowColor) {
        View card = effectCards[effect];
        card.setBackground(DialogUtils.applyCardStyle(card, R.color.backgroundColor, R.dimen.radius_corner, shadowColor, R.dimen.elevation, shadowColor == R.color.shadowColorGrey ? 80 : 17));
    }

    public void applyPadEffect(int effect, float x, float y) {
        switch (effect) {
            case 1:
                superPower.setFlangerValue(x, y);
                break;
            case 2:
                superPower.setWhooshValue(x, y);
                break;
            case 4:
                superPower.setGateValue(mapGateThreshold(x), y);
                break;
            case 5:
                // Both clipper values come from x: x = 0.25 gives -75 and -25, moved 2 toward 0.
                int threshold = (int) ((x - 1) * 100);
                int maximum = (int) ((x - 0.5f) * 100);
                superPower.setClipperValue(threshold, maximum > 0 ? maximum - 2 : maximum + 2);
                break;
            case 6:
                superPower.setResonentLowPassValue(x, y);
                break;
            case 7:
                superPower.setResonentHighPassValue(x, y);
                break;
            case 8:
                superPower.setBandlimitedBandpassValue(x, y);
                break;
            case 9:
                superPower.setBandlimitedNotchValue(x, y);
                break;
            case 10:
                superPower.setLowShelfValue(x, y);
                break;
            case 11:
                superPower.setHighShelfValue(x, y);
                break;
            case 12:
                superPower.setParametricValue(x, y);
                break;
        }
    }

    // A pad position (0..1) as a stepped gate threshold.
    public final float mapGateThreshold(float val) {
        if (val <= 0.2f) {
            return 0.125f;
        } else if (val <= 0.4f) {
            return 0.25f;
        } else if (val <= 0.6f) {
            return 0.50f;
        } else if (val <= 0.8f) {
            return 1f;
        }
        return 2f;
    }

    /**
     * A card puts its effect on with its last values and shows its pad or slider panel.
     */
    @Override
    public void onClick(View v) {
        int effect = -1;
        for (int i = 0; i < effectCards.length; i++) {
            if (effectCards[i] == v) {
                effect = i;
            }
        }
        if (effect < 0) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, R.string.long_click_remove_effect_msg, Toast.LENGTH_SHORT);
        toast.show();
        for (int i = 0; i < effectCards.length; i++) {
            if (effectActive[i]) {
                cardStyle(i, R.color.neutralColor);
            }
        }
        selectedEffect = effect;
        effectActive[effect] = true;
        cardStyle(effect, R.color.colorPrimary);
        fxBackground.setVisibility(View.INVISIBLE);
        EqualizerBand e = effectSettings.get(effect);
        if (isPanelEffect(effect)) {
            fxContainer.setVisibility(View.GONE);
            effectView.setVisibility(View.VISIBLE);
            showPanelEffect(effect, e);
            return;
        }
        effectView.setVisibility(View.GONE);
        fxContainer.setVisibility(View.VISIBLE);
        int top = R.string.max_depth, bottom = R.string.min_depth, left = R.string.dry, right = R.string.wet;
        if (effect == 2) {
            top = R.string.high_frequencies;
            bottom = R.string.low_frequencies;
        } else if (effect == 5) {
            top = R.string.max_thresholdDb;
            bottom = R.string.min_thresholdDb;
            left = R.string.min_maximumDb;
            right = R.string.max_maximumDb;
        } else if (effect == 6 || effect == 7) {
            top = R.string.max_resonance;
            bottom = R.string.min_resonance;
        } else if (effect == 8 || effect == 9 || effect == 12) {
            top = R.string.max_octave_width;
            bottom = R.string.min_octave_width;
        } else if (effect == 10 || effect == 11) {
            top = R.string.max_slope;
            bottom = R.string.min_slope;
        }
        if (effect >= 6) {
            left = R.string.frequency_60;
            right = R.string.frequency_20000;
        }
        topText.setText(top);
        bottomText.setText(bottom);
        leftText.setText(left);
        rightText.setText(right);
        xyPadView.setCoordinates(new float[]{e.minValue, e.maxValue});
        applyPadEffect(effect, e.minValue, e.maxValue);
    }

    /**
     * The slider panel of echo, reverb, spatializer, limiter or compressor, with the effect on at
     * its stored values (the sliders run 0..1; see EffectValueChangeListener for the scales).
     */
    public void showPanelEffect(int effect, EqualizerBand e) {
        if (effect == 0) {
            superPower.setEchoValue(e.minValue, e.maxValue, e.defaultValue, e.stepValue, e.currentValue);
            effectView.setLabels(getString(R.string.dry), getString(R.string.wet), getString(R.string.bpm), getString(R.string.beats), getString(R.string.decay));
            effectView.setValueTexts(format(e.minValue), format(e.maxValue), format(e.defaultValue), format(e.stepValue), format(e.currentValue));
            effectView.setSliderValues(e.minValue, e.maxValue, e.defaultValue / 250, e.stepValue / 2, e.currentValue);
        } else if (effect == 3) {
            superPower.setReverbValue(e.minValue, e.maxValue, e.defaultValue, e.stepValue, e.currentValue);
            effectView.setLabels(getString(R.string.mix), getString(R.string.width), getString(R.string.damp), getString(R.string.room_size), getString(R.string.pre_delay));
            effectView.setValueTexts(format(e.minValue), format(e.maxValue), format(e.defaultValue), format(e.stepValue),
                    StringHelper.appendFormatted(Locale.US, "%.1f", new Object[]{e.currentValue}, new StringBuilder(), "ms"));
            effectView.setSliderValues(e.minValue, e.maxValue, e.defaultValue, e.stepValue, e.currentValue / 500);
        } else if (effect == 13) {
            superPower.setSpatializer(e.minValue, e.maxValue, e.defaultValue, e.stepValue, e.currentValue);
            effectView.setLabels(getString(R.string.volume), getString(R.string.azimuth), getString(R.string.elevation), getString(R.string.reverb_mix), getString(R.string.occlusion));
            effectView.setValueTexts(format(e.minValue), format(e.maxValue), format(e.defaultValue), format(e.stepValue), format(e.currentValue));
            effectView.setSliderValues(e.minValue, e.maxValue / 360, (e.defaultValue + 90) / 180, e.stepValue, e.currentValue);
        } else if (effect == 14) {
            superPower.setLimiterValue(e.minValue, e.maxValue, e.defaultValue);
            effectView.setLabels(getString(R.string.ceiling_db), "", getString(R.string.threshold_db), "", getString(R.string.release_sec));
            effectView.setValueTexts(format(e.minValue), "", format(e.maxValue), "",
                    StringHelper.appendFormatted(Locale.US, "%.2f", new Object[]{e.defaultValue * 1000}, new StringBuilder(), " ms"));
            effectView.setSliderValues(e.minValue / -40, -1, e.maxValue / -40, -1, e.defaultValue / 1.6f);
        } else if (effect == 15) {
            // The untouched default 0.3 is a ratio of 3.
            if (e.stepValue == 0.3f) {
                e.stepValue = 3f;
            }
            superPower.setCompressorValue(e.minValue, e.maxValue, e.defaultValue, e.stepValue, e.currentValue);
            effectView.setLabels(getString(R.string.gain), getString(R.string.attack), getString(R.string.release), getString(R.string.ratio), getString(R.string.threshold));
            effectView.setValueTexts(format(e.minValue),
                    StringHelper.appendFormatted(Locale.US, "%.0f", new Object[]{e.maxValue * 1000}, new StringBuilder(), "ms"),
                    StringHelper.appendFormatted(Locale.US, "%.0f", new Object[]{e.defaultValue * 1000}, new StringBuilder(), "ms"),
                    StringHelper.appendFormatted(Locale.US, "%.0f", new Object[]{e.stepValue}, new StringBuilder(), "/1"),
                    StringHelper.appendFormatted(Locale.US, "%.2f", new Object[]{e.currentValue}, new StringBuilder(), "db"));
            effectView.setSliderValues((e.minValue + 24) / 48, e.maxValue, e.defaultValue / 4, e.stepValue / 10, e.currentValue / 40);
        }
    }

    private static String format(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * A long press takes the card's effect off.
     */
    @Override
    public boolean onLongClick(View v) {
        for (int effect = 0; effect < effectCards.length; effect++) {
            if (effectCards[effect] != v || !effectActive[effect]) {
                continue;
            }
            effectActive[effect] = false;
            effectOff(effect);
            cardStyle(effect, R.color.shadowColorGrey);
            if (effect == selectedEffect) {
                effectView.setVisibility(View.GONE);
                fxContainer.setVisibility(View.INVISIBLE);
                fxBackground.setVisibility(View.VISIBLE);
                selectedEffect = -1;
            }
        }
        return true;
    }

    public void effectOff(int effect) {
        switch (effect) {
            case 0:
                superPower.setEchoOff();
                break;
            case 1:
                superPower.setFlangerOff();
                break;
            case 2:
                superPower.setWhooshOff();
                break;
            case 3:
                superPower.setReverbOff();
                break;
            case 4:
                superPower.setGateOff();
                break;
            case 5:
                superPower.setClipperOff();
                break;
            case 6:
                superPower.setResonentLowPassValueOff();
                break;
            case 7:
                superPower.setResonentHighPassValueOff();
                break;
            case 8:
                superPower.setBandlimitedBandpassValueOff();
                break;
            case 9:
                superPower.setBandlimitedNotchValueOff();
                break;
            case 10:
                superPower.setLowShelfValueOff();
                break;
            case 11:
                superPower.setHighShelfValueOff();
                break;
            case 12:
                superPower.setParametricOff();
                break;
            case 13:
                superPower.setSpatializerOff();
                break;
            case 14:
                superPower.setLimiterOff();
                break;
            case 15:
                superPower.setCompressorOff();
                break;
        }
    }

    /**
     * The song picked to mix instead (extras SONG / LOCATION / NAME) is played with the same effects.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ADD_SONG || resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra("LOCATION") != null ? data.getStringExtra("LOCATION") : data.getStringExtra("SONG");
        Song picked = MediaLibrary.loadSongByPath(path);
        if (picked == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            return;
        }
        if (data.getStringExtra("NAME") != null) {
            picked.setTitle(data.getStringExtra("NAME"));
        }
        pausePlayer();
        song = picked;
        setTitle(song.getTitle());
        fileName = MediaUtils.getSafeFileName(song.getTitle());
        handler.post(new DeferredSetupRunnable(this));
    }

    @Override
    public void onPause() {
        pausePlayer();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (updateRunnable != null) {
            handler.removeCallbacks(updateRunnable);
        }
        if (isRecording) {
            recordButtonLayout.performClick();
        }
        if (superPower != null && superPower.isPlaying()) {
            superPower.onPlayPause(false, 0);
        }
        super.onDestroy();
    }

    /**
     * Saves the song through the effects: rendered as WAV into 音频混流, then made mp3 there unless
     * WAV output is set; then kept as the chosen kind and shown in the saved-output dialog.
     */
    public static class Progress extends CoroutineAsyncTask<String, Double, Integer> {
        public ProgressDialogHelper progressHandle;
        public Handler progressHandler = new Handler();
        public Runnable progressUpdater;

        public Progress(MixingActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            MixingActivity activity = (MixingActivity) activityReference.get();
            progressHandle = new ProgressDialogHelper();
            progressHandle.title = activity.getString(R.string.creating_output);
            progressHandle.createDialog(activity).show();
            progressUpdater = new Runnable() {
                @Override
                public void run() {
                    if (progressHandler != null) {
                        publishProgress(activity.superPower.getProgress());
                        progressHandler.postDelayed(this, 250);
                    }
                }
            };
            progressHandler.postDelayed(progressUpdater, 250);
        }

        @Override
        public Integer doInBackground(String... params) {
            MixingActivity activity = (MixingActivity) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.superPower == null) {
                return 0;
            }
            String wav = MediaUtils.getOutputFilePath(activity.fileName, "wav", "\u97f3\u9891\u6df7\u6d41");
            if (activity.superPower.mixingOutput(activity.song.getPath(), wav, 0) != 1) {
                return 0;
            }
            activity.outputPath = wav;
            if (activity.wavEnabled) {
                return 1;
            }
            String mp3 = MediaUtils.getOutputFilePath(activity.fileName, "mp3", "\u97f3\u9891\u6df7\u6d41");
            boolean converted = HitroExecution.getInstance().process_temp(new String[]{"-i", wav, "-acodec", "libmp3lame", "-ac", "2", "-y", mp3},
                    activity.getApplicationContext(), NoOpFFmpegProgressListener.instance, "");
            // Without the mp3 the WAV render is kept as the output.
            if (converted) {
                new File(wav).delete();
                activity.outputPath = mp3;
            }
            return 1;
        }

        @Override
        public void onProgressUpdate(Double... values) {
            if (progressHandle != null) {
                progressHandle.updateProgress((int) (values[0] * 100));
            }
        }

        @Override
        public void onPostExecute(Integer value) {
            progressHandler.removeCallbacks(progressUpdater);
            progressHandler = null;
            if (progressHandle != null) {
                DialogUtils.dismissDialog(progressHandle.dialog);
                progressHandle = null;
            }
            MixingActivity activity = (MixingActivity) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (value != 1) {
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                return;
            }
            MediaUtils.scanMediaFile(activity.outputPath, activity.getApplicationContext());
            MediaUtils.saveAsRingtoneType(activity.outputPath, activity.selectedOption, activity);
            activity.selectedOption = 0;
            new OutputNotifier(activity, activity.outputPath);
            DialogUtils.showOutputDialog(activity, activity.outputPath, activity.fileName);
        }
    }
}
