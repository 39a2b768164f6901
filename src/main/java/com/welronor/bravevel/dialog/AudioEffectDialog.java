/*
 * Lets the user pick one effect for the static song, set that effect's options in a second dialog,
 * and render it with ffmpeg. The listeners attached in showEffectOptions write the shared static
 * option fields, and effectFilter reads them to build the audio filter. applySelectedEffect wraps
 * that filter into a full command. applyEffect cuts that command down to a ten-second preview, and
 * runEffect renders it in full on a background thread before onEffectDone builds the result song.
 * Opening the options clears command, so the next preview or apply rebuilds it from the values the
 * options end at.
 */
package com.welronor.bravevel.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.ob.audip.R;
import com.welronor.bravevel.mixing.eqView.MixingEffectViewCustom;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.ads.BaseDialogFragment;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.effect.listener.ApplySelectionClickListener;
import app.audio.effect.listener.AudioFilePickClickListener;
import app.audio.effect.listener.BandSeekListener;
import app.audio.effect.listener.ConditionalResetClickListener;
import app.audio.effect.listener.DialogCloseClickListener;
import app.audio.effect.listener.EffectApplyClickListener;
import app.audio.effect.listener.EffectFlagCheckListener;
import app.audio.effect.listener.EffectLevelSeekBarListener;
import app.audio.effect.listener.EffectParam2SeekBarListener;
import app.audio.effect.listener.EffectParam3SeekBarListener;
import app.audio.effect.listener.EffectParamSeekBarListener;
import app.audio.effect.listener.EffectPresetCheckedListener;
import app.audio.effect.listener.EffectSelectionListener;
import app.audio.effect.listener.EffectSliderListener;
import app.audio.effect.listener.EffectSliderListenerB;
import app.audio.effect.listener.EffectSliderListenerC;
import app.audio.effect.listener.EnableWithCheckListener;
import app.audio.effect.listener.ExtraEffectLongClickListener;
import app.audio.effect.listener.FirstLevelSeekListener;
import app.audio.effect.listener.FlagToggleListener;
import app.audio.effect.listener.LongClickPresetListener;
import app.audio.effect.listener.LongClickPresetListenerB;
import app.audio.effect.listener.LongClickPresetListenerC;
import app.audio.effect.listener.LongClickPresetListenerD;
import app.audio.effect.listener.LongPressPresetListener;
import app.audio.effect.listener.LongPressPresetListener1;
import app.audio.effect.listener.LongPressPresetListener11;
import app.audio.effect.listener.LongPressPresetListener26;
import app.audio.effect.listener.LongPressPresetListener3;
import app.audio.effect.listener.MaxEightInputWatcher;
import app.audio.effect.listener.MaxEightThousandInputWatcher;
import app.audio.effect.listener.MaxValue2000Watcher;
import app.audio.effect.listener.MaxValue9000Watcher;
import app.audio.effect.listener.MaxValueTextWatcher;
import app.audio.effect.listener.MergeOrderListener;
import app.audio.effect.listener.MinimumSeekListener;
import app.audio.effect.listener.MixingEqProgressListener;
import app.audio.effect.listener.MixLongClickListener;
import app.audio.effect.listener.Mode10LongClickListener;
import app.audio.effect.listener.Mode18LongClickListener;
import app.audio.effect.listener.Mode20LongClickListener;
import app.audio.effect.listener.Mode6LongClickListener;
import app.audio.effect.listener.NormalizeInfoClickListener;
import app.audio.effect.listener.NormalizerChoiceListener;
import app.audio.effect.listener.OffsetSeekBarListener;
import app.audio.effect.listener.OffsetSeekListener;
import app.audio.effect.listener.PitchSeekListener;
import app.audio.effect.listener.PresetLongClickListener;
import app.audio.effect.listener.PresetLongClickListener13;
import app.audio.effect.listener.PresetLongClickListener14;
import app.audio.effect.listener.PresetLongClickListener16;
import app.audio.effect.listener.PresetLongClickListener23;
import app.audio.effect.listener.PresetLongClickListener25;
import app.audio.effect.listener.PresetLongClickListener5;
import app.audio.effect.listener.PresetLongClickListener8;
import app.audio.effect.listener.ProcessTempRunnable;
import app.audio.effect.listener.ResetSelectionClickListener2;
import app.audio.effect.listener.ResetToFirstClickListener;
import app.audio.effect.listener.ReverseLongClickListener;
import app.audio.effect.listener.RunClickListener;
import app.audio.effect.listener.ScaledSeekBarListener;
import app.audio.effect.listener.SecondLevelSeekListener;
import app.audio.effect.listener.SecondsSeekBarListener;
import app.audio.effect.listener.SeekBarClampListener;
import app.audio.effect.listener.SeekBarFloorListener;
import app.audio.effect.listener.SeekBarLabelListener;
import app.audio.effect.listener.SeekBarLabelListenerB;
import app.audio.effect.listener.SeekBarToggleListener;
import app.audio.effect.listener.SongProgressListener;
import app.audio.effect.listener.SuperEqualizerLongClickListener;
import app.audio.effect.listener.TempoSeekBarListener;
import app.audio.effect.listener.ThirdLevelSeekListener;
import app.audio.effect.listener.ToggleListener;
import app.audio.effect.listener.TremoloLongClickListener;
import app.audio.effect.listener.VolumeLongClickListener;
import app.audio.effect.listener.VolumeSeekListener;
import app.audio.lookup.MediaLibrary;
import app.text.StringHelper;
import app.util.MediaUtils;
import app.util.Size;
import app.util2.DialogUtils;
import timber.log.Timber;

/**
 * The trim editor's effect dialog: one of 28 effects (the child index in the radio group) is
 * applied with ffmpeg to the static song; a tap or a long press on an effect opens its options.
 * Preview renders the first seconds and plays them; apply renders the whole song and hands the
 * result to songReadyListener.
 */
public class AudioEffectDialog extends BaseDialogFragment {
    // The song the effects apply to; set by the editor before the dialog opens.
    public static Song song;

    // The options, kept while the app runs (each listener writes one of them).
    public static float[] mixingEqValues = new float[5];
    /**
     * Twice the number of highpass/lowpass pairs that effect 18 chains. The slope bar shows it as
     * numberOfTrailingZeros minus one: 2 gives bar 0 and one pair, and 8 gives bar 2 and four
     * pairs.
     */
    public static int bandCount = 2;
    /**
     * Index into the five compand presets of effect 11, and the child checked in their group. Only
     * index 0 uses the custom decay from valueTimesThousand and shows its bar.
     */
    public static int presetIndex = 1;
    /**
     * Shared by effects 13 to 17: the afftdn noise reduction for 13 to 15, and the adeclick or
     * adeclip threshold for 16 and 17.
     */
    public static int lowRangeValue = 12;
    /**
     * Lowpass cutoff in Hz for effect 18.
     */
    public static int highRangeValue = 8000;
    /**
     * Bass frequency of effect 3 and highpass cutoff of effect 18; both input fields edit this one
     * value.
     */
    public static int limit2000Value = 100;
    /**
     * Treble frequency in Hz of effect 3.
     */
    public static int limit9000Value = 3000;
    /**
     * Silence length in ms for effect 25. With effectFlag it gives adelay=2000:all=1, otherwise
     * apad=pad_dur=2.0.
     */
    public static int maxValue = 2000;
    /**
     * Child index checked in the normaliser group; 1 gives loudnorm, and any other value gives
     * dynaudnorm.
     */
    public static int normalizerType = 0;
    /**
     * Chooses which merge-order button is checked: start_merge when true, end_merge otherwise.
     */
    public static boolean mergeAtStart = false;
    public static boolean firstRunDone;
    public static boolean firstRunAcknowledged;
    public static int currentMode;
    /**
     * Chorus delay in ms, on a bar of 0 to 100; the filter raises 0 to 1.
     */
    public static int effectParam = 55;
    /**
     * Pulsator frequency in Hz for effect 6, raised to at least 1 in the filter.
     */
    public static int effectParam2 = 2;
    /**
     * Pulsator amount in hundredths: 100 gives amount=1.0.
     */
    public static int effectParam3 = 100;
    /**
     * Limiter limit in tenths: 8 gives limit=0.8.
     */
    public static int effectLevel = 8;
    /**
     * Chorus in gain in tenths (5 gives 0.5); sliderValueB is the out gain (9 gives 0.9), and
     * sliderValueC is the crystalizer intensity (20 gives i=2.0).
     */
    public static int sliderValue = 5;
    public static int sliderValueB = 9;
    public static int sliderValueC = 20;
    /**
     * Gains in tenths for superequalizer bands 1 to 6, 7 to 12 and 13 to 18 in turn; 10 gives 1.0
     * on each band.
     */
    public static int firstLevel = 10;
    public static int secondLevel = 10;
    /**
     * Also the echo decay of effect 7 in hundredths (10 gives 0.1). The bars of effects 7 and 12
     * both write it through ThirdLevelSeekListener.
     */
    public static int thirdLevel = 10;
    /**
     * Phaser speed in tenths: 5 gives speed=0.5.
     */
    public static int minimumLevel = 5;
    /**
     * Compressor ratio for effect 8; floorLevel is the threshold in dB below 0, used only while
     * seekBarEnabled, otherwise -18dB.
     */
    public static int clampLevel = 4;
    public static int floorLevel = 20;
    /**
     * Tremolo or vibrato frequency in tenths of Hz: 50 gives f=5.0, and 0 is raised to 0.1.
     */
    public static int firstSeekValue = 50;
    /**
     * Depth in tenths, kept between 0.1 and 1.0, used only while seekEnabled; otherwise the depth
     * is 0.5.
     */
    public static int secondSeekValue = 5;
    /**
     * Echo delay in ms for effect 7. Its bar shows the value divided by 100, so 1000 starts at 10
     * of 20.
     */
    public static int valueTimesHundred = 1000;
    /**
     * Custom compand decay in ms. The bar shows whole seconds, and the filter gets decays=1.0 from
     * 1000.
     */
    public static int valueTimesThousand = 1000;
    /**
     * Tempo in tenths: 10 keeps the speed, and 20 doubles it.
     */
    public static int rateTenths = 10;
    /**
     * Pitch in semitones offset by 12 on a 0 to 24 bar: 12 leaves the pitch, 24 is one octave up
     * and 0 one octave down.
     */
    public static int pitchLevel = 12;
    /**
     * Volume change in dB plus 60. 66 gives volume=6dB, and the 0 to 80 bar spans -60 to +20 dB.
     */
    public static int volumeLevel = 66;
    /**
     * Bass gain in dB for effect 3; offsetLevel is the treble gain. Each bar holds its gain plus
     * 30, so 0 to 60 spans -30 to +30 dB.
     */
    public static int offset = 10;
    public static int offsetLevel = 0;
    /**
     * Compressor uses floorLevel instead of -18dB.
     */
    public static boolean seekBarEnabled;
    /**
     * Tremolo or vibrato uses secondSeekValue instead of a depth of 0.5.
     */
    public static boolean seekEnabled;
    /**
     * Large room: the reverb echo taps start at 60 ms instead of 30.
     */
    public static boolean toggleEnabled;
    /**
     * Pulsator switches to mode=square.
     */
    public static boolean flagEnabled;
    /**
     * Silence is added at the start through adelay; otherwise it is padded at the end through
     * apad.
     */
    public static boolean effectFlag;

    // The effect chosen: the child index of effectRadioGroup.
    public int selectedEffect = 0;
    /**
     * Its children, indexed 0 to 27, are the effects, so getChildAt(selectedEffect) finds the
     * button of the selected effect.
     */
    public RadioGroup effectRadioGroup;
    /**
     * Full ffmpeg arguments for the selected effect. Null means the next preview or apply rebuilds
     * them from the options.
     */
    public String[] command;
    /**
     * Temp file the full render writes, and from which the result song is made.
     */
    public String outputPath;
    /**
     * The command cut down to ten seconds into previewPath, set just before ProcessTempRunnable
     * starts.
     */
    public String[] tempCommand;
    public String previewPath;
    /**
     * A one-element array holding previewPath.
     */
    public String[] previewItems;
    /**
     * The progress dialog shown while a render runs; it is set to null once dismissed, so a second
     * dismissal is skipped.
     */
    public AdDialogHolder progressHolder;
    /**
     * Gets the song made by apply; while it is null, the rendered file is not passed on.
     */
    public OnSongReadyListener songReadyListener;

    public interface OnSongReadyListener {
        void onSongReady(Song song);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = StringHelper.inflateDialogView(this, R.layout.dialog_audio_effect, null, builder);
        v_ad_container = view;
        ((TextView) view.findViewById(R.id.effect_song)).setText(song.getTitle());
        effectRadioGroup = view.findViewById(R.id.effect_group);
        effectRadioGroup.setOnCheckedChangeListener(new EffectSelectionListener(this));
        // Entry i is the long-press listener of effect i. Index 0, no effect, has none, and the
        // radio group needs at least 28 children for the loop below.
        View.OnLongClickListener[] longPress = {null, new LongPressPresetListener1(this), new LongClickPresetListenerC(this),
                new LongPressPresetListener3(this), new TremoloLongClickListener(this), new PresetLongClickListener5(this),
                new Mode6LongClickListener(this), new LongClickPresetListenerB(this), new PresetLongClickListener8(this),
                new LongClickPresetListenerD(this), new Mode10LongClickListener(this), new LongPressPresetListener11(this),
                new SuperEqualizerLongClickListener(this), new PresetLongClickListener13(this), new PresetLongClickListener14(this),
                new PresetLongClickListener(this), new PresetLongClickListener16(this), new LongPressPresetListener(this),
                new Mode18LongClickListener(this), new VolumeLongClickListener(this), new Mode20LongClickListener(this),
                new ReverseLongClickListener(this), new LongClickPresetListener(this), new PresetLongClickListener23(this),
                new MixLongClickListener(this), new PresetLongClickListener25(this), new LongPressPresetListener26(this),
                new ExtraEffectLongClickListener(this)};
        // Starting at 1 skips the null slot of no effect.
        for (int i = 1; i < longPress.length; i++) {
            effectRadioGroup.getChildAt(i).setOnLongClickListener(longPress[i]);
        }
        view.findViewById(R.id.effect_preview).setOnClickListener(new EffectApplyClickListener(this));
        view.findViewById(R.id.effect_apply).setOnClickListener(new RunClickListener(this));
        view.findViewById(R.id.effect_close).setOnClickListener(new DialogCloseClickListener(this));
        // Merging picks from the library; it is read here when nothing has loaded it yet.
        if (MediaLibrary.songs.isEmpty()) {
            // The thread holds the application context rather than the fragment or its activity.
            final android.content.Context context = getActivity().getApplicationContext();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A failure of the load is logged and goes no further, so the dialog still
                    // opens with an empty library.
                    try {
                        MediaUtils.loadSongs(context, MediaLibrary.sortOrder, true);
                    } catch (Throwable th) {
                        Timber.e(th);
                    }
                }
            }).start();
        }
        // The long presses set above open the options through the listeners; the plain choice goes
        // through EffectSelectionListener.
        return builder.create();
    }

    /**
     * Opens the options of the selected effect (an effect long-pressed before it is chosen is
     * chosen first, which comes back here). OK applies them, cancel goes back to no effect.
     */
    public void showEffectOptions() {
        RadioButton button = (RadioButton) effectRadioGroup.getChildAt(selectedEffect);
        if (!button.isChecked()) {
            button.setChecked(true);
            return;
        }
        // Clearing it makes a later preview or apply build the command again from whatever the
        // options end at.
        command = null;
        FragmentActivity activity = getActivity();
        LinearLayout options = new LinearLayout(activity);
        options.setOrientation(LinearLayout.VERTICAL);
        // 20 dp at the sides and 10 dp at the top.
        int padding = MediaUtils.dpToPx(20, activity);
        options.setPadding(padding, padding / 2, padding, 0);
        // The defaults apply the options on OK and reset the selection on cancel; merge (23) and
        // tempo/pitch (26) replace them below.
        DialogInterface.OnClickListener ok = new ApplySelectionClickListener(this);
        DialogInterface.OnClickListener cancel = new ResetToFirstClickListener(this);
        int okText = R.string.ok;
        SeekBar bar;
        switch (selectedEffect) {
            case 1:
                bar = seekRow(options, R.string.effect_in_gain, 10);
                listen(bar, new EffectSliderListener(this, label(bar)), sliderValue);
                bar = seekRow(options, R.string.effect_out_gain, 10);
                listen(bar, new EffectSliderListenerB(this, label(bar)), sliderValueB);
                bar = seekRow(options, R.string.effect_delay_ms, 100);
                listen(bar, new EffectParamSeekBarListener(this, label(bar)), effectParam);
                break;
            case 2:
                bar = seekRow(options, R.string.effect_intensity, 100);
                listen(bar, new EffectSliderListenerC(this, label(bar)), sliderValueC);
                break;
            case 3:
                bar = seekRow(options, R.string.effect_bass_gain, 60);
                // The bar holds the gain plus 30, so the default bass gain of 10 starts at 40 of
                // 60.
                listen(bar, new OffsetSeekListener(this, label(bar)), offset + 30);
                bar = seekRow(options, R.string.effect_treble_gain, 60);
                listen(bar, new OffsetSeekBarListener(this, label(bar)), offsetLevel + 30);
                EditText bassFrequency = inputRow(options, R.string.effect_bass_frequency, limit2000Value);
                bassFrequency.addTextChangedListener(new MaxValue2000Watcher(this, bassFrequency));
                EditText trebleFrequency = inputRow(options, R.string.effect_treble_frequency, limit9000Value);
                trebleFrequency.addTextChangedListener(new MaxValue9000Watcher(this, trebleFrequency));
                break;
            case 4:
            case 5:
                bar = seekRow(options, R.string.effect_frequency, 200);
                listen(bar, new SeekBarLabelListener(this, label(bar)), firstSeekValue);
                bar = seekRow(options, R.string.effect_depth, 10);
                listen(bar, new SeekBarLabelListenerB(this, label(bar)), secondSeekValue);
                // The depth bar is active only while the custom depth switch is on; the switch
                // listener gets the bar to follow it.
                bar.setEnabled(seekEnabled);
                switchRow(options, R.string.effect_custom_depth, seekEnabled, new SeekBarToggleListener(bar));
                break;
            case 6:
                bar = seekRow(options, R.string.effect_frequency, 20);
                listen(bar, new EffectParam2SeekBarListener(this, label(bar)), effectParam2);
                bar = seekRow(options, R.string.effect_amount, 100);
                listen(bar, new EffectParam3SeekBarListener(this, label(bar)), effectParam3);
                switchRow(options, R.string.effect_square_wave, flagEnabled, FlagToggleListener.INSTANCE);
                break;
            case 7:
                bar = seekRow(options, R.string.effect_delay_ms, 20);
                // Shown in hundreds of ms: 1000 ms is 10 on the bar, and the listener writes back
                // the value times 100.
                listen(bar, new ScaledSeekBarListener(this, label(bar)), valueTimesHundred / 100);
                bar = seekRow(options, R.string.effect_decay, 100);
                listen(bar, new ThirdLevelSeekListener(this, label(bar)), thirdLevel);
                break;
            case 8:
                bar = seekRow(options, R.string.effect_ratio, 20);
                listen(bar, new SeekBarClampListener(this, bar, label(bar)), clampLevel);
                bar = seekRow(options, R.string.effect_threshold, 60);
                listen(bar, new SeekBarFloorListener(this, bar, label(bar)), floorLevel);
                // Active only while the own-threshold switch is on, like the depth bar of effects
                // 4 and 5.
                bar.setEnabled(seekBarEnabled);
                switchRow(options, R.string.effect_own_threshold, seekBarEnabled, new EnableWithCheckListener(bar));
                break;
            case 9:
                bar = seekRow(options, R.string.effect_speed, 20);
                listen(bar, new MinimumSeekListener(this, bar, label(bar)), minimumLevel);
                break;
            case 10:
                bar = seekRow(options, R.string.effect_limit, 10);
                listen(bar, new EffectLevelSeekBarListener(this, label(bar)), effectLevel);
                break;
            case 11:
                RadioGroup presets = (RadioGroup) activity.getLayoutInflater().inflate(R.layout.effect_compand_preset, options, false);
                options.addView(presets);
                // Holds the decay bar. It is added to options first, so seekRow counts bars from
                // options, its root.
                LinearLayout custom = new LinearLayout(activity);
                custom.setOrientation(LinearLayout.VERTICAL);
                options.addView(custom);
                bar = seekRow(custom, R.string.effect_decay_ms, 10);
                listen(bar, new SecondsSeekBarListener(this, label(bar)), valueTimesThousand / 1000);
                presets.setOnCheckedChangeListener(new EffectPresetCheckedListener(custom));
                // Checking the saved preset runs EffectPresetCheckedListener, which is given the
                // custom rows.
                presets.check(presets.getChildAt(presetIndex).getId());
                // Set here too, so the custom rows are hidden unless preset 0 is restored, even
                // when the check changes nothing.
                custom.setVisibility(presetIndex == 0 ? View.VISIBLE : View.GONE);
                break;
            case 12:
                bar = seekRow(options, R.string.effect_low_band, 20);
                listen(bar, new FirstLevelSeekListener(this, label(bar)), firstLevel);
                bar = seekRow(options, R.string.effect_mid_band, 19);
                // The mid bar goes up to 19 and shows secondLevel minus 1, so level 10 starts at
                // 9.
                listen(bar, new SecondLevelSeekListener(this, label(bar)), secondLevel - 1);
                bar = seekRow(options, R.string.effect_high_band, 20);
                listen(bar, new ThirdLevelSeekListener(this, label(bar)), thirdLevel);
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                EditText reduction = inputRow(options, R.string.effect_reduction, lowRangeValue);
                reduction.addTextChangedListener(new MaxEightInputWatcher(this, reduction));
                break;
            case 18:
                EditText lowCut = inputRow(options, R.string.effect_low_cut, limit2000Value);
                lowCut.addTextChangedListener(new MaxValue2000Watcher(this, lowCut));
                EditText highCut = inputRow(options, R.string.effect_high_cut, highRangeValue);
                highCut.addTextChangedListener(new MaxEightThousandInputWatcher(this, highCut));
                bar = seekRow(options, R.string.effect_slope, 4);
                // The bandCount of 2 starts at 0, and 16 would reach the bar's top of 4.
                listen(bar, new BandSeekListener(this, label(bar)), Integer.numberOfTrailingZeros(bandCount) - 1);
                break;
            case 19:
                bar = seekRow(options, R.string.effect_volume_db, 80);
                listen(bar, new VolumeSeekListener(this, label(bar)), volumeLevel);
                break;
            case 20:
                RadioGroup normaliser = (RadioGroup) activity.getLayoutInflater().inflate(R.layout.effect_normaliser, options, false);
                options.addView(normaliser);
                // Checked before the listener is set, so restoring the saved choice writes nothing
                // back.
                normaliser.check(normaliser.getChildAt(normalizerType).getId());
                normaliser.setOnCheckedChangeListener(NormalizerChoiceListener.INSTANCE);
                TextView info = new TextView(activity);
                info.setText(R.string.effect_info);
                info.setPadding(0, padding / 2, 0, padding / 2);
                info.setOnClickListener(new NormalizeInfoClickListener(this));
                options.addView(info);
                break;
            case 23:
                RadioGroup order = (RadioGroup) activity.getLayoutInflater().inflate(R.layout.effect_merge_order, options, false);
                options.addView(order);
                order.check(mergeAtStart ? R.id.start_merge : R.id.end_merge);
                order.setOnCheckedChangeListener(MergeOrderListener.INSTANCE);
                // OK here picks the second file instead of applying, and cancel resets the choice
                // in its own way.
                ok = new AudioFilePickClickListener(this);
                cancel = new ResetSelectionClickListener2(this);
                okText = R.string.effect_choose;
                break;
            case 24:
                // The mix options: the gains at 60, 200, 600 and 2000 Hz and the echo's delay
                MixingEffectViewCustom eqView = new MixingEffectViewCustom(activity, null);
                options.addView(eqView);
                eqView.setLabels("60", "200", "600", "2k", "ms");
                // The fifth slider gets the echo delay divided by 500.
                eqView.setSliderValues(mixingEqValues[0], mixingEqValues[1], mixingEqValues[2], mixingEqValues[3], mixingEqValues[4] / 500);
                MixingEqProgressListener eqListener = new MixingEqProgressListener(eqView);
                eqView.setOnProgressChangedListener(eqListener);
                // the values under the sliders, as a move of the first one shows them
                eqListener.onColorChanged(eqView.bars[0], false, mixingEqValues[0]);
                break;
            case 25:
                EditText silence = inputRow(options, R.string.effect_silence_ms, maxValue);
                silence.addTextChangedListener(new MaxValueTextWatcher(this, silence));
                switchRow(options, R.string.effect_at_start, effectFlag, EffectFlagCheckListener.INSTANCE);
                break;
            case 26:
                bar = seekRow(options, R.string.effect_tempo, 20);
                listen(bar, new TempoSeekBarListener(this, label(bar)), rateTenths);
                bar = seekRow(options, R.string.effect_pitch, 24);
                listen(bar, new PitchSeekListener(this, label(bar)), pitchLevel);
                // Tempo and pitch use their own OK handler in place of the default one.
                ok = new ConditionalResetClickListener(this);
                break;
            case 27:
                switchRow(options, R.string.effect_large_room, toggleEnabled, ToggleListener.INSTANCE);
                break;
            default:
                // No options (no effect, reverse, remove all silence).
                return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(button.getText());
        builder.setView(options);
        builder.setPositiveButton(okText, ok);
        builder.setNegativeButton(R.string.cancel, cancel);
        // Not cancelable, so only OK or cancel closes it, and each runs its listener.
        builder.setCancelable(false);
        DialogUtils.showDialog(builder);
    }

    // The rows of an options dialog, with ids in order (effect_seek_1, ...) for finding them.
    public SeekBar seekRow(LinearLayout options, int title, int max) {
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        options.addView(titleView);
        LinearLayout row = new LinearLayout(getActivity());
        SeekBar bar = new SeekBar(getActivity());
        bar.setMax(max);
        int[] ids = {R.id.effect_seek_1, R.id.effect_seek_2, R.id.effect_seek_3, R.id.effect_seek_4};
        // Bars are counted before this one is added, so the first gets effect_seek_1. The array
        // has four ids, so an options dialog can hold at most four bars, and the cases above use
        // at most three.
        bar.setId(ids[countViews(options.getRootView(), SeekBar.class)]);
        TextView label = new TextView(getActivity());
        label.setMinWidth(MediaUtils.dpToPx(48, getActivity()));
        row.addView(bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(label);
        // The value label travels as the bar's tag, and label() reads it back.
        bar.setTag(label);
        options.addView(row);
        return bar;
    }

    public EditText inputRow(LinearLayout options, int title, int value) {
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        options.addView(titleView);
        EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The first input gets effect_input_1 and any later one effect_input_2; effects 3 and 18
        // have two inputs each.
        input.setId(countViews(options.getRootView(), EditText.class) == 0 ? R.id.effect_input_1 : R.id.effect_input_2);
        input.setText(String.valueOf(value));
        options.addView(input);
        return input;
    }

    public void switchRow(LinearLayout options, int title, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        SwitchCompat switchView = new SwitchCompat(getActivity());
        // Each switch gets the same id, and every case adds at most one switch.
        switchView.setId(R.id.effect_switch);
        switchView.setText(title);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(listener);
        options.addView(switchView);
    }

    public TextView label(SeekBar bar) {
        return (TextView) bar.getTag();
    }

    // The bar shows the current value, and the listener writes it (and the label) at once.
    public void listen(SeekBar bar, SeekBar.OnSeekBarChangeListener listener, int progress) {
        bar.setOnSeekBarChangeListener(listener);
        // setProgress clamps to the bar's max and may call the listener. The direct call below
        // makes sure it runs even when the value does not change, as with 0 on a new bar.
        bar.setProgress(progress);
        listener.onProgressChanged(bar, bar.getProgress(), false);
    }

    public static int countViews(View view, Class<?> type) {
        // Counts the view itself and then its whole subtree, depth first.
        int count = type.isInstance(view) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countViews(((ViewGroup) view).getChildAt(i), type);
            }
        }
        return count;
    }

    /**
     * Makes the command of the selected effect with its options: the song through the effect's
     * filter into a temp file. Merge keeps the command its callback made from the picked songs.
     */
    public void applySelectedEffect() {
        // Merge keeps the command made when the second file was picked.
        if (selectedEffect == 23) {
            return;
        }
        // Effects 0, 23 and any index outside 1 to 27 give null, which leaves no command to run.
        String filter = effectFilter(selectedEffect);
        if (filter == null) {
            command = null;
            return;
        }
        String extension = song.getExtension();
        // Output in these formats is written with the library's chosen output format instead.
        if (extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("amr")) {
            extension = MediaLibrary.outputFormat;
        }
        String name = ((RadioButton) effectRadioGroup.getChildAt(selectedEffect)).getText().toString();
        // The temp file is named after the effect's button text, made file-safe.
        outputPath = MediaUtils.getTempOutputPath(MediaUtils.getSafeFileName(name), extension);
        ArrayList<String> arguments = new ArrayList<>();
        arguments.add("-i");
        arguments.add(song.getPath());
        // The finished array reads -i song -map_metadata -1 -metadata artist=… -af filter -vn -y
        // outputPath. applyEffect relies on the output path and -y being the last two entries.
        StringHelper.addFour(arguments, "-map_metadata", "-1", "-metadata", "artist=Sample Studio");
        arguments.add("-af");
        arguments.add(filter);
        StringHelper.addThree(arguments, "-vn", "-y", outputPath);
        command = arguments.toArray(new String[0]);
    }

    // The ffmpeg filter of an effect with its options; null for no effect and for merge.
    public String effectFilter(int effect) {
        switch (effect) {
            case 1:
                // The defaults give chorus=0.5:0.9:55:0.4:0.25:2.
                return "chorus=" + tenths(sliderValue) + ":" + tenths(sliderValueB) + ":" + Math.max(effectParam, 1) + ":0.4:0.25:2";
            case 2:
                return "crystalizer=i=" + tenths(sliderValueC);
            case 3:
                // The defaults give bass=g=10:f=100,treble=g=0:f=3000.
                return "bass=g=" + offset + ":f=" + limit2000Value + ",treble=g=" + offsetLevel + ":f=" + limit9000Value;
            case 4:
            case 5:
                // The defaults give tremolo=f=5.0:d=0.5, and the same with vibrato for effect 5.
                return (effect == 4 ? "tremolo" : "vibrato") + "=f=" + tenths(Math.max(firstSeekValue, 1))
                        + ":d=" + (seekEnabled ? tenths(Math.max(Math.min(secondSeekValue, 10), 1)) : "0.5");
            case 6:
                // The defaults give apulsator=hz=2:amount=1.0, with :mode=square added while
                // flagEnabled is on.
                return "apulsator=hz=" + Math.max(effectParam2, 1) + ":amount=" + (effectParam3 / 100.0) + (flagEnabled ? ":mode=square" : "");
            case 7:
                // The defaults give aecho=0.8:0.9:1000:0.1; the decay is raised to at least 0.01.
                return "aecho=0.8:0.9:" + valueTimesHundred + ":" + (Math.max(thirdLevel, 1) / 100.0);
            case 8:
                // The defaults give acompressor=ratio=4:threshold=-18dB; with the own threshold
                // on, it gives -20dB.
                return "acompressor=ratio=" + clampLevel + ":threshold=-" + (seekBarEnabled ? floorLevel : 18) + "dB";
            case 9:
                return "aphaser=speed=" + tenths(minimumLevel);
            case 10:
                return "alimiter=limit=" + tenths(effectLevel);
            case 11:
                String[] presets = {
                        "compand=attacks=0:decays=" + (valueTimesThousand / 1000.0) + ":points=-80/-80|-30/-15|0/-3",
                        "compand=attacks=0.3:decays=0.8:points=-90/-60|-60/-40|-40/-30|-20/-20|0/-10",
                        "compand=attacks=0.1:decays=0.3:points=-80/-80|-45/-25|-20/-12|0/-6",
                        "compand=attacks=0.05:decays=0.5:points=-90/-90|-70/-55|-30/-20|0/-4",
                        "compand=attacks=0:decays=0.2:points=-80/-60|-40/-15|0/-1"};
                // presetIndex must be 0 to 4, the size of this array.
                return presets[presetIndex];
            case 12:
                StringBuilder bands = new StringBuilder("superequalizer=");
                // Defaults give superequalizer=1b=1.0:2b=1.0:…:18b=1.0, with bands 7 to 12 taking
                // secondLevel.
                for (int band = 1; band <= 18; band++) {
                    int level = band <= 6 ? firstLevel : band <= 12 ? secondLevel : thirdLevel;
                    bands.append(band == 1 ? "" : ":").append(band).append("b=").append(tenths(level));
                }
                return bands.toString();
            case 13:
            case 14:
            case 15:
                // nt is w for 13, v for 14 and s for 15; nr is the shared lowRangeValue.
                return "afftdn=nr=" + lowRangeValue + ":nt=" + (effect == 13 ? "w" : effect == 14 ? "v" : "s");
            case 16:
                return "adeclick=t=" + lowRangeValue;
            case 17:
                return "adeclip=t=" + lowRangeValue;
            case 18:
                StringBuilder filter = new StringBuilder();
                // bandCount 4 gives highpass=f=100,lowpass=f=8000,highpass=f=100,lowpass=f=8000;
                // an odd bandCount is rounded down.
                for (int stage = 0; stage < bandCount / 2; stage++) {
                    filter.append(stage == 0 ? "" : ",").append("highpass=f=").append(limit2000Value).append(",lowpass=f=").append(highRangeValue);
                }
                return filter.toString();
            case 19:
                return "volume=" + (volumeLevel - 60) + "dB";
            case 20:
                return normalizerType == 1 ? "loudnorm" : "dynaudnorm";
            case 21:
                return "areverse";
            case 22:
                return "silenceremove=start_periods=1:start_threshold=-50dB:stop_periods=-1:stop_duration=0.5:stop_threshold=-50dB";
            case 24:
                return String.format(Locale.US, "equalizer=f=60:t=q:w=1:g=%.2f,equalizer=f=200:t=q:w=1:g=%.2f,equalizer=f=600:t=q:w=1:g=%.2f,equalizer=f=2000:t=q:w=1:g=%.2f",
                        mixingEqValues[0], mixingEqValues[1], mixingEqValues[2], mixingEqValues[3])
                        + (mixingEqValues[4] > 0 ? String.format(Locale.US, ",aecho=0.8:0.8:%.1f:0.3", mixingEqValues[4]) : "");
            case 25:
                // With effectFlag off, the defaults give apad=pad_dur=2.0.
                return effectFlag ? "adelay=" + maxValue + ":all=1" : "apad=pad_dur=" + (maxValue / 1000.0);
            case 26:
                // The pitch moves by asetrate, and atempo gives back the chosen tempo.
                int sampleRate = 44100;
                // The width of this Size is read as the song's sample rate, and 44100 is kept when
                // there is none.
                Size info = MediaUtils.getAudioInfo(song.getPath());
                if (info != null && info.width > 0) {
                    sampleRate = info.width;
                }
                double pitch = Math.pow(2, (pitchLevel - 12) / 12.0);
                double tempo = Math.max(rateTenths, 1) / 10.0 / pitch;
                StringBuilder chain = new StringBuilder("asetrate=" + Math.round(sampleRate * pitch) + ",aresample=" + sampleRate);
                // Each 0.5 step halves the speed and doubles what is left. For example, pitchLevel
                // 24 and rateTenths 5 give pitch 2 and tempo 0.25:
                // asetrate=88200,aresample=44100,atempo=0.5,atempo=0.5000.
                for (; tempo < 0.5; tempo /= 0.5) {
                    chain.append(",atempo=0.5");
                }
                // For pitchLevel 0 and rateTenths 20, pitch is 0.5 and tempo 4.0, so the chain
                // ends with atempo=4.0000 and has no 0.5 steps.
                return chain.append(String.format(Locale.US, ",atempo=%.4f", tempo)).toString();
            case 27:
                int delay = toggleEnabled ? 60 : 30;
                // Three taps at 1, 1.7 and 2.6 times the delay: 30 gives 30|51|78, and 60 gives
                // 60|102|156.
                return "aecho=0.8:0.88:" + delay + "|" + (delay * 17 / 10) + "|" + (delay * 26 / 10) + ":0.4|0.3|0.2";
            default:
                return null;
        }
    }

    public static String tenths(int value) {
        // Locale.US keeps a dot as the decimal mark in the filter: 5 gives 0.5.
        return String.format(Locale.US, "%.1f", value / 10.0);
    }

    // Preview: the first ten seconds with the effect, played in the mini player.
    public void applyEffect() {
        // A command from an earlier build is reused, so a preview after an apply keeps the same
        // settings.
        if (command == null) {
            applySelectedEffect();
        }
        if (command == null) {
            Toast.makeText(getActivity(), selectedEffect == 23 ? R.string.choose_audio_file : R.string.effect_choose_first, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> arguments = new ArrayList<>(Arrays.asList(command));
        // Drops -y and the output path from the end, so the same arguments can end with a
        // ten-second limit and the preview file instead.
        arguments.remove(arguments.size() - 1);
        arguments.remove(arguments.size() - 1);
        // The preview takes the extension of the full output, so both use the same encoder.
        StringHelper.addFour(arguments, "-t", "10", "-y", previewPath = MediaUtils.getTempOutputPath("preview", MediaUtils.getFileExtension(outputPath)));
        tempCommand = arguments.toArray(new String[0]);
        previewItems = new String[]{previewPath};
        progressHolder = DialogUtils.showProgressDialog(getActivity(), getString(R.string.process));
        new Thread(new ProcessTempRunnable(this)).start();
    }

    // Apply: the whole song with the effect; the result goes to songReadyListener.
    public void runEffect() {
        if (command == null) {
            applySelectedEffect();
        }
        if (command == null) {
            Toast.makeText(getActivity(), selectedEffect == 23 ? R.string.choose_audio_file : R.string.effect_choose_first, Toast.LENGTH_SHORT).show();
            return;
        }
        progressHolder = DialogUtils.showProgressDialog(getActivity(), getString(R.string.process));
        final FragmentActivity activity = getActivity();
        // The command and path are copied so a new selection during the render cannot change what
        // it reports.
        final String[] effectCommand = command;
        final String output = outputPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success needs both a true result from ffmpeg and an output file with data in it;
                // a missing file has length 0.
                final boolean done = HitroExecution.getInstance().process_temp(effectCommand, activity.getApplicationContext(), SongProgressListener.instance, "")
                        && new File(output).length() > 0;
                // Dialogs, toasts and the listener are touched only on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onEffectDone(done, output);
                    }
                });
            }
        }).start();
    }

    public void onEffectDone(boolean done, String output) {
        if (progressHolder != null) {
            DialogUtils.dismissDialog(progressHolder.dialog);
            progressHolder = null;
        }
        if (!done) {
            Toast.makeText(getActivity(), R.string.some_problem_output, Toast.LENGTH_SHORT).show();
            return;
        }
        // A copy of the source song keeps its other details but takes the rendered file's path,
        // name and extension.
        Song result = MediaUtils.copySong(song);
        result.setPath(output);
        result.setTitle(MediaUtils.getFileBaseName(output));
        result.setExtension(MediaUtils.getFileExtension(output));
        if (songReadyListener != null) {
            songReadyListener.onSongReady(result);
        }
    }

    public void closeDialog() {
        // A dismissal that throws, for example after the state is gone, is caught so closing never
        // crashes the editor.
        try {
            dismissAllowingStateLoss();
        } catch (Throwable th) {
            boolean isLoading = MediaUtils.isLoading;
        }
    }
}
