/*
 * Applies one ffmpeg audio filter to a song loaded by path and keeps one rendered result per
 * filter. Each filter's options live in plain int and boolean fields, which the listeners of the
 * option rows write. buildFilter turns the fields of an index into filter text, and recordOptions
 * copies them into matching "as made" fields whenever a render starts; the filter's OK listener
 * has those copies to compare. resetEffect renders the whole song on a worker thread, and
 * onFilterMade, back on the UI thread, stores the file with keep and shows it only if that filter
 * is still chosen. NAMES, options, FILTER_IDS, keptSong and keep must stay aligned, so index i
 * means the same filter in each.
 */
package com.welronor.bravevel.audio_effects;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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
import androidx.fragment.app.FragmentTransaction;

import com.ob.audip.R;
import com.welronor.bravevel.miniplayer.PlayLayoutMini;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import java.io.File;
import java.util.Locale;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.bravevel.effects.listeners.ApplyClickListener2;
import app.bravevel.effects.listeners.ApplyEffectClickListener;
import app.bravevel.effects.listeners.CompandPresetRadioListener;
import app.bravevel.effects.listeners.CompressorLongClickListener;
import app.bravevel.effects.listeners.CustomModeRadioListener;
import app.bravevel.effects.listeners.DeEsserLongClickListener;
import app.bravevel.effects.listeners.EffectToggleListener;
import app.bravevel.effects.listeners.EffectsClickListener1;
import app.bravevel.effects.listeners.EnableCheckListener;
import app.bravevel.effects.listeners.FFmpegProgressListener;
import app.bravevel.effects.listeners.FifthMinus30SeekListener;
import app.bravevel.effects.listeners.FifthOffsetSeekListener;
import app.bravevel.effects.listeners.FileNameTextWatcher;
import app.bravevel.effects.listeners.FilterGroupCheckListener;
import app.bravevel.effects.listeners.FirstOffsetSeekListener;
import app.bravevel.effects.listeners.FirstPlusOneSeekListener;
import app.bravevel.effects.listeners.FourthMinus30SeekListener;
import app.bravevel.effects.listeners.FourthOffsetSeekListener;
import app.bravevel.effects.listeners.HelpButtonClickListener;
import app.bravevel.effects.listeners.LevelSeekBarListener;
import app.bravevel.effects.listeners.LevelSeekBarListenerThree;
import app.bravevel.effects.listeners.LevelSeekBarListenerTwo;
import app.bravevel.effects.listeners.LongClickMode17Listener;
import app.bravevel.effects.listeners.LongClickMode20Listener;
import app.bravevel.effects.listeners.LongClickMode21Listener;
import app.bravevel.effects.listeners.LongClickMode3Listener;
import app.bravevel.effects.listeners.LongClickMode9Listener;
import app.bravevel.effects.listeners.LongClickModeListenerA;
import app.bravevel.effects.listeners.LongClickModeListenerB;
import app.bravevel.effects.listeners.LongClickModeListenerC;
import app.bravevel.effects.listeners.LongClickModeListenerD;
import app.bravevel.effects.listeners.LongClickModeListenerE;
import app.bravevel.effects.listeners.LongClickModeListenerF;
import app.bravevel.effects.listeners.LongClickModeListenerG;
import app.bravevel.effects.listeners.MaxEightThousandTextWatcher;
import app.bravevel.effects.listeners.MaxEightyTextWatcher;
import app.bravevel.effects.listeners.MaxLimit2000Watcher;
import app.bravevel.effects.listeners.MaxLimit9000Watcher;
import app.bravevel.effects.listeners.MinClampSeekListener;
import app.bravevel.effects.listeners.MinOneSeekBarListenerA;
import app.bravevel.effects.listeners.MinOneSeekBarListenerB;
import app.bravevel.effects.listeners.ModeDialogListener;
import app.bravevel.effects.listeners.ModeFifteenLongClickListener;
import app.bravevel.effects.listeners.ModeFiveLongClickListener;
import app.bravevel.effects.listeners.ModeLongClickListener1;
import app.bravevel.effects.listeners.ModeLongClickListener2;
import app.bravevel.effects.listeners.ModeLongClickListener3;
import app.bravevel.effects.listeners.ModeNineteenLongClickListener;
import app.bravevel.effects.listeners.ModeOneLongClickListener;
import app.bravevel.effects.listeners.ModeTwentyThreeLongClickListener;
import app.bravevel.effects.listeners.OffsetSeekBarListenerA;
import app.bravevel.effects.listeners.OffsetSeekBarListenerB;
import app.bravevel.effects.listeners.OffsetSeekBarListenerC;
import app.bravevel.effects.listeners.OffsetSeekListener1;
import app.bravevel.effects.listeners.OffsetSeekListener2;
import app.bravevel.effects.listeners.OffsetSeekListener3;
import app.bravevel.effects.listeners.OffsetSeekListener4;
import app.bravevel.effects.listeners.Param1SeekBarListener;
import app.bravevel.effects.listeners.Param2SeekBarListener;
import app.bravevel.effects.listeners.Param3SeekBarListener;
import app.bravevel.effects.listeners.Param4SeekBarListener;
import app.bravevel.effects.listeners.Param5SeekBarListener;
import app.bravevel.effects.listeners.Param6SeekBarListener;
import app.bravevel.effects.listeners.ParamSeekBarListener;
import app.bravevel.effects.listeners.ParamSeekBarListenerFour;
import app.bravevel.effects.listeners.ParamSeekBarListenerThree;
import app.bravevel.effects.listeners.ParamSeekBarListenerTwo;
import app.bravevel.effects.listeners.RangeTextWatcher;
import app.bravevel.effects.listeners.ResetDialogListener1;
import app.bravevel.effects.listeners.ResetDialogListener2;
import app.bravevel.effects.listeners.ResetFilterDialogListener;
import app.bravevel.effects.listeners.ResetFilterDialogListenerFive;
import app.bravevel.effects.listeners.ResetFilterDialogListenerFour;
import app.bravevel.effects.listeners.ResetFilterDialogListenerSeven;
import app.bravevel.effects.listeners.ResetFilterDialogListenerSix;
import app.bravevel.effects.listeners.ResetFilterDialogListenerThree;
import app.bravevel.effects.listeners.ResetFilterDialogListenerTwo;
import app.bravevel.effects.listeners.ResetModeDialogListener;
import app.bravevel.effects.listeners.ResetModeDialogListener2;
import app.bravevel.effects.listeners.ResetModeDialogListenerA;
import app.bravevel.effects.listeners.ResetModeDialogListenerB;
import app.bravevel.effects.listeners.ResetModeDialogListenerC;
import app.bravevel.effects.listeners.RestoreSongDialogClickListener;
import app.bravevel.effects.listeners.RestoreSongDialogListener;
import app.bravevel.effects.listeners.RestoreSongDialogListener2;
import app.bravevel.effects.listeners.RestoreSongWithAllDialogListener;
import app.bravevel.effects.listeners.RestoreSongWithLevelDialogListener;
import app.bravevel.effects.listeners.RestoreSongWithPairDialogListener;
import app.bravevel.effects.listeners.RestoreSongWithStateDialogListener;
import app.bravevel.effects.listeners.RunProcessTempRunnable;
import app.bravevel.effects.listeners.SaveEffectClickListener;
import app.bravevel.effects.listeners.ScaledSeekBarListenerA;
import app.bravevel.effects.listeners.ScaledSeekBarListenerB;
import app.bravevel.effects.listeners.ScaledSeekListener1;
import app.bravevel.effects.listeners.ScaledSeekListener2;
import app.bravevel.effects.listeners.SecondOffsetSeekListener;
import app.bravevel.effects.listeners.SecondPowerSeekListener;
import app.bravevel.effects.listeners.SeekBarToggleListener;
import app.bravevel.effects.listeners.SeekBarToggleListener2;
import app.bravevel.effects.listeners.SoftClipLongClickListener;
import app.bravevel.effects.listeners.SongDialogListener1;
import app.bravevel.effects.listeners.SongDialogListener2;
import app.bravevel.effects.listeners.SongRestoreDialogListenerA;
import app.bravevel.effects.listeners.SongRestoreDialogListenerB;
import app.bravevel.effects.listeners.SongRestoreDialogListenerC;
import app.bravevel.effects.listeners.StateDialogListener;
import app.bravevel.effects.listeners.SuperEqualizerLongClickListener;
import app.bravevel.effects.listeners.TempoSeekBarListener;
import app.bravevel.effects.listeners.ThirdOffsetSeekListener;
import app.bravevel.effects.listeners.ThirdRawSeekListener;
import app.bravevel.effects.listeners.TitleFocusChangeListener;
import app.bravevel.effects.listeners.VolumeLongClickListener;
import app.bravevel.effects.listeners.WriteSettingsItemClickListener;
import app.main.playback.SongPlayerDialog;
import app.text.StringHelper;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * One ffmpeg audio filter on one song (extra "SONG"). The radio group picks the filter (0 is the
 * original, 1-25 the filters in NAMES); choosing one, or a long press on it, opens its options.
 * OK there reuses the filter's kept result while its options are the ones it was made with, else
 * the whole song is made again through the filter into a .TEMP file, which the mini player plays.
 * Preview renders ten seconds for PreviewDialog. Save moves the result to the app folder
 * (MediaUtils.getOutputFilePath), optionally as a ringtone, and shows the output dialog.
 */
public class AudioEffects extends BaseActivity {

    // the ffmpeg filter of each index; 0 is the original
    public static final String[] NAMES = {"", "chorus", "crystalizer", "bass_treble", "tremolo", "vibrato",
            "apulsator", "aecho", "acompressor", "aphaser", "alimiter", "compand", "superequalizer", "apad",
            "volume", "stereowiden", "asoftclip", "earwax", "deesser", "asubboost", "adenorm", "asupercut",
            "asuperstop", "aexciter", "asubcut", "asuperpass"};
    // the fixed filter of each index whose options the code does not set (the others are made from
    // their option fields); stereowiden takes stereo, earwax 44.1 kHz 16-bit stereo
    public static final String[] options = {null, null, null, null, null, null,
            "apulsator=hz=2", null, null, null, null, null, null, null,
            null, "aformat=channel_layouts=stereo,stereowiden", "asoftclip=type=tanh",
            "aresample=44100,aformat=sample_fmts=s16:channel_layouts=stereo,earwax", "deesser", "asubboost",
            "adenorm", "asupercut=cutoff=20000", "asuperstop=centerf=1000", "aexciter", "asubcut",
            "asuperpass=centerf=1000"};
    // the radio button of each index
    public static final int[] FILTER_IDS = {R.id.no_filter, R.id.chorus, R.id.crystalizer, R.id.bass_treble,
            R.id.tremolo, R.id.vibrato, R.id.apulsator, R.id.echo, R.id.compressor, R.id.phaser, R.id.limiter,
            R.id.compand, R.id.superequalizer, R.id.add_silence, R.id.volume, R.id.stereowiden, R.id.softclip,
            R.id.earwax, R.id.deesser, R.id.asubboost, R.id.adenorm, R.id.asupercut, R.id.asuperstop,
            R.id.aexciter, R.id.asubcut, R.id.asuperpass};
    // the seconds of the add-silence choices custom_first..custom_fourth (custom: rangeValue ms)
    public static final int[] SILENCE_SECONDS = {0, 1, 2, 5, 10};
    /**
     * Ids handed to the bars of one options dialog in the order they are added, so the first bar
     * is option_seek_1. Its 18 entries match the 18 bands of the super equalizer, which is the
     * most bars any dialog builds here.
     */
    public static final int[] SEEK_IDS = {R.id.option_seek_1, R.id.option_seek_2, R.id.option_seek_3,
            R.id.option_seek_4, R.id.option_seek_5, R.id.option_seek_6, R.id.option_seek_7, R.id.option_seek_8,
            R.id.option_seek_9, R.id.option_seek_10, R.id.option_seek_11, R.id.option_seek_12, R.id.option_seek_13,
            R.id.option_seek_14, R.id.option_seek_15, R.id.option_seek_16, R.id.option_seek_17, R.id.option_seek_18};

    /**
     * The song named in the intent. Every render and preview command in this class reads this
     * path, so a filter always works on the source and never on another filter's result.
     */
    public Song originalSong;
    // the shown song: the original or a filter's result
    public Song song;
    /**
     * The play-pause button of this layout goes to playSong. applyEffect reads isPlaying and
     * clicks playButton before a preview, so the song is stopped while the preview renders.
     */
    public PlayLayoutMini player;
    public TextView songTitle;
    /**
     * Holds one radio for each entry of FILTER_IDS. Its check listener and the long-press
     * listeners of its radios are set in onCreate.
     */
    public RadioGroup filterGroup;
    /**
     * onFilterMade checks this radio when a render fails, which takes the screen back to the
     * original.
     */
    public RadioButton noFilterRadio;
    public EditText fileNameEdit;
    /**
     * The original title passed through MediaUtils.getSafeFileName; it is also the first text of
     * fileNameEdit.
     */
    public String defaultFileName;
    public Button saveButton;
    // the open options dialog's OK
    public Button actionButton;
    public Toast toast;
    /**
     * The progress dialog of the render or preview under way. resetEffect dismisses an open one
     * before it shows its own, and onFilterMade dismisses it and sets the field back to null.
     */
    public AdDialogHolder dialogHolder;
    // 0 music, else ringtone / notification / alarm (MediaUtils.saveAsRingtoneType)
    public int ringtoneType = 0;
    public boolean loop;

    // the chosen filter (index in NAMES)
    public int filterIndex = 0;
    // preview: the command (start and length at 7 and 9, as PreviewDialog rewrites them) and its file
    public String[] tempCommand;
    /**
     * The temporary file the preview writes, named from "preview" and outputExtension. It is also
     * the last argument of tempCommand.
     */
    public String previewSource;

    // each filter's kept result
    public Song chorusSong, crystalizerSong, bassTrebleSong, tremoloSong, vibratoSong, apulsatorSong, echoSong,
            compressorSong, phaserSong, limiterSong, compandSong, superEqualizerSong, addSilenceSong, volumeSong,
            stereoWidenSong, softClipSong, earwaxSong, deEsserSong, asubBoostSong, adenormSong, asuperCutSong,
            asuperStopSong, aexciterSong, asubCutSong, asuperPassSong;

    // chorus (phaser shares the gains and speed): gains and speed in tenths, delay ms, decay %, depth in tenths of ms
    public int seekValueA = 7, seekValueB = 9, paramOne = 55, paramTwo = 40, scaleValue1 = 3, scaleValue2 = 20;
    /**
     * Chorus options as made, which recordOptions(1) copies from seekValueA, seekValueB, paramOne,
     * paramTwo, scaleValue1 and scaleValue2 in that order. Each one holds the chorus value it is
     * copied from.
     */
    public int savedBassLevel, savedTrebleLevel, savedReverbLevel, savedEchoLevel, savedPitchLevel, savedSpeedLevel;
    // phaser, as made
    public int initialFirst, initialSecond, initialThird;
    // crystalizer: intensity in tenths, clipping
    public int tenthsLevel = 20;
    /**
     * Crystalizer clipping switch. buildFilter(2) writes it as c=1 when on and c=0 when off.
     */
    public boolean checkOptionEnabled = true;
    /**
     * Crystalizer intensity and clipping as made; recordOptions(2) fills this field and the next
     * one.
     */
    public int appliedPairValue1;
    public boolean appliedPairValue2;
    // bass and treble: each on/off with its boost in dB
    public boolean toggleEnabled = true, seekOptionEnabled = true;
    /**
     * Bass and treble boosts in dB. Their bars run from 0 to 20, so the defaults give
     * bass=g=10,treble=g=5.
     */
    public int paramThree = 10, paramFour = 5;
    /**
     * Bass and treble boosts as made, copied from paramThree and paramFour.
     */
    public int savedValue1, savedValue2;
    /**
     * Switches as made: currentFlag holds the bass switch (toggleEnabled) and savedFlag holds the
     * treble switch (seekOptionEnabled).
     */
    public boolean currentFlag, savedFlag;
    // tremolo and vibrato: frequency in Hz
    public int tempo = 5;
    /**
     * Tremolo and vibrato edit the one tempo field but are recorded apart. savedValueA is the
     * frequency tremolo was made with, and savedValueD the one vibrato was made with.
     */
    public int savedValueA, savedValueD;
    // echo: echoes, each 1/settingTwo of the one before, delay ms, in and out gain dB
    public int settingOne = 1, settingTwo = 2, settingThree = 500, settingFour = -2, settingFive = -1;
    /**
     * Echo as made, one copy for each settingOne..settingFive field.
     */
    public int savedSettingOne, savedSettingTwo, savedSettingThree, savedSettingFour, savedSettingFive;
    // compressor: ratio, threshold in tenths, attack and release ms
    public int positiveLevel = 4, scaleValue3 = 1, valueUpTo2000 = 20, valueUpTo9000 = 250;
    /**
     * Compressor as made, in the order ratio, threshold, attack, release.
     */
    public int appliedStateValue1, appliedStateValue2, appliedStateValue3, appliedStateValue4;
    // limiter: input level, limit %, attack and release ms, auto release
    public int minOneValueA = 1, minOneValueB = 50, maxEightyValue = 5, maxEightThousandValue = 50;
    /**
     * Limiter auto release, written as asc=1 or asc=0.
     */
    public boolean boxChecked;
    /**
     * Limiter as made; the flag beside these fields copies boxChecked.
     */
    public int savedMinOneA, savedMinOneB, savedMaxEighty, savedMaxEightThousand;
    public boolean savedBoxChecked;
    // compand: preset (0 none) and its filter
    public int compandPreset = 1;
    /**
     * Returned as it is by buildFilter(11). While it is empty, resetEffect only drops the kept
     * compand result and renders nothing, and the preview does nothing.
     */
    public String compandFilter = "";
    /**
     * recordOptions(11) copies compandFilter here, so the result as made is tied to the filter
     * text and not to compandPreset.
     */
    public String savedModeKey;
    // super equalizer: 18 bands in dB
    public int eqBand1, eqBand2, eqBand3, eqBand4, eqBand5, eqBand6, eqBand7, eqBand8, eqBand9, eqBand10, eqBand11,
            eqBand12, eqBand13, eqBand14, eqBand15, eqBand16, eqBand17, eqBand18;
    /**
     * Equalizer bands as made, one copy for each eqBand field.
     */
    public int appliedEqBand1, appliedEqBand2, appliedEqBand3, appliedEqBand4, appliedEqBand5, appliedEqBand6,
            appliedEqBand7, appliedEqBand8, appliedEqBand9, appliedEqBand10, appliedEqBand11, appliedEqBand12,
            appliedEqBand13, appliedEqBand14, appliedEqBand15, appliedEqBand16, appliedEqBand17, appliedEqBand18;
    // add silence: choice (0 custom) and the custom length in ms
    public int customMode = 2, rangeValue = 2000;
    /**
     * Add-silence choice (customMode) and custom length (rangeValue) as made.
     */
    public int savedValueB, savedValueC;
    // volume: dB + 60
    public int offsetLevel = 60;
    /**
     * Volume as made, in the same dB + 60 form as offsetLevel.
     */
    public int appliedSettingTwo;
    // the filters without options: the kept result of the one in the open dialog and its index
    public Song pendingSong;
    /**
     * Index that goes with pendingSong. Both are set together when the dialog of a filter without
     * options opens.
     */
    public int savedState;
    // SongRestoreDialogListenerD's pair (no filter's dialog has it)
    public Song savedSong5;
    public int currentValueE, currentValueF, savedValueE, savedValueF;

    /**
     * Loads the song of the "SONG" extra, then builds the screen and wires every control. If the
     * song can't be loaded, the screen closes with a toast before any view is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Two loads, so the original and the shown song are separate objects.
        originalSong = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        song = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        super.onCreate(savedInstanceState);
        // Only the original is checked, since both loads use the same path. On failure
        // setContentView never runs, so no view field below is ever assigned.
        if (originalSong == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_audio_effects);
        setTitle(R.string.tile_audio_effects);

        findViewById(R.id.effects_root).setOnClickListener(new EffectsClickListener1(this));
        songTitle = findViewById(R.id.song_title);
        player = findViewById(R.id.player);
        // The play-pause button goes through playSong, so it plays song, whichever result that is
        // at the moment.
        player.setOnButtonsClickListener(new PlayLayoutMini.OnButtonsClickListener() {
            @Override
            public void onPlayPauseClicked() {
                playSong();
            }
        });

        filterGroup = findViewById(R.id.filter_group);
        noFilterRadio = findViewById(R.id.no_filter);
        filterGroup.setOnCheckedChangeListener(new FilterGroupCheckListener(this));
        // Entry i is the long-press listener of the radio FILTER_IDS[i]. Entry 0 is null and never
        // set, because the original has no options.
        View.OnLongClickListener[] longPress = {null, new ModeOneLongClickListener(this), new LongClickModeListenerE(this),
                new LongClickMode3Listener(this), new ModeLongClickListener1(this), new ModeFiveLongClickListener(this),
                new LongClickModeListenerF(this), new ModeLongClickListener3(this), new CompressorLongClickListener(this),
                new LongClickMode9Listener(this), new LongClickModeListenerC(this), new LongClickModeListenerA(this),
                new SuperEqualizerLongClickListener(this), new LongClickModeListenerB(this), new VolumeLongClickListener(this),
                new ModeFifteenLongClickListener(this), new SoftClipLongClickListener(this), new LongClickMode17Listener(this),
                new DeEsserLongClickListener(this), new ModeNineteenLongClickListener(this), new LongClickMode20Listener(this),
                new LongClickMode21Listener(this), new ModeLongClickListener2(this), new ModeTwentyThreeLongClickListener(this),
                new LongClickModeListenerG(this), new LongClickModeListenerD(this)};
        // Starting at 1 leaves the original's radio without a long press. Both arrays have 26
        // entries, so a new filter has to be added at the same position in each.
        for (int i = 1; i < FILTER_IDS.length; i++) {
            findViewById(FILTER_IDS[i]).setOnLongClickListener(longPress[i]);
        }

        findViewById(R.id.effect_options).setOnClickListener(new ApplyClickListener2(this));
        findViewById(R.id.effect_preview).setOnClickListener(new ApplyEffectClickListener(this));
        findViewById(R.id.effect_help).setOnClickListener(new HelpButtonClickListener(this));

        // The default output name is made from the original title, not from the title of any
        // filter result.
        defaultFileName = MediaUtils.getSafeFileName(originalSong.getTitle());
        fileNameEdit = findViewById(R.id.output_name);
        fileNameEdit.setText(defaultFileName);
        // These filters are set after setText, so the default name, which is already made safe, is
        // not run through them. Only later edits pass FileNameFilter.
        fileNameEdit.setFilters(new InputFilter[]{new FileNameFilter()});
        fileNameEdit.setOnFocusChangeListener(new TitleFocusChangeListener(this));
        saveButton = findViewById(R.id.effect_save);
        // The watcher is added after the text is set, so filling in the default name does not fire
        // it.
        fileNameEdit.addTextChangedListener(new FileNameTextWatcher(this));

        AutoCompleteTextView saveAs = findViewById(R.id.save_as_spinner);
        // The save-as choices come from the save_as array, and each row uses the
        // dropdown_menu_popup_item layout.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item);
        saveAs.setAdapter(adapter);
        // Item 0 is shown first. Passing false stops setText from filtering the list down to the
        // one matching item.
        saveAs.setText(adapter.getItem(0), false);
        // A tap opens the whole list, because an AutoCompleteTextView otherwise only offers its
        // items while the user types.
        saveAs.setOnClickListener(v -> saveAs.showDropDown());
        saveAs.setOnItemClickListener(new WriteSettingsItemClickListener(this, saveAs));

        saveButton.setOnClickListener(new SaveEffectClickListener(this));
        // Only shows the title here; nothing is rendered until a filter is chosen.
        loadSong();
    }

    /**
     * Looks the radio up again on each call. The index must be from 0 to 25, or FILTER_IDS throws.
     */
    public RadioButton getFilterRadio(int index) {
        return findViewById(FILTER_IDS[index]);
    }

    /**
     * The filter view of filterIndex: the original for 0, else the filter's options. A filter
     * chosen by a long press is checked first (the group's listener comes back here).
     */
    public void updateFilterView() {
        // Example: filterIndex 7 while no_filter is still checked. This pass checks the echo radio
        // and returns; the next pass finds it checked and opens the echo options.
        RadioButton radio = getFilterRadio(filterIndex);
        if (!radio.isChecked()) {
            radio.setChecked(true);
            return;
        }
        if (filterIndex == 0) {
            // Index 0 shows the original again through MediaUtils.copySong. Kept filter results
            // stay in their slots, ready for when a filter is chosen again.
            song = MediaUtils.copySong(originalSong);
            loadSong();
            return;
        }
        // The radio's own text becomes the title of the dialog.
        showOptionsDialog(radio.getText());
    }

    /**
     * The options button: the options of the chosen filter.
     */
    public void showSettings() {
        // Index 0 has no options, so only a toast shows. Any other index takes the same path as
        // choosing a filter.
        if (filterIndex == 0) {
            Toast.makeText(this, getString(R.string.original_audio_option_selected), Toast.LENGTH_SHORT).show();
            return;
        }
        updateFilterView();
    }

    /**
     * The options of filterIndex. OK keeps the kept result while the options are those it was
     * made with, else makes it again (the filter's restore listener); Cancel goes back to the
     * original.
     */
    public void showOptionsDialog(CharSequence title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        // Compand (11) and add silence (13) have their own layouts with fixed radio groups. Every
        // other index uses the shared layout, and rows are added to its option_list below.
        int layout = filterIndex == 11 ? R.layout.audio_effects_compand
                : filterIndex == 13 ? R.layout.audio_effects_silence : R.layout.audio_effects_options;
        View view = StringHelper.inflateEffectView(this, layout, null, builder);
        LinearLayout list = view.findViewById(R.id.option_list);
        DialogInterface.OnClickListener ok;
        DialogInterface.OnClickListener cancel;
        SeekBar bar;
        // Each case adds rows for its option fields, sets each bar to the field's current value,
        // and picks that filter's OK and Cancel listeners. Index 6 and indexes 15 to 25 fall to
        // default.
        switch (filterIndex) {
            case 1:
                // The gains are bars of 0 to 10 tenths, so the defaults 7 and 9 reach the filter
                // as 0.7 and 0.9.
                bar = seekRow(list, R.string.effects_in_gain, 10);
                listen(bar, new ScaledSeekBarListenerA(this, label(bar)), seekValueA);
                bar = seekRow(list, R.string.effects_out_gain, 10);
                listen(bar, new ScaledSeekBarListenerB(this, label(bar)), seekValueB);
                bar = seekRow(list, R.string.effects_delay_ms, 100);
                listen(bar, new ParamSeekBarListener(this, label(bar)), paramOne);
                bar = seekRow(list, R.string.effects_decay_percent, 100);
                listen(bar, new ParamSeekBarListenerTwo(this, label(bar)), paramTwo);
                // A speed bar of 20 tenths tops out at 2.0 Hz, and the depth bar of 100 tenths at
                // 10.0 ms.
                bar = seekRow(list, R.string.effects_speed_hz, 20);
                listen(bar, new ScaledSeekListener1(this, label(bar)), scaleValue1);
                bar = seekRow(list, R.string.effects_depth_ms, 100);
                listen(bar, new ScaledSeekListener2(this, label(bar)), scaleValue2);
                ok = new SongDialogListener2(this);
                cancel = new ResetModeDialogListenerA(this);
                break;
            case 2:
                // A bar of 100 tenths gives an intensity from 0 to 10.0; the default 20 is 2.0.
                bar = seekRow(list, R.string.effects_intensity, 100);
                listen(bar, new Param1SeekBarListener(this, label(bar)), tenthsLevel);
                switchRow(list, R.string.effects_clipping, checkOptionEnabled, new EnableCheckListener(this));
                ok = new RestoreSongWithPairDialogListener(this);
                cancel = new ResetFilterDialogListener(this);
                break;
            case 3:
                bar = seekRow(list, R.string.effects_bass_db, 20);
                listen(bar, new ParamSeekBarListenerThree(this, label(bar)), paramThree);
                // The bar is disabled while bass is off. The switch's listener is handed this bar,
                // and the treble row below works the same way.
                bar.setEnabled(toggleEnabled);
                switchRow(list, R.string.effects_bass, toggleEnabled, new SeekBarToggleListener(this, bar));
                bar = seekRow(list, R.string.effects_treble_db, 20);
                listen(bar, new ParamSeekBarListenerFour(this, label(bar)), paramFour);
                bar.setEnabled(seekOptionEnabled);
                switchRow(list, R.string.effects_treble, seekOptionEnabled, new SeekBarToggleListener2(this, bar));
                ok = new StateDialogListener(this);
                cancel = new ResetModeDialogListener(this);
                break;
            case 4:
            case 5:
                // Tremolo and vibrato share one frequency bar and the tempo field. Only their OK
                // and Cancel listeners differ by index.
                bar = seekRow(list, R.string.effects_frequency_hz, 20);
                listen(bar, new TempoSeekBarListener(this, label(bar)), tempo);
                ok = filterIndex == 4 ? new SongRestoreDialogListenerA(this) : new SongRestoreDialogListenerB(this);
                cancel = filterIndex == 4 ? new ResetFilterDialogListenerTwo(this) : new ResetFilterDialogListenerThree(this);
                break;
            case 7:
                bar = seekRow(list, R.string.effects_echoes, 9);
                // The bar counts from 0, so one to ten echoes sit at 0 to 9, and the default
                // single echo starts at 0.
                listen(bar, new FirstPlusOneSeekListener(this, label(bar)), settingOne - 1);
                bar = seekRow(list, R.string.effects_echo_fall, 4);
                // settingTwo is read as a power of two: 2 gives 0, 4 gives 1 and 32 gives 4, the
                // bar's max.
                listen(bar, new SecondPowerSeekListener(this, label(bar)), Integer.numberOfTrailingZeros(settingTwo) - 1);
                // Delay in whole ms up to 2000; buildFilter raises 0 to 1.
                bar = seekRow(list, R.string.effects_delay_ms, 2000);
                listen(bar, new ThirdRawSeekListener(this, label(bar)), settingThree);
                bar = seekRow(list, R.string.effects_in_gain_db, 30);
                // Gains from -30 to 0 dB sit on a 0 to 30 bar, so the default -2 dB starts at 28
                // and the out gain of -1 dB at 29.
                listen(bar, new FourthMinus30SeekListener(this, label(bar)), settingFour + 30);
                bar = seekRow(list, R.string.effects_out_gain_db, 30);
                listen(bar, new FifthMinus30SeekListener(this, label(bar)), settingFive + 30);
                ok = new RestoreSongDialogClickListener(this);
                cancel = new ResetFilterDialogListenerFour(this);
                break;
            case 8:
                bar = seekRow(list, R.string.effects_ratio, 20);
                listen(bar, new Param4SeekBarListener(this, label(bar)), positiveLevel);
                bar = seekRow(list, R.string.effects_threshold, 10);
                listen(bar, new MinClampSeekListener(this, label(bar)), scaleValue3);
                // Attack and release are typed, not slid. Their ids are option_input_1 and
                // option_input_2, and each has its own watcher.
                EditText attack = inputRow(list, R.string.effects_attack_ms, valueUpTo2000, R.id.option_input_1);
                attack.addTextChangedListener(new MaxLimit2000Watcher(this, attack));
                EditText release = inputRow(list, R.string.effects_release_ms, valueUpTo9000, R.id.option_input_2);
                release.addTextChangedListener(new MaxLimit9000Watcher(this, release));
                ok = new RestoreSongWithStateDialogListener(this);
                cancel = new ResetFilterDialogListenerFive(this);
                break;
            case 9:
                bar = seekRow(list, R.string.effects_in_gain, 10);
                listen(bar, new ScaledSeekBarListenerA(this, label(bar)), seekValueA);
                bar = seekRow(list, R.string.effects_out_gain, 10);
                listen(bar, new ScaledSeekBarListenerB(this, label(bar)), seekValueB);
                bar = seekRow(list, R.string.effects_speed_hz, 20);
                listen(bar, new ScaledSeekListener1(this, label(bar)), scaleValue1);
                ok = new RestoreSongDialogListener2(this);
                cancel = new ResetFilterDialogListenerSix(this);
                break;
            case 10:
                // Limiter input level on a 0 to 64 bar, written to level_in as it is.
                bar = seekRow(list, R.string.effects_input_level, 64);
                listen(bar, new MinOneSeekBarListenerA(this, label(bar)), minOneValueA);
                bar = seekRow(list, R.string.effects_limit_percent, 100);
                listen(bar, new MinOneSeekBarListenerB(this, label(bar)), minOneValueB);
                // The limiter reuses the two input ids, which holds because only one dialog is
                // built at a time.
                EditText limiterAttack = inputRow(list, R.string.effects_attack_ms, maxEightyValue, R.id.option_input_1);
                limiterAttack.addTextChangedListener(new MaxEightyTextWatcher(this, limiterAttack));
                EditText limiterRelease = inputRow(list, R.string.effects_release_ms, maxEightThousandValue, R.id.option_input_2);
                limiterRelease.addTextChangedListener(new MaxEightThousandTextWatcher(this, limiterRelease));
                // This is the only switch in the limiter list, so it gets option_switch_1.
                switchRow(list, R.string.effects_auto_release, boxChecked, new EffectToggleListener(this));
                ok = new RestoreSongDialogListener(this);
                cancel = new ResetFilterDialogListenerSeven(this);
                break;
            case 11:
                RadioGroup presets = view.findViewById(R.id.compand_group);
                presets.setOnCheckedChangeListener(new CompandPresetRadioListener(this));
                // The listener is set before this check, so when checking the kept preset changes
                // the checked button, it runs as a tap would. compandPreset is that button's
                // position in the group.
                presets.check(presets.getChildAt(compandPreset).getId());
                ok = new ModeDialogListener(this);
                cancel = new ResetModeDialogListenerB(this);
                break;
            case 12:
                // The 18 band fields are copied here only so the loop can read them by index.
                // Writes go through each band's own listener.
                int[] levels = {eqBand1, eqBand2, eqBand3, eqBand4, eqBand5, eqBand6, eqBand7, eqBand8, eqBand9, eqBand10,
                        eqBand11, eqBand12, eqBand13, eqBand14, eqBand15, eqBand16, eqBand17, eqBand18};
                for (int band = 0; band < 18; band++) {
                    // Band titles come from effects_band with the 1-based number of the band.
                    bar = seekRow(list, getString(R.string.effects_band, band + 1), 40);
                    TextView value = label(bar);
                    // Each band gets its own listener class, picked by position: band 0 gets
                    // OffsetSeekBarListenerA and band 17, the last, gets Param6SeekBarListener.
                    SeekBar.OnSeekBarChangeListener listener = band == 0 ? new OffsetSeekBarListenerA(this, value) : band == 1 ? new OffsetSeekBarListenerB(this, value)
                            : band == 2 ? new OffsetSeekBarListenerC(this, value) : band == 3 ? new OffsetSeekListener1(this, value)
                            : band == 4 ? new OffsetSeekListener2(this, value) : band == 5 ? new OffsetSeekListener3(this, value)
                            : band == 6 ? new OffsetSeekListener4(this, value) : band == 7 ? new LevelSeekBarListener(this, value)
                            : band == 8 ? new LevelSeekBarListenerTwo(this, value) : band == 9 ? new LevelSeekBarListenerThree(this, value)
                            : band == 10 ? new Param3SeekBarListener(this, value) : band == 11 ? new Param5SeekBarListener(this, value)
                            : band == 12 ? new FirstOffsetSeekListener(this, value) : band == 13 ? new SecondOffsetSeekListener(this, value)
                            : band == 14 ? new ThirdOffsetSeekListener(this, value) : band == 15 ? new FourthOffsetSeekListener(this, value)
                            : band == 16 ? new FifthOffsetSeekListener(this, value) : new Param6SeekBarListener(this, value);
                    // Bands run from -20 to +20 dB on a 0 to 40 bar, so a flat 0 dB band sits at
                    // 20.
                    listen(bar, listener, levels[band] + 20);
                }
                ok = new RestoreSongWithAllDialogListener(this);
                cancel = new ResetModeDialogListenerC(this);
                break;
            case 13:
                RadioGroup lengths = view.findViewById(R.id.silence_group);
                LinearLayout custom = view.findViewById(R.id.silence_custom);
                EditText milliseconds = view.findViewById(R.id.silence_ms);
                // The text is set before its watcher is added, so showing the kept length does not
                // write it back.
                milliseconds.setText(String.valueOf(rangeValue));
                milliseconds.addTextChangedListener(new RangeTextWatcher(this, milliseconds));
                // The kept choice is checked before the group's listener is set, so this first
                // check doesn't reach CustomModeRadioListener.
                lengths.check(lengths.getChildAt(customMode).getId());
                // The millisecond row shows only for choice 0; the listener is handed the row so
                // it can show or hide it later.
                custom.setVisibility(customMode == 0 ? View.VISIBLE : View.GONE);
                lengths.setOnCheckedChangeListener(new CustomModeRadioListener(this, custom));
                ok = new SongRestoreDialogListenerC(this);
                cancel = new ResetDialogListener1(this);
                break;
            case 14:
                bar = seekRow(list, R.string.effects_volume_db, 80);
                // The bar runs from 0 to 80 and buildFilter subtracts 60, so the volume runs from
                // -60 to +20 dB; the default 60 is 0 dB.
                listen(bar, new Param2SeekBarListener(this, label(bar)), offsetLevel);
                ok = new RestoreSongWithLevelDialogListener(this);
                cancel = new ResetDialogListener2(this);
                break;
            default:
                // no options in the code: the filter is applied with its fixed values
                TextView info = view.findViewById(R.id.option_info);
                // Shows the fixed filter text, for example asoftclip=type=tanh for index 16.
                info.setText(getString(R.string.effects_no_options, options[filterIndex]));
                // The kept result and its index are parked in pendingSong and savedState for
                // SongDialogListener1.
                pendingSong = keptSong(filterIndex);
                savedState = filterIndex;
                ok = new SongDialogListener1(this);
                cancel = new ResetModeDialogListener2(this);
                break;
        }
        builder.setPositiveButton(R.string.ok, ok);
        builder.setNegativeButton(R.string.cancel, cancel);
        // Not cancelable, so leaving the dialog always goes through the OK or Cancel listener.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // Showing a dialog over an activity that is finishing fails, so the built dialog is
        // dropped in that case.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        dialog.show();
        // An AlertDialog only has its buttons once it is shown, so this lookup has to come after
        // show.
        actionButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    }

    // A row of the options: its title, then the bar with its value label (the bar's tag).
    public SeekBar seekRow(LinearLayout list, int title, int max) {
        // Resolves the string resource, then builds the row with the overload below.
        return seekRow(list, getText(title), max);
    }

    public SeekBar seekRow(LinearLayout list, CharSequence title, int max) {
        TextView titleView = new TextView(this);
        titleView.setText(title);
        list.addView(titleView);
        LinearLayout row = new LinearLayout(this);
        SeekBar bar = new SeekBar(this);
        bar.setMax(max);
        // The id comes from the number of bars already in the list, so the first bar gets
        // option_seek_1 and the fifth gets option_seek_5. A list can hold at most 18 bars.
        bar.setId(SEEK_IDS[countBars(list)]);
        TextView value = new TextView(this);
        // The value label is kept at least 48 dp wide, so the bar doesn't jump as the label's
        // digits change.
        value.setMinWidth(MediaUtils.dpToPx(48, this));
        // A width of 0 with weight 1 lets the bar take all the row except the label.
        row.addView(bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(value);
        // label reads this tag back, and each listener gets the label through it.
        bar.setTag(value);
        list.addView(row);
        return bar;
    }

    /**
     * Counts at any depth, because every bar sits inside its row rather than directly in the list.
     */
    public static int countBars(ViewGroup group) {
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            count += child instanceof SeekBar ? 1 : child instanceof ViewGroup ? countBars((ViewGroup) child) : 0;
        }
        return count;
    }

    public EditText inputRow(LinearLayout list, int title, int value, int id) {
        TextView titleView = new TextView(this);
        titleView.setText(title);
        list.addView(titleView);
        EditText input = new EditText(this);
        input.setId(id);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // the watchers parse the text as an int
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        input.setText(String.valueOf(value));
        list.addView(input);
        return input;
    }

    public void switchRow(LinearLayout list, int title, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        SwitchCompat switchView = new SwitchCompat(this);
        // Only two switch ids exist: the first switch in a list gets option_switch_1, and every
        // later one gets option_switch_2.
        switchView.setId(countSwitches(list) == 0 ? R.id.option_switch_1 : R.id.option_switch_2);
        switchView.setText(title);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(listener);
        list.addView(switchView);
    }

    /**
     * Looks only at direct children, which is where switchRow puts its switches.
     */
    public static int countSwitches(ViewGroup group) {
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            count += group.getChildAt(i) instanceof SwitchCompat ? 1 : 0;
        }
        return count;
    }

    public TextView label(SeekBar bar) {
        return (TextView) bar.getTag();
    }

    // The bar shows the option's value, and its listener writes the value and the label at once.
    public void listen(SeekBar bar, SeekBar.OnSeekBarChangeListener listener, int progress) {
        // The listener goes on before the value is set, so it already sees the value set next.
        bar.setOnSeekBarChangeListener(listener);
        bar.setProgress(progress);
        // setProgress notifies only when the value changes, and a new bar starts at 0, so this
        // direct call makes a value of 0 still fill its label. getProgress passes the value after
        // the bar clamps it to max.
        listener.onProgressChanged(bar, bar.getProgress(), false);
    }

    /**
     * The ffmpeg filter of a filter index with its options.
     */
    public String buildFilter(int index) {
        // Reads only the live option fields, never the as-made copies. Any index without a case
        // returns options[index], which is null for 0.
        switch (index) {
            case 1:
                // With the defaults this gives chorus=0.7:0.9:55:0.40:0.3:2.0. Math.max keeps a
                // bar at 0 from writing a zero delay, decay, speed or depth.
                return String.format(Locale.US, "chorus=%.1f:%.1f:%d:%.2f:%.1f:%.1f", seekValueA / 10.0, seekValueB / 10.0,
                        Math.max(paramOne, 1), Math.max(paramTwo, 1) / 100.0, Math.max(scaleValue1, 1) / 10.0, Math.max(scaleValue2, 1) / 10.0);
            case 2:
                // The default 20 with clipping on gives crystalizer=i=2.0:c=1.
                return String.format(Locale.US, "crystalizer=i=%.1f:c=%d", tenthsLevel / 10.0, checkOptionEnabled ? 1 : 0);
            case 3:
                String bass = toggleEnabled ? "bass=g=" + paramThree : "";
                String treble = seekOptionEnabled ? "treble=g=" + paramFour : "";
                // The comma is added only when both parts are present. With both switches off the
                // result is empty, which resetEffect and applyEffect treat as nothing to render.
                return bass + (bass.isEmpty() || treble.isEmpty() ? "" : ",") + treble;
            case 4:
                // The depth is fixed at 0.5; only the frequency comes from tempo, and vibrato
                // below does the same.
                return "tremolo=f=" + tempo + ":d=0.5";
            case 5:
                return "vibrato=f=" + tempo + ":d=0.5";
            case 7:
                StringBuilder delays = new StringBuilder();
                StringBuilder decays = new StringBuilder();
                // One delay and one decay per echo, joined by "|". Three echoes at 500 ms with
                // settingTwo 2 give delays 500|1000|1500 and decays 0.500000|0.250000|0.125000.
                for (int echo = 1; echo <= settingOne; echo++) {
                    delays.append(echo == 1 ? "" : "|").append(Math.max(settingThree, 1) * echo);
                    // Each decay is (1/settingTwo)^echo. With the defaults, gains of -2 and -1 dB
                    // become 0.794 and 0.891, so the filter reads aecho=0.794:0.891:500:0.500000.
                    decays.append(echo == 1 ? "" : "|").append(String.format(Locale.US, "%.6f", Math.pow(1.0 / settingTwo, echo)));
                }
                // aecho adds a tail as long as the last delay; mixing with a silent copy of the
                // song (the shortest input ends the mix) keeps the song's length
                return String.format(Locale.US, "asplit[song][dry];[song]aecho=%.3f:%.3f:", gain(settingFour), gain(settingFive))
                        + delays + ":" + decays + "[echo];[dry]volume=0[silent];[echo][silent]amix=inputs=2:duration=shortest:normalize=0";
            case 8:
                // The defaults give acompressor=threshold=0.1:ratio=4:attack=20:release=250.
                return String.format(Locale.US, "acompressor=threshold=%.1f:ratio=%d:attack=%d:release=%d",
                        scaleValue3 / 10.0, positiveLevel, valueUpTo2000, valueUpTo9000);
            case 9:
                return String.format(Locale.US, "aphaser=in_gain=%.1f:out_gain=%.1f:speed=%.1f", seekValueA / 10.0,
                        seekValueB / 10.0, Math.max(scaleValue1, 1) / 10.0);
            case 10:
                // The limit is never written below 0.0625: a bar at 5 gives 0.05, which becomes
                // 0.0625. The defaults give level_in=1, limit=0.5000, attack=5, release=50 and
                // asc=0.
                return String.format(Locale.US, "alimiter=level_in=%d:limit=%.4f:attack=%d:release=%d:asc=%d", minOneValueA,
                        Math.max(0.0625, minOneValueB / 100.0), maxEightyValue, maxEightThousandValue, boxChecked ? 1 : 0);
            case 11:
                return compandFilter;
            case 12:
                int[] levels = {eqBand1, eqBand2, eqBand3, eqBand4, eqBand5, eqBand6, eqBand7, eqBand8, eqBand9, eqBand10,
                        eqBand11, eqBand12, eqBand13, eqBand14, eqBand15, eqBand16, eqBand17, eqBand18};
                StringBuilder bands = new StringBuilder("superequalizer=");
                for (int band = 0; band < 18; band++) {
                    // Each band's dB value becomes a factor of 10^(dB/20): 0 dB gives 1.0000, +20
                    // gives 10.0000 and -20 gives 0.1000.
                    bands.append(band == 0 ? "" : ":").append(band + 1).append("b=")
                            .append(String.format(Locale.US, "%.4f", Math.pow(10, levels[band] / 20.0)));
                }
                return bands.toString();
            case 13:
                // Choice 2 looks up SILENCE_SECONDS[2] and gives apad=pad_dur=2.000. Choice 0 uses
                // rangeValue, so 2000 ms also gives 2.000.
                double seconds = customMode == 0 ? rangeValue / 1000.0 : SILENCE_SECONDS[customMode];
                return String.format(Locale.US, "apad=pad_dur=%.3f", seconds);
            case 14:
                // The default 60 gives volume=0dB, and 50 gives volume=-10dB.
                return "volume=" + (offsetLevel - 60) + "dB";
            default:
                return options[index];
        }
    }

    // a gain in dB as a factor, at most 1
    public static double gain(int decibels) {
        // -2 dB gives 10^-0.1, about 0.794. Anything above 0 dB is held at 1.
        return Math.min(1.0, Math.pow(10, decibels / 20.0));
    }

    // The extension of the results: the original's, unless ffmpeg can't write it.
    public String outputExtension() {
        String extension = originalSong.getExtension();
        // The match ignores case, so "MP3" keeps mp3. An extension outside the list, or none at
        // all, falls back to MediaLibrary.outputFormat.
        if (extension == null || !extension.toLowerCase(Locale.US).matches("mp3|wav|m4a|aac|flac|ogg|opus")) {
            extension = MediaLibrary.outputFormat;
        }
        return extension;
    }

    /**
     * Preview: ten seconds of the chosen filter with its options from the start of the original,
     * played in PreviewDialog (which may render another start or length at 7 and 9).
     */
    public void applyEffect() {
        // Like the options button, the original has nothing to preview and only shows a toast.
        if (filterIndex == 0) {
            Toast.makeText(this, getString(R.string.original_audio_option_selected), Toast.LENGTH_SHORT).show();
            return;
        }
        String filter = buildFilter(filterIndex);
        // Null covers index 0. Empty covers bass and treble both off, or compand with no filter
        // text.
        if (filter == null || filter.isEmpty()) {
            return;
        }
        // Clicking the play button while a song plays stops it before the preview starts.
        if (player.isPlaying()) {
            player.playButton.performClick();
        }
        previewSource = MediaUtils.getTempOutputPath("preview", outputExtension());
        // By position: the start "0" is at 7, the length "10" at 9 and the output at 10. The input
        // is always the original, not the kept result.
        tempCommand = new String[]{"-y", "-i", originalSong.getPath(), "-af", filter, "-vn",
                "-ss", "0", "-t", "10", previewSource};
        dialogHolder = DialogUtils.showProgressDialog(this, getString(R.string.creating_preview));
        // RunProcessTempRunnable runs on a new thread, so the UI thread stays free while the
        // progress dialog shows.
        new Thread(new RunProcessTempRunnable(this)).start();
    }

    /**
     * The chosen filter's result no longer fits its options: it is dropped and the whole song is
     * made again through the filter with the options as they are now.
     */
    public void resetEffect() {
        // The index is copied, so a later change of filterIndex can't redirect this render;
        // onFilterMade receives the index it was started with.
        int index = filterIndex;
        // The kept result is dropped first, so a render that fails or never starts leaves no stale
        // result for this filter.
        keep(index, null);
        final String filter = buildFilter(index);
        if (index == 0 || filter == null || filter.isEmpty()) {
            return;
        }
        // The options are recorded before the render starts, so the as-made fields describe this
        // render even if it fails.
        recordOptions(index);
        final String output = MediaUtils.getTempOutputPath(NAMES[index], outputExtension());
        // Unlike the preview there is no -ss or -t, so the whole song goes through the filter.
        final String[] command = {"-y", "-i", originalSong.getPath(), "-af", filter, "-vn", output};
        final String source = originalSong.getPath();
        // Only one progress dialog is kept, so an earlier one is closed before the new one
        // replaces it in dialogHolder.
        if (dialogHolder != null) {
            DialogUtils.dismissDialog(dialogHolder.dialog);
        }
        dialogHolder = DialogUtils.showProgressDialog(this, getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Counts as done only when process_temp reports success and the output is not
                // empty. A missing file has length 0, so it also counts as failed.
                final boolean done = HitroExecution.getInstance().process_temp(command, getApplicationContext(),
                        new FFmpegProgressListener(AudioEffects.this), source) && new File(output).length() > 0;
                // Views may only be touched on the UI thread, so the result goes back there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFilterMade(index, output, done);
                    }
                });
            }
        }).start();
    }

    public void onFilterMade(int index, String output, boolean done) {
        // The render can outlive the screen, so nothing is touched once the activity is going
        // away.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (dialogHolder != null) {
            DialogUtils.dismissDialog(dialogHolder.dialog);
        }
        dialogHolder = null;
        // A file that can't be loaded as a song is handled like a failed render.
        Song result = done ? MediaLibrary.loadSongByPath(output) : null;
        if (result == null) {
            Toast.makeText(this, R.string.some_problem_output, Toast.LENGTH_LONG).show();
            // The index is reset before the radio is checked, so both already show the original.
            filterIndex = 0;
            noFilterRadio.setChecked(true);
            return;
        }
        // The title shown is the file's base name, not the original title.
        result.setTitle(MediaUtils.getFileBaseName(output));
        keep(index, result);
        // The result is kept either way but shown only while this filter is still chosen; choosing
        // it again later finds it through keptSong.
        if (index == filterIndex) {
            song = result;
            loadSong();
        }
    }

    // The options a filter's result is made with, which its restore listener compares.
    public void recordOptions(int index) {
        // Indexes 0, 6 and 15 to 25 record nothing, because their filters have no option fields.
        switch (index) {
            case 1:
                savedBassLevel = seekValueA;
                savedTrebleLevel = seekValueB;
                savedReverbLevel = paramOne;
                savedEchoLevel = paramTwo;
                savedPitchLevel = scaleValue1;
                savedSpeedLevel = scaleValue2;
                break;
            case 2:
                appliedPairValue1 = tenthsLevel;
                appliedPairValue2 = checkOptionEnabled;
                break;
            case 3:
                savedValue1 = paramThree;
                savedValue2 = paramFour;
                currentFlag = toggleEnabled;
                savedFlag = seekOptionEnabled;
                break;
            case 4:
                savedValueA = tempo;
                break;
            case 5:
                savedValueD = tempo;
                break;
            case 7:
                savedSettingOne = settingOne;
                savedSettingTwo = settingTwo;
                savedSettingThree = settingThree;
                savedSettingFour = settingFour;
                savedSettingFive = settingFive;
                break;
            case 8:
                appliedStateValue1 = positiveLevel;
                appliedStateValue2 = scaleValue3;
                appliedStateValue3 = valueUpTo2000;
                appliedStateValue4 = valueUpTo9000;
                break;
            case 9:
                initialFirst = seekValueA;
                initialSecond = seekValueB;
                initialThird = scaleValue1;
                break;
            case 10:
                savedMinOneA = minOneValueA;
                savedMinOneB = minOneValueB;
                savedMaxEighty = maxEightyValue;
                savedMaxEightThousand = maxEightThousandValue;
                savedBoxChecked = boxChecked;
                break;
            case 11:
                savedModeKey = compandFilter;
                break;
            case 12:
                appliedEqBand1 = eqBand1;
                appliedEqBand2 = eqBand2;
                appliedEqBand3 = eqBand3;
                appliedEqBand4 = eqBand4;
                appliedEqBand5 = eqBand5;
                appliedEqBand6 = eqBand6;
                appliedEqBand7 = eqBand7;
                appliedEqBand8 = eqBand8;
                appliedEqBand9 = eqBand9;
                appliedEqBand10 = eqBand10;
                appliedEqBand11 = eqBand11;
                appliedEqBand12 = eqBand12;
                appliedEqBand13 = eqBand13;
                appliedEqBand14 = eqBand14;
                appliedEqBand15 = eqBand15;
                appliedEqBand16 = eqBand16;
                appliedEqBand17 = eqBand17;
                appliedEqBand18 = eqBand18;
                break;
            case 13:
                savedValueB = customMode;
                savedValueC = rangeValue;
                break;
            case 14:
                appliedSettingTwo = offsetLevel;
                break;
            default:
                break;
        }
    }

    public Song keptSong(int index) {
        Song[] kept = {null, chorusSong, crystalizerSong, bassTrebleSong, tremoloSong, vibratoSong, apulsatorSong, echoSong,
                compressorSong, phaserSong, limiterSong, compandSong, superEqualizerSong, addSilenceSong, volumeSong,
                stereoWidenSong, softClipSong, earwaxSong, deEsserSong, asubBoostSong, adenormSong, asuperCutSong,
                asuperStopSong, aexciterSong, asubCutSong, asuperPassSong};
        // The array is built on every call in NAMES order, so index 0 is always null and an index
        // past 25 throws.
        return kept[index];
    }

    public void keep(int index, Song result) {
        // Index 0 and any index outside 1 to 25 change nothing.
        switch (index) {
            case 1: chorusSong = result; break;
            case 2: crystalizerSong = result; break;
            case 3: bassTrebleSong = result; break;
            case 4: tremoloSong = result; break;
            case 5: vibratoSong = result; break;
            case 6: apulsatorSong = result; break;
            case 7: echoSong = result; break;
            case 8: compressorSong = result; break;
            case 9: phaserSong = result; break;
            case 10: limiterSong = result; break;
            case 11: compandSong = result; break;
            case 12: superEqualizerSong = result; break;
            case 13: addSilenceSong = result; break;
            case 14: volumeSong = result; break;
            case 15: stereoWidenSong = result; break;
            case 16: softClipSong = result; break;
            case 17: earwaxSong = result; break;
            case 18: deEsserSong = result; break;
            case 19: asubBoostSong = result; break;
            case 20: adenormSong = result; break;
            case 21: asuperCutSong = result; break;
            case 22: asuperStopSong = result; break;
            case 23: aexciterSong = result; break;
            case 24: asubCutSong = result; break;
            case 25: asuperPassSong = result; break;
            default: break;
        }
    }

    /**
     * Shows song (the original or a filter's result); the player's button plays it.
     */
    public void loadSong() {
        // Shows only the title; with no song it shows an empty title.
        songTitle.setText(song == null ? "" : song.getTitle());
    }

    // Plays song in the mini player; one shows at a time, under the "MiniPlayerTrim" tag.
    public void playSong() {
        // Does nothing until a song is loaded.
        if (song == null) {
            return;
        }
        SongPlayerDialog playerDialog = SongPlayerDialog.newInstance(song.getPath(), song.getTitle());
        FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(this, "MiniPlayerTrim");
        // No dialog opens when MediaUtils.prepareFragmentTransaction returns null, and the player
        // shows under the same "MiniPlayerTrim" tag each time.
        if (transaction != null && !playerDialog.isAdded()) {
            playerDialog.show(transaction, "MiniPlayerTrim");
        }
    }

    /**
     * A tap beside the fields ends the editing of the name.
     */
    public void finishEditing() {
        // The keyboard is hidden before the field loses focus.
        MediaUtils.hideKeyboard(this, fileNameEdit);
        fileNameEdit.clearFocus();
    }
}
