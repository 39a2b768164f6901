/*
 * Lets the user switch on sixteen audio effects for one song, tune them, and render the result to
 * a file. Each effect has a card view, an active flag and a slot in effectSettings whose list
 * index is also its selectedEffect code. A tap turns the effect on in superPower and opens either
 * the two-axis FxSurfaceView or the five-slider MixingEffectViewCustom, and a long tap turns it
 * off. restoreEffectValues writes points picked on the surface back into the same slot. Rendering
 * runs in the Progress task, which saves the file directly or passes it to TempWork for MP3
 * conversion; both tasks hold the activity weakly and end in saveResult.
 */
package com.welronor.bravevel.sound_mastering;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welronor.bravevel.baseactivity.BaseActivitySuper;
import com.welronor.bravevel.coroutineasynctask.CoroutineAsyncTask;
import com.welronor.bravevel.mixing.eqView.MixingEffectViewCustom;
import com.welronor.bravevel.mixing.view.FxSurfaceView;
import com.welronor.bravevel.superpowered.SuperPower;
import com.welronor.ffmpeg.HitroExecution;
import com.mopub.mobileads.MoPubView;
import com.ob.audip.R;

import app.audio.effect.listener.AdDialogHolder;
import app.audio.effect.listener.ProgressDialogHelper;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.effects.EqualizerBand;
import app.mastering.listeners.DropdownItemClickListener;
import app.mastering.listeners.EqProgressListener;
import app.mastering.listeners.FakePositionRunnable;
import app.mastering.listeners.NoOpProgressListener;
import app.mastering.listeners.ProcessClickListener;
import app.mastering.listeners.TitleFocusListener;
import app.mastering.listeners.TitleTextWatcher;
import app.mastering.listeners.TouchPositionListener;
import app.text.StringHelper;
import app.util2.DialogUtils;
import app.util.FileNameFilter;
import app.util.MediaUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import timber.log.Timber;

public class SoundMasteringActivity extends BaseActivitySuper implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Five-slider panel used by echo, reverb, spatializer, limiter and compressor. It takes the
     * place of fxContainer while one of these is selected, and its progress listener is given this
     * activity.
     */
    public MixingEffectViewCustom mixingEffectView;
    /**
     * Two-axis touch surface for the two-value effects. onClick and restoreEffectValues both move
     * its marker by passing the current pair to setCoordinates.
     */
    public FxSurfaceView fxSurfaceView;
    /**
     * Holds the surface and its axis captions. fxBackground is the placeholder shown instead of
     * it, and onLongClick swaps the two together.
     */
    public FrameLayout fxContainer;
    public View fxBackground;

    /**
     * Captions around the surface. onClick resets them to the depth and dry/wet defaults on every
     * tap before an effect branch overrides some of them.
     */
    public TextView leftText, rightText, topText, bottomText;

    public LinearLayout container;
    public EditText outputNameEdit;

    /**
     * Two alternative hint views. The gate branch shows the second and hides the first; every
     * other tap ends by doing the reverse.
     */
    public View fxFirstText;
    public View fxSecondText;
    public FloatingActionButton fab;

    /**
     * Kept so the hint from an earlier tap can be cancelled before a new one is shown, instead of
     * queueing one toast per tap.
     */
    public Toast toast;

    /**
     * Scratch buffer for the selected effect's values, read from its EqualizerBand and then passed
     * to superPower and the views. Two-value effects overwrite only slots 0 and 1, so slots 2 to 4
     * keep whatever an earlier effect left there.
     */
    public float[] effectValues = new float[5];
    /**
     * Two-slot buffer sized for an x/y pair.
     */
    public float[] touchPosition = new float[2];
    /**
     * Starts as a timestamped default. onCreate replaces it with the safe file name of the song
     * title, and saveResult resets it the same way after each export.
     */
    public String outputName = StringHelper.appendTimestamp(StringHelper.newBuilder("SoundMastering"));
    /**
     * Passed to mixingOutput next to the song path and later treated as the rendered file.
     * TempWork points it at the MP3 after a successful conversion.
     */
    public String inputPath;
    /**
     * Position in the save_as list that is handed to saveAsRingtoneType. saveResult sets it back
     * to 0 after every save, so each export starts from the first option.
     */
    public int saveAsIndex = 0;

    /**
     * One EqualizerBand per effect, in a fixed order. The list index is the effect code hard-coded
     * in onClick, onLongClick and restoreEffectValues, so reordering the adds in onCreate changes
     * which settings each card reads and writes.
     */
    public ArrayList<EqualizerBand> effectSettings = new ArrayList<>();

    /**
     * True while the effect is switched on in superPower. onClick and restoreEffectValues set it,
     * and onLongClick clears it. The flags decide how cards are recoloured and when the surface
     * gives way to the placeholder.
     */
    public boolean echoActive = false;
    public boolean flangerActive = false;
    public boolean whooshActive = false;
    public boolean reverbActive = false;
    public boolean clipperActive = false;
    public boolean gateActive = false;
    public boolean limiterActive = false;
    public boolean compressorActive = false;
    public boolean resonantLowPassActive = false;
    public boolean resonantHighPassActive = false;
    public boolean bandlimitedBandpassActive = false;
    public boolean bandlimitedNotchActive = false;
    public boolean lowShelfActive = false;
    public boolean highShelfActive = false;
    public boolean parametricActive = false;
    public boolean spatializerActive = false;


    /**
     * -1 until the first tap, then 0 to 15, matching the effectSettings index of the last tapped
     * effect. onLongClick does not reset it when that effect is switched off.
     */
    public int selectedEffect = -1;
    /**
     * When true, Progress saves the rendered file as it is. When false, Progress builds an MP3
     * path and runs TempWork. No method in this class changes the value.
     */
    public boolean directOutput = true;


    /**
     * Tappable cards. Each registers this activity for both click and long click, and its
     * background shows whether the effect is selected, active but not selected, or off.
     */
    public View echoView;
    public View flangerView;
    public View whooshView;
    public View reverbView;
    public View clipperView;
    public View gateView;
    public View limiterView;
    public View compressorView;
    public View resonantLowPassView;
    public View resonantHighPassView;
    public View bandlimitedBandpassView;
    public View bandlimitedNotchView;
    public View lowShelfView;
    public View highShelfView;
    public View parametricView;
    public View spatializerView;


    /**
     * Loads the song, builds the effect table, and wires every card to this activity and the other
     * views to listener objects that receive it. All setup after the null check relies on song
     * being non-null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // song and originalSong come from two separate lookups of the same path passed in the SONG
        // extra.
        song = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        originalSong = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        // Android requires super.onCreate to run even when the activity finishes at once, or it
        // throws SuperNotCalledException. The early return skips all view setup.
        if (song == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        // The inherited views read below, such as actionButton, titleView and contentContainer,
        // are used only after the base onCreate has run.
        super.onCreate(savedInstanceState);

        // Keeps the display from turning off while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // When ads are off, the banner is set to GONE so it takes no layout space.
        mBanner = (MoPubView) findViewById(R.id.ad_container);
        if (MediaUtils.shouldShowAds(this))
            setupBannerAd(this, "YOUR_MOPUB_AD_UNIT_ID", mBanner);
        else
            mBanner.setVisibility(View.GONE);

        // The floating button is the inherited action button, and a tap on it is handled by
        // ProcessClickListener with this activity.
        fab = actionButton;
        titleView.setSelected(true);
        fab.setImageResource(R.drawable.ic_mixing);
        fab.setOnClickListener(new ProcessClickListener(this));
        container = contentContainer;

        // Puts the shared engine into mixing mode before any effect setter in this class is
        // called.
        superPower.setMixing(true);

        // The add order fixes the effect codes: 0 echo, 1 flanger, 2 whoosh, 3 reverb, 4 gate, 5
        // clipper, 6 to 12 the filters in the order listed, 13 spatializer, 14 limiter and 15
        // compressor.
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


        // Inflated without a parent, so the layout root's own layout_ attributes are not applied.
        // The view is then attached to the inherited container.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_sound_mastering, null);
        container.addView(contentView);


        outputNameEdit = contentView.findViewById(R.id.output_name_video);
        // Replaces the timestamped default from the field initializer with a file-safe form of the
        // song title.
        outputName = MediaUtils.getSafeFileName(song.getTitle());
        outputNameEdit.setText(outputName);
        outputNameEdit.setOnFocusChangeListener(new TitleFocusListener(this));
        // FileNameFilter limits what can be typed into the name. The focus listener and text
        // watcher both receive this activity.
        outputNameEdit.setFilters(new InputFilter[]{new FileNameFilter()});
        outputNameEdit.addTextChangedListener(new TitleTextWatcher(this));


        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item);
        AutoCompleteTextView dropdown = contentView.findViewById(R.id.save_as_spinner);
        dropdown.setAdapter(adapter);
        // Passing false shows the first option without running the dropdown's filter, which would
        // otherwise narrow the list to matching entries. Index 0 agrees with the default
        // saveAsIndex of 0.
        dropdown.setText(dropdown.getAdapter().getItem(0).toString(), false);
        dropdown.setOnItemClickListener(new DropdownItemClickListener(this, dropdown));


        mixingEffectView = contentView.findViewById(R.id.manual_effect);
        // All five sliders sit at the midpoint until a slider effect is tapped and sets its own
        // positions.
        mixingEffectView.setSliderValues(0.5f, 0.5f, 0.5f, 0.5f, 0.5f);
        mixingEffectView.setOnProgressChangedListener(new EqProgressListener(this));

        fxSurfaceView = contentView.findViewById(R.id.fxSurfaceView);
        fxContainer = contentView.findViewById(R.id.fx_contaier);
        fxBackground = contentView.findViewById(R.id.fx_background);


        // Every effect card gets the same pair of listeners, and onClick and onLongClick tell the
        // cards apart by comparing view identity.
        echoView = contentView.findViewById(R.id.echo);
        echoView.setOnClickListener(this);
        echoView.setOnLongClickListener(this);

        flangerView = contentView.findViewById(R.id.flanger);
        flangerView.setOnClickListener(this);
        flangerView.setOnLongClickListener(this);

        whooshView = contentView.findViewById(R.id.whoosh);
        whooshView.setOnClickListener(this);
        whooshView.setOnLongClickListener(this);

        reverbView = contentView.findViewById(R.id.reverb);
        reverbView.setOnClickListener(this);
        reverbView.setOnLongClickListener(this);

        gateView = contentView.findViewById(R.id.gate);
        gateView.setOnClickListener(this);
        gateView.setOnLongClickListener(this);

        clipperView = contentView.findViewById(R.id.clipper);
        clipperView.setOnClickListener(this);
        clipperView.setOnLongClickListener(this);

        resonantLowPassView = contentView.findViewById(R.id.resonant_lowpass);
        resonantLowPassView.setOnClickListener(this);
        resonantLowPassView.setOnLongClickListener(this);

        resonantHighPassView = contentView.findViewById(R.id.resonant_highpass);
        resonantHighPassView.setOnClickListener(this);
        resonantHighPassView.setOnLongClickListener(this);

        bandlimitedBandpassView = contentView.findViewById(R.id.bandlimited_bandpass);
        bandlimitedBandpassView.setOnClickListener(this);
        bandlimitedBandpassView.setOnLongClickListener(this);

        bandlimitedNotchView = contentView.findViewById(R.id.bandlimited_notch);
        bandlimitedNotchView.setOnClickListener(this);
        bandlimitedNotchView.setOnLongClickListener(this);

        lowShelfView = contentView.findViewById(R.id.low_shelf);
        lowShelfView.setOnClickListener(this);
        lowShelfView.setOnLongClickListener(this);

        highShelfView = contentView.findViewById(R.id.high_shelf);
        highShelfView.setOnClickListener(this);
        highShelfView.setOnLongClickListener(this);

        parametricView = contentView.findViewById(R.id.parametric);
        parametricView.setOnClickListener(this);
        parametricView.setOnLongClickListener(this);

        spatializerView = contentView.findViewById(R.id.spatializer);
        spatializerView.setOnClickListener(this);
        spatializerView.setOnLongClickListener(this);

        limiterView = contentView.findViewById(R.id.limiter);
        limiterView.setOnClickListener(this);
        limiterView.setOnLongClickListener(this);

        compressorView = contentView.findViewById(R.id.compressor);
        compressorView.setOnClickListener(this);
        compressorView.setOnLongClickListener(this);

        // Posted to the main thread's looper and run once, 100 ms later. onCreate finishes first,
        // so the views looked up on the following lines are already assigned when it runs.
        new Handler().postDelayed(new FakePositionRunnable(this), 100);
        fxFirstText = contentView.findViewById(R.id.fx_first_text);
        // Looked up through the whole activity window rather than through contentView like its
        // neighbours.
        fxSecondText = findViewById(R.id.fx_second_text);
        topText = contentView.findViewById(R.id.topText);
        bottomText = contentView.findViewById(R.id.bottomText);
        leftText = contentView.findViewById(R.id.leftText);
        rightText = contentView.findViewById(R.id.rightText);
        // Touches on the surface are handled by TouchPositionListener with this activity.
        fxSurfaceView.setOnTouchListener(new TouchPositionListener(this));

    }

    // Applies a point picked on the surface view to the selected two-value effect.
    public void restoreEffectValues(float[] mValues) {
        // Requests garbage collection first. For the selected two-value effect it then stores the
        // pair as the band's min and max, which onClick reads back through getMinValue and
        // getMaxValue. It also moves the surface marker, sends the pair to superPower, marks the
        // effect active and paints its card as selected. Codes 0, 3, 13, 14, 15 and the initial -1
        // match no branch and change nothing. mValues needs at least two elements.
        Runtime.getRuntime().gc();
        if (1 == selectedEffect) {
            EqualizerBand effectSetting = effectSettings.get(1);
            effectSetting.minValue = mValues[0];
            effectSetting.maxValue = mValues[1];
            fxSurfaceView.setCoordinates(mValues);
            superPower.setFlangerValue(mValues[0], mValues[1]);
            flangerActive = true;
            flangerView.setBackground(DialogUtils.applyCardStyle(flangerView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (2 == selectedEffect) {
            EqualizerBand effectSetting = effectSettings.get(2);
            effectSetting.minValue = mValues[0];
            effectSetting.maxValue = mValues[1];
            fxSurfaceView.setCoordinates(mValues);
            superPower.setWhooshValue(mValues[0], mValues[1]);
            whooshActive = true;
            whooshView.setBackground(DialogUtils.applyCardStyle(whooshView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (4 == selectedEffect) {
            EqualizerBand effectSetting = effectSettings.get(4);
            effectSetting.minValue = mValues[0];
            effectSetting.maxValue = mValues[1];
            fxSurfaceView.setCoordinates(mValues);
            // Only x goes through mapGateThreshold; y is sent raw. For example, (0.3, 0.7) becomes
            // setGateValue(0.25, 0.7).
            superPower.setGateValue(mapGateThreshold(mValues[0]), mValues[1]);
            gateActive = true;
            gateView.setBackground(DialogUtils.applyCardStyle(gateView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (5 == selectedEffect) {
            EqualizerBand effectSetting = effectSettings.get(5);
            effectSetting.minValue = mValues[0];
            effectSetting.maxValue = mValues[1];
            fxSurfaceView.setCoordinates(mValues);
            // Both integers come from x. For x = 0.25, val1 is -75 and val2 is -25, which becomes
            // -23. For x = 0.75, val1 is -25 and val2 is 25, which becomes 23. A val2 of 0 becomes
            // 2. y is stored in the band but not sent to the engine.
            int val1 = (int) ((mValues[0] - 1) * 100);
            int val2 = (int) ((mValues[0] - 0.5f) * 100);
            if (val2 > 0)
                val2 = val2 - 2;
            else
                val2 = val2 + 2;
            superPower.setClipperValue(val1, val2);
            clipperActive = true;
            clipperView.setBackground(DialogUtils.applyCardStyle(clipperView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (6 == selectedEffect) {
            EqualizerBand effectSetting = effectSettings.get(6);
            effectSetting.minValue = mValues[0];
            effectSetting.maxValue = mValues[1];
            fxSurfaceView.setCoordinates(mValues);
            superPower.setResonentLowPassValue(mValues[0], mValues[1]);
            resonantLowPassActive = true;
            resonantLowPassView.setBackground(DialogUtils.applyCardStyle(resonantLowPassView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (7 == selectedEffect) {
            EqualizerBand effectSetting = effectSettings.get(7);
            effectSetting.minValue = mValues[0];
            effectSetting.maxValue = mValues[1];
            fxSurfaceView.setCoordinates(mValues);
            superPower.setResonentHighPassValue(mValues[0], mValues[1]);
            resonantHighPassActive = true;
            resonantHighPassView.setBackground(DialogUtils.applyCardStyle(resonantHighPassView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (8 == selectedEffect) {
            EqualizerBand effectSetting = effectSettings.get(8);
            effectSetting.minValue = mValues[0];
            effectSetting.maxValue = mValues[1];
            fxSurfaceView.setCoordinates(mValues);
            superPower.setBandlimitedBandpassValue(mValues[0], mValues[1]);
            bandlimitedBandpassActive = true;
            bandlimitedBandpassView.setBackground(DialogUtils.applyCardStyle(bandlimitedBandpassView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (9 == selectedEffect) {
            EqualizerBand effectSetting = effectSettings.get(9);
            effectSetting.minValue = mValues[0];
            effectSetting.maxValue = mValues[1];
            fxSurfaceView.setCoordinates(mValues);
            superPower.setBandlimitedNotchValue(mValues[0], mValues[1]);
            bandlimitedNotchActive = true;
            bandlimitedNotchView.setBackground(DialogUtils.applyCardStyle(bandlimitedNotchView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (10 == selectedEffect) {
            EqualizerBand effectSetting = effectSettings.get(10);
            effectSetting.minValue = mValues[0];
            effectSetting.maxValue = mValues[1];
            fxSurfaceView.setCoordinates(mValues);
            superPower.setLowShelfValue(mValues[0], mValues[1]);
            lowShelfView.setBackground(DialogUtils.applyCardStyle(lowShelfView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
            lowShelfActive = true;
        } else if (11 == selectedEffect) {
            EqualizerBand effectSetting = effectSettings.get(11);
            effectSetting.minValue = mValues[0];
            effectSetting.maxValue = mValues[1];
            fxSurfaceView.setCoordinates(mValues);
            superPower.setHighShelfValue(mValues[0], mValues[1]);
            highShelfView.setBackground(DialogUtils.applyCardStyle(highShelfView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
            highShelfActive = true;
        } else if (12 == selectedEffect) {
            EqualizerBand effectSetting = effectSettings.get(12);
            effectSetting.minValue = mValues[0];
            effectSetting.maxValue = mValues[1];
            fxSurfaceView.setCoordinates(mValues);
            superPower.setParametricValue(mValues[0], mValues[1]);
            parametricView.setBackground(DialogUtils.applyCardStyle(parametricView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
            parametricActive = true;
        }

    }

    /**
     * Answers false whatever state is passed.
     */
    @Override
    public boolean isReversePlayback(boolean state) {
        return false;
    }

    // Maps a surface position (0..1) to a stepped gate threshold.
    public final float mapGateThreshold(float val) {
        // Splits 0 to 1 into five bands 0.2 wide and returns 0.125, 0.25, 0.5, 1 or 2, each step
        // doubling. For example, 0.3 gives 0.25 and 0.81 gives 2. Negative input falls in the
        // first band. Input above 1.0, and NaN, which fails every comparison, return 0.5.
        if (val <= 0.2f) {
            return 0.125f;
        } else if (val <= 0.4f) {
            return 0.25f;
        } else if (val <= 0.6f) {
            return 0.50f;
        } else if (val <= 0.8f) {
            return 1f;
        } else if (val <= 1.0f) {
            return 2f;
        }
        return 0.5f;
    }

    /**
     * Selects the tapped effect and switches it on: every active card is dimmed to the neutral
     * colour, and the captions are reset. The matching branch then loads the band's values into
     * effectValues, sends them to superPower, paints the tapped card as selected and opens either
     * the surface or the slider panel.
     */
    @Override
    public void onClick(View v) {
        // Shows the long-press-to-remove hint. Any error while cancelling or showing the toast is
        // swallowed so the selection still happens.
        try {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(this, R.string.long_click_remove_effect_msg, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Throwable e) {
            MediaUtils.doNothing();
        }

        // Shows the surface area first. The slider branches (echo, reverb, spatializer, limiter,
        // compressor) hide it again and show mixingEffectView instead.
        fxBackground.setVisibility(View.INVISIBLE);
        fxContainer.setVisibility(View.VISIBLE);

        // Repaints every active card in the neutral colour, so only the card painted later in this
        // method keeps the primary colour.
        if (flangerActive)
            flangerView.setBackground(DialogUtils.applyCardStyle(flangerView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        if (echoActive)
            echoView.setBackground(DialogUtils.applyCardStyle(echoView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        if (whooshActive)
            whooshView.setBackground(DialogUtils.applyCardStyle(whooshView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        if (reverbActive)
            reverbView.setBackground(DialogUtils.applyCardStyle(reverbView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        if (clipperActive)
            clipperView.setBackground(DialogUtils.applyCardStyle(clipperView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        if (gateActive)
            gateView.setBackground(DialogUtils.applyCardStyle(gateView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        if (resonantLowPassActive)
            resonantLowPassView.setBackground(DialogUtils.applyCardStyle(resonantLowPassView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        if (resonantHighPassActive)
            resonantHighPassView.setBackground(DialogUtils.applyCardStyle(resonantHighPassView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        if (bandlimitedBandpassActive)
            bandlimitedBandpassView.setBackground(DialogUtils.applyCardStyle(bandlimitedBandpassView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        if (bandlimitedNotchActive)
            bandlimitedNotchView.setBackground(DialogUtils.applyCardStyle(bandlimitedNotchView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        if (lowShelfActive)
            lowShelfView.setBackground(DialogUtils.applyCardStyle(lowShelfView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        if (highShelfActive)
            highShelfView.setBackground(DialogUtils.applyCardStyle(highShelfView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        if (parametricActive)
            parametricView.setBackground(DialogUtils.applyCardStyle(parametricView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        if (spatializerActive)
            spatializerView.setBackground(DialogUtils.applyCardStyle(spatializerView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        if (limiterActive)
            limiterView.setBackground(DialogUtils.applyCardStyle(limiterView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        if (compressorActive)
            compressorView.setBackground(DialogUtils.applyCardStyle(compressorView, R.color.backgroundColor, R.dimen.radius_corner, R.color.neutralColor, R.dimen.elevation, 17));

        // Default captions, which are kept by flanger and gate. Other surface branches override
        // some or all of them.
        topText.setText(getString(R.string.max_depth));
        bottomText.setText(getString(R.string.min_depth));
        leftText.setText(getString(R.string.dry));
        rightText.setText(getString(R.string.wet));
        // When the slider panel is left open from an earlier tap, the surface comes back, so a
        // surface effect tapped next is shown without an extra step.
        if (mixingEffectView.getVisibility() == View.VISIBLE) {
            mixingEffectView.setVisibility(View.GONE);
            fxContainer.setVisibility(View.VISIBLE);
        }

        // Echo uses all five values. The engine gets them raw, and the panel shows them as
        // two-decimal text.
        if (v == echoView) {
            fxContainer.setVisibility(View.GONE);
            mixingEffectView.setVisibility(View.VISIBLE);

            echoActive = true;
            selectedEffect = 0;
            EqualizerBand effectSetting = effectSettings.get(0);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            effectValues[2] = effectSetting.getDefaultValue();
            effectValues[3] = effectSetting.getStepValue();
            effectValues[4] = effectSetting.getCurrentValue();
            echoView.setBackground(DialogUtils.applyCardStyle(echoView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));

            superPower.setEchoValue(effectValues[0], effectValues[1], effectValues[2], effectValues[3], effectValues[4]);

            mixingEffectView.setValueTexts(String.format(Locale.US, "%.2f", effectValues[0]), String.format(Locale.US, "%.2f", effectValues[1]),
                    String.format(Locale.US, "%.2f", effectValues[2]), String.format(Locale.US, "%.2f", effectValues[3]), String.format(Locale.US, "%.2f", effectValues[4]));
            // Only slots 2 and 3 are scaled for the sliders. Slot 2 is divided by 250, so 125 sits
            // at 0.5, and slot 3 is halved, so 1 sits at 0.5. The other three are passed as they
            // are.
            float bpm = effectValues[2];
            bpm = bpm / 250;

            float beat = effectValues[3];
            beat = beat / 2;
            mixingEffectView.setLabels(getString(R.string.dry), getString(R.string.wet), getString(R.string.bpm), getString(R.string.beats), getString(R.string.decay));
            mixingEffectView.setSliderValues(effectValues[0], effectValues[1], bpm, beat, effectValues[4]);

        } else if (v == flangerView) {
            // Flanger reads back the pair last stored by restoreEffectValues, or the constructor
            // values if none was stored.
            flangerActive = true;
            selectedEffect = 1;
            EqualizerBand effectSetting = effectSettings.get(1);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            fxSurfaceView.setCoordinates(effectValues);
            superPower.setFlangerValue(effectValues[0], effectValues[1]);
            flangerView.setBackground(DialogUtils.applyCardStyle(flangerView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (v == whooshView) {
            // Whoosh changes only the vertical captions; the horizontal ones stay dry and wet.
            topText.setText(getString(R.string.high_frequencies));
            bottomText.setText(getString(R.string.low_frequencies));

            whooshActive = true;
            selectedEffect = 2;
            EqualizerBand effectSetting = effectSettings.get(2);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            fxSurfaceView.setCoordinates(effectValues);
            superPower.setWhooshValue(effectValues[0], effectValues[1]);
            whooshView.setBackground(DialogUtils.applyCardStyle(whooshView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (v == reverbView) {
            fxContainer.setVisibility(View.GONE);
            mixingEffectView.setVisibility(View.VISIBLE);
            reverbActive = true;
            selectedEffect = 3;
            EqualizerBand effectSetting = effectSettings.get(3);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            effectValues[2] = effectSetting.getDefaultValue();
            effectValues[3] = effectSetting.getStepValue();
            effectValues[4] = effectSetting.getCurrentValue();
            superPower.setReverbValue(effectValues[0], effectValues[1], effectValues[2], effectValues[3], effectValues[4]);
            reverbView.setBackground(DialogUtils.applyCardStyle(reverbView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));

            mixingEffectView.setValueTexts(String.format(Locale.US, "%.2f", effectValues[0]), String.format(Locale.US, "%.2f", effectValues[1]),
                    String.format(Locale.US, "%.2f", effectValues[2]), String.format(Locale.US, "%.2f", effectValues[3]),
                    StringHelper.appendFormatted(Locale.US, "%.1f", new Object[]{effectValues[4]}, new StringBuilder(), "ms"));
            mixingEffectView.setLabels(getString(R.string.mix), getString(R.string.width), getString(R.string.damp), getString(R.string.room_size), getString(R.string.pre_delay));

            // Only the last slider is scaled: a value of 100 is divided by 500 and places the
            // slider at 0.2. Its text gets one decimal and an ms suffix.
            mixingEffectView.setSliderValues(effectValues[0], effectValues[1], effectValues[2], effectValues[3], effectValues[4] / 500);
        } else if (v == gateView) {
            // Gate keeps the default captions. It returns early, so the hint toggle at the end of
            // the method is skipped and fxSecondText stays shown while fxFirstText stays hidden.
            gateActive = true;
            selectedEffect = 4;
            EqualizerBand effectSetting = effectSettings.get(4);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            fxSurfaceView.setCoordinates(effectValues);
            fxSecondText.setVisibility(View.VISIBLE);
            fxFirstText.setVisibility(View.INVISIBLE);
            // x goes through mapGateThreshold, so the default 0.5 becomes 0.5 and 0.9 would become
            // 2.
            superPower.setGateValue(mapGateThreshold(effectValues[0]), effectValues[1]);
            gateView.setBackground(DialogUtils.applyCardStyle(gateView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
            return;
        } else if (v == clipperView) {
            topText.setText(getString(R.string.max_thresholdDb));
            bottomText.setText(getString(R.string.min_thresholdDb));
            leftText.setText(getString(R.string.min_maximumDb));
            rightText.setText(getString(R.string.max_maximumDb));
            clipperActive = true;
            selectedEffect = 5;
            EqualizerBand effectSetting = effectSettings.get(5);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            fxSurfaceView.setCoordinates(effectValues);
            // Same offset rule as in restoreEffectValues, but val2 - 2 is what gets sent. With x =
            // 0.75, val1 is -25 and val2 goes from 25 to 23, so 23 - 2 = 21 is sent. With x = 0.5,
            // val2 goes from 0 to 2, so 0 is sent.
            int val1 = (int) ((effectValues[0] - 1) * 100);
            int val2 = (int) ((effectValues[0] - 0.5f) * 100);
            if (val2 > 0)
                val2 = val2 - 2;
            else
                val2 = val2 + 2;
            superPower.setClipperValue(val1, val2 - 2);
            clipperView.setBackground(DialogUtils.applyCardStyle(clipperView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (v == resonantLowPassView) {
            // The filter branches share one pattern. The horizontal captions are the frequency_60
            // and frequency_20000 strings, the vertical ones name the second parameter (resonance,
            // octave width or slope), and the pair is sent to superPower unscaled.
            topText.setText(getString(R.string.max_resonance));
            bottomText.setText(getString(R.string.min_resonance));
            leftText.setText(getString(R.string.frequency_60));
            rightText.setText(getString(R.string.frequency_20000));
            resonantLowPassActive = true;
            selectedEffect = 6;
            EqualizerBand effectSetting = effectSettings.get(6);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            fxSurfaceView.setCoordinates(effectValues);
            superPower.setResonentLowPassValue(effectValues[0], effectValues[1]);
            resonantLowPassView.setBackground(DialogUtils.applyCardStyle(resonantLowPassView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (v == resonantHighPassView) {
            topText.setText(getString(R.string.max_resonance));
            bottomText.setText(getString(R.string.min_resonance));
            leftText.setText(getString(R.string.frequency_60));
            rightText.setText(getString(R.string.frequency_20000));
            resonantHighPassActive = true;
            selectedEffect = 7;
            EqualizerBand effectSetting = effectSettings.get(7);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            fxSurfaceView.setCoordinates(effectValues);
            superPower.setResonentHighPassValue(effectValues[0], effectValues[1]);
            resonantHighPassView.setBackground(DialogUtils.applyCardStyle(resonantHighPassView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (v == bandlimitedBandpassView) {
            topText.setText(getString(R.string.max_octave_width));
            bottomText.setText(getString(R.string.min_octave_width));
            leftText.setText(getString(R.string.frequency_60));
            rightText.setText(getString(R.string.frequency_20000));
            bandlimitedBandpassActive = true;
            selectedEffect = 8;
            EqualizerBand effectSetting = effectSettings.get(8);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            fxSurfaceView.setCoordinates(effectValues);
            superPower.setBandlimitedBandpassValue(effectValues[0], effectValues[1]);
            bandlimitedBandpassView.setBackground(DialogUtils.applyCardStyle(bandlimitedBandpassView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (v == bandlimitedNotchView) {
            topText.setText(getString(R.string.max_octave_width));
            bottomText.setText(getString(R.string.min_octave_width));
            leftText.setText(getString(R.string.frequency_60));
            rightText.setText(getString(R.string.frequency_20000));
            bandlimitedNotchActive = true;
            selectedEffect = 9;
            EqualizerBand effectSetting = effectSettings.get(9);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            fxSurfaceView.setCoordinates(effectValues);
            superPower.setBandlimitedNotchValue(effectValues[0], effectValues[1]);
            bandlimitedNotchView.setBackground(DialogUtils.applyCardStyle(bandlimitedNotchView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (v == lowShelfView) {
            topText.setText(getString(R.string.max_slope));
            bottomText.setText(getString(R.string.min_slope));
            leftText.setText(getString(R.string.frequency_60));
            rightText.setText(getString(R.string.frequency_20000));
            lowShelfActive = true;
            selectedEffect = 10;
            EqualizerBand effectSetting = effectSettings.get(10);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            fxSurfaceView.setCoordinates(effectValues);
            superPower.setLowShelfValue(effectValues[0], effectValues[1]);
            lowShelfView.setBackground(DialogUtils.applyCardStyle(lowShelfView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (v == highShelfView) {
            topText.setText(getString(R.string.max_slope));
            bottomText.setText(getString(R.string.min_slope));
            leftText.setText(getString(R.string.frequency_60));
            rightText.setText(getString(R.string.frequency_20000));
            highShelfActive = true;
            selectedEffect = 11;
            EqualizerBand effectSetting = effectSettings.get(11);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            fxSurfaceView.setCoordinates(effectValues);
            superPower.setHighShelfValue(effectValues[0], effectValues[1]);
            highShelfView.setBackground(DialogUtils.applyCardStyle(highShelfView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (v == parametricView) {
            topText.setText(getString(R.string.max_octave_width));
            bottomText.setText(getString(R.string.min_octave_width));
            leftText.setText(getString(R.string.frequency_60));
            rightText.setText(getString(R.string.frequency_20000));
            parametricActive = true;
            selectedEffect = 12;
            EqualizerBand effectSetting = effectSettings.get(12);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            fxSurfaceView.setCoordinates(effectValues);
            superPower.setParametricValue(effectValues[0], effectValues[1]);
            parametricView.setBackground(DialogUtils.applyCardStyle(parametricView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (v == spatializerView) {
            // Spatializer values go to the engine raw but are scaled for the sliders.
            fxContainer.setVisibility(View.GONE);
            mixingEffectView.setVisibility(View.VISIBLE);
            spatializerActive = true;
            selectedEffect = 13;
            EqualizerBand effectSetting = effectSettings.get(13);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            effectValues[2] = effectSetting.getDefaultValue();
            effectValues[3] = effectSetting.getStepValue();
            effectValues[4] = effectSetting.getCurrentValue();
            superPower.setSpatializer(effectValues[0], effectValues[1], effectValues[2], effectValues[3], effectValues[4]);

            mixingEffectView.setValueTexts(String.format(Locale.US, "%.2f", effectValues[0]), String.format(Locale.US, "%.2f", effectValues[1]),
                    String.format(Locale.US, "%.2f", effectValues[2]), String.format(Locale.US, "%.2f", effectValues[3]),
                    String.format(Locale.US, "%.2f", effectValues[4]));

            // The second value is divided by 360, so 180 sits at 0.5. The third is shifted by 90
            // and divided by 180, so -90, 0 and 90 map to 0, 0.5 and 1.
            float val2 = effectValues[1];
            val2 = val2 / 360;

            float val3 = effectValues[2];
            val3 = val3 + 90;
            val3 = val3 / (90 + 90);

            mixingEffectView.setLabels(getString(R.string.volume), getString(R.string.azimuth), getString(R.string.elevation), getString(R.string.reverb_mix), getString(R.string.occlusion));

            mixingEffectView.setSliderValues(effectValues[0], val2, val3, effectValues[3], effectValues[4]);

            spatializerView.setBackground(DialogUtils.applyCardStyle(spatializerView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (v == limiterView) {
            // Limiter uses only the first, third and fifth slider slots. The second and fourth get
            // empty labels and texts and a slider value of -1. Ceiling is effectValues[0],
            // threshold is effectValues[1] and release is effectValues[2].
            fxContainer.setVisibility(View.GONE);
            mixingEffectView.setVisibility(View.VISIBLE);
            limiterActive = true;
            selectedEffect = 14;
            EqualizerBand effectSetting = effectSettings.get(14);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            effectValues[2] = effectSetting.getDefaultValue();
            superPower.setLimiterValue(effectValues[0], effectValues[1], effectValues[2]);
            mixingEffectView.setLabels(getString(R.string.ceiling_db), "", getString(R.string.threshold_db), "", getString(R.string.release_sec));
            mixingEffectView.setValueTexts(String.format(Locale.US, "%.2f", effectValues[0]), "", String.format(Locale.US, "%.2f", effectValues[1]),
                    "", StringHelper.appendFormatted(Locale.US, "%.2f", new Object[]{effectValues[2] * 1000}, new StringBuilder(), " ms"));

            // Ceiling and threshold are divided by -40, so -20 maps to 0.5. Release is divided by
            // 1.6, so 0.8 maps to 0.5. Its text is the value times 1000, so 0.5 shows as 500.00
            // with the ms suffix.
            float effectValuesForward0 = effectValues[0];
            effectValuesForward0 = effectValuesForward0 / (-40);

            float effectValuesForward1 = effectValues[1];
            effectValuesForward1 = effectValuesForward1 / (-40);

            float effectValuesForward2 = effectValues[2];
            effectValuesForward2 = effectValuesForward2 / (1.60f);

            mixingEffectView.setSliderValues(effectValuesForward0, -1, effectValuesForward1, -1, effectValuesForward2);
            limiterView.setBackground(DialogUtils.applyCardStyle(limiterView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        } else if (v == compressorView) {
            fxContainer.setVisibility(View.GONE);
            mixingEffectView.setVisibility(View.VISIBLE);
            compressorActive = true;
            selectedEffect = 15;
            EqualizerBand effectSetting = effectSettings.get(15);
            effectValues[0] = effectSetting.getMinValue();
            effectValues[1] = effectSetting.getMaxValue();
            effectValues[2] = effectSetting.getDefaultValue();
            effectValues[3] = effectSetting.getStepValue();
            effectValues[4] = effectSetting.getCurrentValue();

            // Exact float comparison against the same 0.3f literal. A stored ratio of exactly 0.3f
            // is replaced by 3 before it reaches the engine, the text and the slider, and any
            // other ratio passes through unchanged.
            if (effectValues[3] == 0.3f)
                effectValues[3] = 3f;

            superPower.setCompressorValue(effectValues[0], effectValues[1], effectValues[2], effectValues[3], effectValues[4]);
            mixingEffectView.setLabels(getString(R.string.gain), getString(R.string.attack), getString(R.string.release), getString(R.string.ratio), getString(R.string.threshold));
            mixingEffectView.setValueTexts(String.format(Locale.US, "%.2f", effectValues[0]),
                    StringHelper.appendFormatted(Locale.US, "%.0f", new Object[]{effectValues[1] * 1000}, new StringBuilder(), "ms"),
                    StringHelper.appendFormatted(Locale.US, "%.0f", new Object[]{effectValues[2] * 1000}, new StringBuilder(), "ms"),
                    StringHelper.appendFormatted(Locale.US, "%.0f", new Object[]{effectValues[3]}, new StringBuilder(), "/1"),
                    StringHelper.appendFormatted(Locale.US, "%.2f", new Object[]{effectValues[4]}, new StringBuilder(), "db"));

            // Gain is shifted by 24 and divided by 48, so -24, 0 and 24 map to 0, 0.5 and 1.
            // Release is divided by 4, ratio by 10 (so 3 maps to 0.3) and threshold by 40, while
            // attack goes to its slider raw. In the texts, attack and release are multiplied by
            // 1000 with no decimals, so 0.003 shows as 3ms.
            float effectValuesForward0 = effectValues[0];
            effectValuesForward0 = effectValuesForward0 + 24;
            effectValuesForward0 = effectValuesForward0 / (24 + 24);

            float effectValuesForward2 = effectValues[2];
            effectValuesForward2 = effectValuesForward2 / 4;

            float effectValuesForward3 = effectValues[3];
            effectValuesForward3 = effectValuesForward3 / 10;

            float effectValuesForward4 = effectValues[4];
            effectValuesForward4 = effectValuesForward4 / 40;
            mixingEffectView.setSliderValues(effectValuesForward0, effectValues[1], effectValuesForward2, effectValuesForward3, effectValuesForward4);
            compressorView.setBackground(DialogUtils.applyCardStyle(compressorView, R.color.backgroundColor, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        }

        // Every branch except gate, plus a tap on an unmatched view, ends with the first hint
        // shown and the second hidden.
        fxSecondText.setVisibility(View.INVISIBLE);
        fxFirstText.setVisibility(View.VISIBLE);

    }

    /**
     * Switches the pressed effect off in superPower and greys its card. value starts at -11, which
     * can never equal selectedEffect (-1 to 15), so the final check fires only for a recognised
     * card. For echo through gate the code is set only when the effect was on. For clipper through
     * compressor it is set even when the effect was already off, so a long press on the selected
     * card still shows the placeholder.
     */
    @Override
    public boolean onLongClick(View v) {
        int value = -11;
        if (v == echoView) {
            if (echoActive) {
                echoActive = false;
                value = 0;
                // The slider panel is hidden only when echo is the effect currently shown in it.
                // Otherwise the panel stays up for whichever slider effect owns it.
                if (selectedEffect == 0 && mixingEffectView.getVisibility() == View.VISIBLE)
                    mixingEffectView.setVisibility(View.GONE);
                superPower.setEchoOff();
                echoView.setBackground(DialogUtils.applyCardStyle(echoView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            }
        } else if (v == flangerView) {
            if (flangerActive) {
                flangerActive = false;
                value = 1;
                superPower.setFlangerOff();
                flangerView.setBackground(DialogUtils.applyCardStyle(flangerView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            }
        } else if (v == whooshView) {
            if (whooshActive) {
                whooshActive = false;
                value = 2;
                superPower.setWhooshOff();
                whooshView.setBackground(DialogUtils.applyCardStyle(whooshView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            }
        } else if (v == reverbView) {
            if (reverbActive) {
                reverbActive = false;
                value = 3;
                if (3 == selectedEffect && mixingEffectView.getVisibility() == View.VISIBLE)
                    mixingEffectView.setVisibility(View.GONE);
                superPower.setReverbOff();
                reverbView.setBackground(DialogUtils.applyCardStyle(reverbView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            }
        } else if (v == gateView) {
            if (gateActive) {
                gateActive = false;
                value = 4;
                gateView.setBackground(DialogUtils.applyCardStyle(gateView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
                superPower.setGateOff();
            }
        } else if (v == clipperView) {
            value = 5;
            if (clipperActive) {
                clipperActive = false;
                superPower.setClipperOff();
                clipperView.setBackground(DialogUtils.applyCardStyle(clipperView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            }
        } else if (v == resonantLowPassView) {
            value = 6;
            if (resonantLowPassActive) {
                resonantLowPassActive = false;
                superPower.setResonentLowPassValueOff();
                resonantLowPassView.setBackground(DialogUtils.applyCardStyle(resonantLowPassView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            }
        } else if (v == resonantHighPassView) {
            value = 7;
            if (resonantHighPassActive) {
                resonantHighPassActive = false;
                superPower.setResonentHighPassValueOff();
                resonantHighPassView.setBackground(DialogUtils.applyCardStyle(resonantHighPassView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            }
        } else if (v == bandlimitedBandpassView) {
            value = 8;
            if (bandlimitedBandpassActive) {
                bandlimitedBandpassActive = false;
                superPower.setBandlimitedBandpassValueOff();
                bandlimitedBandpassView.setBackground(DialogUtils.applyCardStyle(bandlimitedBandpassView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            }
        } else if (v == bandlimitedNotchView) {
            value = 9;
            if (bandlimitedNotchActive) {
                bandlimitedNotchActive = false;
                superPower.setBandlimitedNotchValueOff();
                bandlimitedNotchView.setBackground(DialogUtils.applyCardStyle(bandlimitedNotchView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            }
        } else if (v == lowShelfView) {
            value = 10;
            if (lowShelfActive) {
                lowShelfActive = false;
                superPower.setLowShelfValueOff();
                lowShelfView.setBackground(DialogUtils.applyCardStyle(lowShelfView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            }
        } else if (v == highShelfView) {
            value = 11;
            if (highShelfActive) {
                highShelfActive = false;
                superPower.setHighShelfValueOff();
                highShelfView.setBackground(DialogUtils.applyCardStyle(highShelfView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            }
        } else if (v == parametricView) {
            value = 12;
            if (parametricActive) {
                parametricActive = false;
                superPower.setParametricOff();
                parametricView.setBackground(DialogUtils.applyCardStyle(parametricView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            }
        } else if (v == spatializerView) {
            if (spatializerActive) {
                if (13 == selectedEffect && mixingEffectView.getVisibility() == View.VISIBLE)
                    mixingEffectView.setVisibility(View.GONE);
                spatializerActive = false;
                superPower.setSpatializerOff();
                spatializerView.setBackground(DialogUtils.applyCardStyle(parametricView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            }
            value = 13;
        } else if (v == limiterView) {
            if (limiterActive) {
                if (14 == selectedEffect && mixingEffectView.getVisibility() == View.VISIBLE)
                    mixingEffectView.setVisibility(View.GONE);
                limiterActive = false;
                superPower.setLimiterOff();
                limiterView.setBackground(DialogUtils.applyCardStyle(limiterView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            }
            value = 14;
        } else if (v == compressorView) {
            if (compressorActive) {
                if (15 == selectedEffect && mixingEffectView.getVisibility() == View.VISIBLE)
                    mixingEffectView.setVisibility(View.GONE);
                compressorActive = false;
                superPower.setCompressorOff();
                compressorView.setBackground(DialogUtils.applyCardStyle(compressorView, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            }
            value = 15;
        }


        // Echo and reverb are not in this list. When only they remain on, the surface area still
        // switches to the placeholder.
        if (!flangerActive && !whooshActive && !gateActive && !clipperActive
                && !resonantLowPassActive && !resonantHighPassActive && !bandlimitedBandpassActive
                && !bandlimitedNotchActive && !lowShelfActive && !highShelfActive
                && !parametricActive && !spatializerActive
                && !limiterActive && !compressorActive) {
            fxBackground.setVisibility(View.VISIBLE);
            fxContainer.setVisibility(View.INVISIBLE);
        }

        // When the switched-off effect is the selected one, the placeholder replaces the surface
        // even if other effects remain on.
        if (value == selectedEffect) {
            fxBackground.setVisibility(View.VISIBLE);
            fxContainer.setVisibility(View.INVISIBLE);
        }

        // Returning true consumes the long press, so Android does not also deliver onClick and
        // switch the effect straight back on.
        return true;
    }

    /**
     * The toolbar home button takes the same route as the back key, including the button reset in
     * onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets the floating button's behaviour before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        MediaUtils.resetFabBehavior(fab);
        super.onBackPressed();
    }

    /**
     * Background step that re-encodes the rendered file to MP3 at outputPath and then saves it. It
     * holds the activity only through activityReference, and every step checks that the activity
     * is still alive before touching it.
     */
    public static class TempWork extends CoroutineAsyncTask<Void, String, Boolean> {
        public AdDialogHolder conversionHandle;

        public TempWork(SoundMasteringActivity activity) {
            // A weak reference lets a finished activity be collected while this task is still
            // pending. Each step then sees null from get() and does nothing.
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            SoundMasteringActivity activity = (SoundMasteringActivity) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            this.conversionHandle = DialogUtils.showProgressDialog(activity, activity.getString(R.string.cconverting_audio_to_mp3));
        }

        @Override
        public Boolean doInBackground(Void... paramArrayOfVoid) {
            return this.convertToMp3();
        }

        @Override
        public void onPostExecute(Boolean success) {
            try {
                SoundMasteringActivity activity = (SoundMasteringActivity) activityReference.get();
                if (activity != null) {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        if (success) {
                            File file = new File(activity.inputPath);
                            file.delete();
                            activity.inputPath = activity.outputPath;
                            saveResult(activity, activity.inputPath);
                            return;
                        }
                        Toast.makeText(activity, R.string.recording_conversion_error, Toast.LENGTH_SHORT).show();
                        saveResult(activity, activity.inputPath);
                    }
                }
            } catch (Throwable th) {
                boolean debug = MediaUtils.isDebug;
            }
        }

        /**
         * Returns false without converting once the activity is gone. Otherwise it runs the
         * converter with the render as input, an artist metadata tag, the libmp3lame encoder, two
         * channels and -y to overwrite an existing output. The progress dialog is dismissed here,
         * right after conversion, and the handle is cleared before the result goes to
         * onPostExecute.
         */
        public Boolean convertToMp3() {
            SoundMasteringActivity activity = (SoundMasteringActivity) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
            boolean success = HitroExecution.getInstance().process_temp(new String[]{"-i", activity.inputPath, "-metadata", "artist=Example Studio", "-acodec", "libmp3lame", "-ac", "2", "-y", activity.outputPath}, activity.getApplicationContext(), NoOpProgressListener.INSTANCE, "");
            AdDialogHolder holder = this.conversionHandle;
            if (holder != null) {
                DialogUtils.dismissDialog(holder.dialog);
            }
            this.conversionHandle = null;
            return success;
        }
    }

    /**
     * Renders the mix through superPower while polling its progress into a dialog. A result of 1
     * leads to a direct save or to MP3 conversion, and any other result shows an error toast.
     */
    public static class Progress extends CoroutineAsyncTask<String, Double, Integer> {
        public ProgressDialogHelper progressHandle;
        /**
         * A no-argument Handler binds to the Looper of the thread that builds the task, so the
         * polling runnable runs on that thread.
         */
        public Handler progressHandler = new Handler();
        public Runnable progressUpdater;

        public Progress(SoundMasteringActivity activity) {
            // Weak reference to the activity, as in TempWork.
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            progressHandle = new ProgressDialogHelper();
            progressHandle.title = activityReference.get().getString(R.string.creating_output);
            progressHandle.createDialog((SoundMasteringActivity) activityReference.get()).show();
        }

        @Override
        public Integer doInBackground(String... params) {
            return renderMixOutput();
        }

        /**
         * Returns 0 without rendering when the activity is gone or has no engine. Otherwise it
         * starts progress polling 250 ms later and waits on mixingOutput, whose integer result is
         * what onPostExecute compares with 1.
         */
        public Integer renderMixOutput() {
            SoundMasteringActivity activity = (SoundMasteringActivity) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return 0;
            }
            if (activity.superPower == null) {
                return 0;
            }
            // Polls the mixing progress every 250 ms until the handler is cleared.
            progressUpdater = new Runnable() {
                // Publishes the engine's progress and reschedules itself every 250 ms while both
                // the engine and progressHandler are non-null. Nulling progressHandler in
                // onPostExecute stops a run already queued from posting again.
                @Override
                public void run() {
                    SuperPower superPowerClass = activity.superPower;
                    if (superPowerClass != null && progressHandler != null) {
                        publishProgress(new Double[]{superPowerClass.getProgress()});
                        progressHandler.postDelayed(this, 250);
                    }
                }
            };
            // Logs the path of the song being rendered.
            Timber.d(StringHelper.newBuilder("").append(activity.song.getPath()).toString(), new Object[0]);
            progressHandler.postDelayed(progressUpdater, 250);
            return activity.superPower.mixingOutput(activity.song.getPath(), activity.inputPath, 0);
        }

        @Override
        public void onProgressUpdate(Double... values) {
            // Progress is a fraction, scaled to a whole percentage by truncation, so 0.427 shows
            // as 42.
            Double progress = values[0];
            if (progressHandle != null) {
                progressHandle.updateProgress((int) (progress * 100));
            }
        }

        @Override
        public void onPostExecute(Integer value) {
            try {
                progressHandler.removeCallbacks(progressUpdater);
                progressHandler = null;
                progressUpdater = null;
                SoundMasteringActivity activity = (SoundMasteringActivity) activityReference.get();
                if (activity != null) {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        Timber.d("" + activity.inputPath, new Object[0]);
                        if (progressHandle != null) {
                            DialogUtils.dismissDialog(progressHandle.dialog);
                            progressHandle = null;
                        }
                        if (value == 1) {
                            if (activity.directOutput) {
                                saveResult(activity, activity.inputPath);
                                return;
                            }
                            // The MP3 path is built from the current text of the name field with
                            // an mp3 extension and a fixed third argument. TempWork then converts
                            // inputPath to this path.
                            activity.outputPath = MediaUtils.getOutputFilePath(String.valueOf(activity.outputNameEdit.getText()), "mp3", "\u97f3\u9891\u6ee4\u6ce2");
                            new TempWork(activity).execute(new Void[0]);
                            return;
                        }
                        Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Throwable th) {
                boolean debug = MediaUtils.isDebug;
            }
        }
    }

    /**
     * Finishes an export of output. It hides the keyboard, requests the same media scan four times
     * in a row, applies the save-as choice and resets it to 0, and shows the output dialog. The
     * dialog reads the name field before the last two lines reset that field to the song title, so
     * it shows the name used for this export.
     */
    public static void saveResult(SoundMasteringActivity activity, String output) {
        MediaUtils.hideKeyboard(activity, activity.outputNameEdit);
        // Static flag in MediaLibrary, set on every save.
        MediaLibrary.trimEnabled = true;
        MediaUtils.scanMediaFile(output, activity.getApplicationContext());
        MediaUtils.scanMediaFile(output, activity.getApplicationContext());
        MediaUtils.scanMediaFile(output, activity.getApplicationContext());
        MediaUtils.scanMediaFile(output, activity.getApplicationContext());
        MediaUtils.saveAsRingtoneType(output, activity.saveAsIndex, activity);
        activity.saveAsIndex = 0;
        // The notifier is built and not kept, so its work is whatever its constructor does with
        // the activity and path.
        new OutputNotifier(activity, output);
        DialogUtils.showOutputDialog(activity, output, String.valueOf(activity.outputNameEdit.getText()));
        activity.outputName = MediaUtils.getSafeFileName(activity.song.getTitle());
        activity.outputNameEdit.setText(activity.outputName);
    }

}
