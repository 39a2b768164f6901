/*
 * Drives five live audio effects (echo, flanger, whoosh, reverb, gate) from an XY pad.
 * onCreateView keeps rootView, and onActivityCreated then looks up the views, attaches tap and
 * long-press handlers, seeds a centered point per effect and gives the pad a touch listener. A tap
 * selects an effect, restores its saved point on the pad, sends it to LiveEffectEngine and marks
 * it on. applyEffectValues stores a new point for the selected effect the same way, and a long
 * press switches an effect off, hiding the pad when nothing is on or the edited effect was
 * switched off.
 */
package app.solmeza;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.welronor.bravevel.liveEffect.LiveEffectEngine;
import com.welronor.bravevel.mixing.view.FxSurfaceView;
import com.ob.audip.R;

import app.util2.DialogUtils;
import java.util.ArrayList;

public class SolmeZaFragment2 extends Fragment implements View.OnClickListener, View.OnLongClickListener {


    public static float[] tmpCoords = new float[2];
    /**
     * Cast from the host in onActivityCreated and used as the Context for the hint toast.
     */
    public KaraokeRecorderActivity activity;
    /**
     * effectsContainer and background swap visibility: a tap shows the container and hides the
     * background, and a long press can reverse that.
     */
    public FrameLayout effectsContainer;
    public View rootView;
    public LinearLayout echoView;
    public LinearLayout flangerView;
    public LinearLayout whooshView;
    public LinearLayout reverbView;
    public LinearLayout gateView;
    public TextView topText, bottomText, leftText, rightText;
    public FxSurfaceView surfaceView;
    /**
     * The gate tap shows secondText and hides firstText; every other tap path does the opposite.
     */
    public View firstText, secondText, background;

    public Toast toast;

    /**
     * Each flag goes true on a tap or in applyEffectValues and false on a long press; when all
     * five are false the pad is hidden.
     */
    public boolean echoOn = false;
    public boolean flangerOn = false;
    public boolean whooshOn = false;
    public boolean reverbOn = false;
    public boolean gateOn = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; rootView is then reused for the view
        // lookups in onActivityCreated and onResume.
        rootView = inflater.inflate(R.layout.dialog_fx_effects, container, false);
        return rootView;
    }

    /**
     * Holds the last pad point chosen for one effect, so selecting the effect again puts the pad
     * back where it was left.
     */
    public class EffectSetting {

        public float x, y;

        /**
         * The name argument is not kept; an effect is identified only by its position in the
         * effects list.
         */
        public EffectSetting(String name, float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Indices 0 to 4 are echo, flanger, whoosh, reverb and gate, matching the values selectedIndex
     * takes in onClick.
     */
    public ArrayList<EffectSetting> effects = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        surfaceView = rootView.findViewById(R.id.fxSurfaceView);
        effectsContainer = rootView.findViewById(R.id.fx_contaier);
        background = rootView.findViewById(R.id.fx_background);
        echoView = rootView.findViewById(R.id.echo);
        echoView.setOnClickListener(this);
        echoView.setOnLongClickListener(this);

        flangerView = rootView.findViewById(R.id.flanger);
        flangerView.setOnClickListener(this);
        flangerView.setOnLongClickListener(this);

        whooshView = rootView.findViewById(R.id.whoosh);
        whooshView.setOnClickListener(this);
        whooshView.setOnLongClickListener(this);


        reverbView = rootView.findViewById(R.id.reverb);
        reverbView.setOnClickListener(this);
        reverbView.setOnLongClickListener(this);


        gateView = rootView.findViewById(R.id.gate);
        gateView.setOnClickListener(this);
        gateView.setOnLongClickListener(this);


        // A no-argument Handler posts to the current thread's looper, so the runnable runs at
        // least 100 ms later, after this method has also assigned the text views, activity and
        // effects list below.
        new Handler().postDelayed(new AltFxDelayedSetup(this), 100);

        firstText = rootView.findViewById(R.id.fx_first_text);
        topText = rootView.findViewById(R.id.topText);
        bottomText = rootView.findViewById(R.id.bottomText);
        leftText = rootView.findViewById(R.id.leftText);
        rightText = rootView.findViewById(R.id.rightText);
        secondText = rootView.findViewById(R.id.fx_second_text);


        // Throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (KaraokeRecorderActivity) getActivity();

        // Every effect starts at the pad center, so the first tap on echo sends 0.5, 0.5 to the
        // engine; each run of this method appends five more entries, and lookups use only indices
        // 0 to 4.
        effects.add(new EffectSetting("Echo", 0.5f, 0.5f));
        effects.add(new EffectSetting("Flanger", 0.5f, 0.5f));
        effects.add(new EffectSetting("whoosh", 0.5f, 0.5f));
        effects.add(new EffectSetting("reverb", 0.5f, 0.5f));
        effects.add(new EffectSetting("gate", 0.5f, 0.5f));

        surfaceView.setOnTouchListener(new AltFxTouchListener(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * -1 means no effect is selected yet, and applyEffectValues does nothing while it stays -1.
     */
    public int selectedIndex = -1;

    @Override
    public void onClick(View view) {
        // Cancelling the previous toast keeps repeated taps from stacking hints on screen.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = Toast.makeText(activity, getResources().getString(R.string.long_click_remove_effect_msg), Toast.LENGTH_SHORT);
        toast.show();

        background.setVisibility(View.INVISIBLE);
        effectsContainer.setVisibility(View.VISIBLE);
        // Each effect that is currently on is first drawn with the neutral accent, so after the
        // branch below only the tapped tile carries the primary accent; switched-off tiles keep
        // their grey style.
        if (flangerOn) {
            flangerView.setBackground(DialogUtils.applyCardStyle(
                    flangerView,
                    R.color.backgroundColor,
                    R.dimen.radius_corner,
                    R.color.neutralColor,
                    R.dimen.elevation,
                    Gravity.CENTER));
        }

        if (echoOn) {
            echoView.setBackground(DialogUtils.applyCardStyle(
                    echoView,
                    R.color.backgroundColor,
                    R.dimen.radius_corner,
                    R.color.neutralColor,
                    R.dimen.elevation,
                    Gravity.CENTER));
        }

        if (whooshOn) {
            whooshView.setBackground(DialogUtils.applyCardStyle(
                    whooshView,
                    R.color.backgroundColor,
                    R.dimen.radius_corner,
                    R.color.neutralColor,
                    R.dimen.elevation,
                    Gravity.CENTER));
        }

        if (reverbOn) {
            reverbView.setBackground(DialogUtils.applyCardStyle(
                    reverbView,
                    R.color.backgroundColor,
                    R.dimen.radius_corner,
                    R.color.neutralColor,
                    R.dimen.elevation,
                    Gravity.CENTER));
        }


        if (gateOn) {
            gateView.setBackground(DialogUtils.applyCardStyle(
                    gateView,
                    R.color.backgroundColor,
                    R.dimen.radius_corner,
                    R.color.neutralColor,
                    R.dimen.elevation,
                    Gravity.CENTER));
        }

        // Default axis labels; the echo and whoosh branches replace the top and bottom labels.
        topText.setText(getString(R.string.max_depth));
        bottomText.setText(getString(R.string.min_depth));
        leftText.setText(getString(R.string.dry));
        rightText.setText(getString(R.string.wet));


        if (view == echoView) {
            topText.setText(getString(R.string.max_duration));
            bottomText.setText(getString(R.string.min_duration));
            echoOn = true;
            selectedIndex = 0;
            EffectSetting effectSetting = effects.get(0);
            // The saved point is pushed both to the pad and to the engine, so what is heard
            // matches where the marker is drawn.
            float[] coords = {effectSetting.x, effectSetting.y};
            surfaceView.setCoordinates(coords);
            echoView.setBackground(DialogUtils.applyCardStyle(
                    echoView,
                    R.color.backgroundColor,
                    R.dimen.radius_corner,
                    R.color.colorPrimary,
                    R.dimen.elevation,
                    Gravity.CENTER));
            LiveEffectEngine.setEchoValue(coords[0], coords[1]);
        } else if (view == flangerView) {
            flangerOn = true;
            selectedIndex = 1;
            EffectSetting effectSetting = effects.get(1);
            float[] coords = {effectSetting.x, effectSetting.y};
            surfaceView.setCoordinates(coords);
            LiveEffectEngine.setFlangerValue(coords[0], coords[1]);

            flangerView.setBackground(DialogUtils.applyCardStyle(
                    flangerView,
                    R.color.backgroundColor,
                    R.dimen.radius_corner,
                    R.color.colorPrimary,
                    R.dimen.elevation,
                    Gravity.CENTER));
        } else if (view == whooshView) {
            topText.setText(getString(R.string.high_frequencies));
            bottomText.setText(getString(R.string.low_frequencies));
            whooshOn = true;
            selectedIndex = 2;
            EffectSetting effectSetting = effects.get(2);
            float[] coords = {effectSetting.x, effectSetting.y};
            surfaceView.setCoordinates(coords);
            LiveEffectEngine.setWhooshValue(coords[0], coords[1]);

            whooshView.setBackground(DialogUtils.applyCardStyle(
                    whooshView,
                    R.color.backgroundColor,
                    R.dimen.radius_corner,
                    R.color.colorPrimary,
                    R.dimen.elevation,
                    Gravity.CENTER));
        } else if (view == reverbView) {
            reverbOn = true;
            selectedIndex = 3;
            EffectSetting effectSetting = effects.get(3);
            float[] coords = {effectSetting.x, effectSetting.y};
            surfaceView.setCoordinates(coords);
            LiveEffectEngine.setReverbValue(coords[0], coords[1]);
            reverbView.setBackground(DialogUtils.applyCardStyle(
                    reverbView,
                    R.color.backgroundColor,
                    R.dimen.radius_corner,
                    R.color.colorPrimary,
                    R.dimen.elevation,
                    Gravity.CENTER));
        } else if (view == gateView) {
            gateOn = true;
            selectedIndex = 4;
            EffectSetting effectSetting = effects.get(4);
            float[] coords = {effectSetting.x, effectSetting.y};
            surfaceView.setCoordinates(coords);
            secondText.setVisibility(View.VISIBLE);
            firstText.setVisibility(View.INVISIBLE);

            // Only the gate's x is turned into a step; for example a saved x of 0.7 reaches the
            // engine as 1, while y passes through unchanged.
            LiveEffectEngine.setGateValue(toGateValue(coords[0]), coords[1]);


            gateView.setBackground(DialogUtils.applyCardStyle(
                    gateView,
                    R.color.backgroundColor,
                    R.dimen.radius_corner,
                    R.color.colorPrimary,
                    R.dimen.elevation,
                    Gravity.CENTER));
            // Returning here keeps the gate's secondText visible; the other branches, and a tap on
            // any other view, fall through to the lines below.
            return;
        }

        secondText.setVisibility(View.INVISIBLE);
        firstText.setVisibility(View.VISIBLE);
    }

    // Maps a 0..1 position onto one of five gate steps.
    public final float toGateValue(float value) {
        // Upper bounds are inclusive: 0.2 maps to step 0 and 0.21 to step 1; negative input lands
        // in step 0, while input above 1 and NaN, which fails every comparison, reach step 5.
        int mappedValue;
        if (value <= 0.2f) {
            mappedValue = 0;
        } else if (value <= 0.4f) {
            mappedValue = 1;
        } else if (value <= 0.6f) {
            mappedValue = 2;
        } else if (value <= 0.8f) {
            mappedValue = 3;
        } else if (value <= 1f) {
            mappedValue = 4;
        } else {
            mappedValue = 5;
        }

        // Steps 0 to 4 double each time from 0.125 up to 2; step 5 falls to the default of 0.5.
        switch (mappedValue) {
            case 0:
                return 0.125f;
            case 1:
                return 0.25f;
            case 2:
                return 0.5f;
            case 3:
                return 1f;
            case 4:
                return 2f;
            default:
                return 0.5f;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onLongClick(View v) {
        // -11 means no effect was switched off
        int index = -11;
        // Each branch acts only if that effect is on; a long press on a tile that is already off
        // changes nothing, and index stays -11.
        if (v == echoView) {
            if (echoOn) {
                echoOn = false;
                LiveEffectEngine.setEchoOff();
                index = 0;
                // The grey shadow accent marks a switched-off tile; onClick restyles only tiles
                // that are still on, so this look stays until the tile is tapped again.
                echoView.setBackground(DialogUtils.applyCardStyle(
                        reverbView,
                        R.color.backgroundColor,
                        R.dimen.radius_corner,
                        R.color.shadowColorGrey,
                        R.dimen.elevation,
                        80));
            }
        } else if (v == flangerView) {
            if (flangerOn) {
                flangerOn = false;
                LiveEffectEngine.setFlangerOff();
                index = 1;
                flangerView.setBackground(DialogUtils.applyCardStyle(
                        reverbView,
                        R.color.backgroundColor,
                        R.dimen.radius_corner,
                        R.color.shadowColorGrey,
                        R.dimen.elevation,
                        80));
            }
        } else if (v == whooshView) {
            if (whooshOn) {
                whooshOn = false;
                index = 2;
                LiveEffectEngine.setWhooshOff();
                whooshView.setBackground(DialogUtils.applyCardStyle(
                        reverbView,
                        R.color.backgroundColor,
                        R.dimen.radius_corner,
                        R.color.shadowColorGrey,
                        R.dimen.elevation,
                        80));
            }
        } else if (v == reverbView) {
            if (reverbOn) {
                reverbOn = false;
                index = 3;
                LiveEffectEngine.setReverbOff();
                reverbView.setBackground(DialogUtils.applyCardStyle(
                        reverbView,
                        R.color.backgroundColor,
                        R.dimen.radius_corner,
                        R.color.shadowColorGrey,
                        R.dimen.elevation,
                        80));
            }
        } else if (v == gateView) {
            if (gateOn) {
                gateOn = false;
                index = 4;
                LiveEffectEngine.setGateOff();
                gateView.setBackground(DialogUtils.applyCardStyle(
                        reverbView,
                        R.color.backgroundColor,
                        R.dimen.radius_corner,
                        R.color.shadowColorGrey,
                        R.dimen.elevation,
                        80));
            }
        }

        // Once no effect is on, the pad is hidden and the background shown again.
        if (!echoOn && !flangerOn && !whooshOn && !reverbOn && !gateOn) {
            background.setVisibility(View.VISIBLE);
            effectsContainer.setVisibility(View.INVISIBLE);
        }
        // The pad is also hidden when the switched-off effect is the one being edited; -11 never
        // equals selectedIndex, which ranges from -1 to 4. selectedIndex is left unchanged, so a
        // later applyEffectValues call switches that effect back on.
        if (index == selectedIndex) {
            background.setVisibility(View.VISIBLE);
            effectsContainer.setVisibility(View.INVISIBLE);
        }
        // Returning true consumes the long press, so the tap handler is not also called for it.
        return true;
    }

    /**
     * values must hold at least two entries, x then y. The point is stored for the selected
     * effect, drawn on the pad, sent to the engine, and the effect is marked on with the primary
     * accent. Other tiles are not restyled here.
     */
    public final void applyEffectValues(float[] values) {
        if (selectedIndex == 0) {
            EffectSetting effectSetting = effects.get(0);
            // The raw pad values are stored, not any engine-side conversion, so reselecting
            // restores the exact point.
            effectSetting.x = values[0];
            effectSetting.y = values[1];
            surfaceView.setCoordinates(values);
            LiveEffectEngine.setEchoValue(values[0], values[1]);
            echoOn = true;
            echoView.setBackground(DialogUtils.applyCardStyle(
                    echoView,
                    R.color.backgroundColor,
                    R.dimen.radius_corner,
                    R.color.colorPrimary,
                    R.dimen.elevation,
                    Gravity.CENTER));
        } else if (selectedIndex == 1) {
            EffectSetting effectSetting = effects.get(1);
            effectSetting.x = values[0];
            effectSetting.y = values[1];
            surfaceView.setCoordinates(values);
            LiveEffectEngine.setFlangerValue(values[0], values[1]);
            flangerOn = true;
            flangerView.setBackground(DialogUtils.applyCardStyle(
                    flangerView,
                    R.color.backgroundColor,
                    R.dimen.radius_corner,
                    R.color.colorPrimary,
                    R.dimen.elevation,
                    Gravity.CENTER));
        } else if (selectedIndex == 2) {
            EffectSetting effectSetting = effects.get(2);
            effectSetting.x = values[0];
            effectSetting.y = values[1];
            surfaceView.setCoordinates(values);
            LiveEffectEngine.setWhooshValue(values[0], values[1]);
            whooshOn = true;
            whooshView.setBackground(DialogUtils.applyCardStyle(
                    whooshView,
                    R.color.backgroundColor,
                    R.dimen.radius_corner,
                    R.color.colorPrimary,
                    R.dimen.elevation,
                    Gravity.CENTER));
        } else if (selectedIndex == 3) {
            EffectSetting effectSetting = effects.get(3);
            effectSetting.x = values[0];
            effectSetting.y = values[1];
            surfaceView.setCoordinates(values);
            LiveEffectEngine.setReverbValue(values[0], values[1]);
            reverbOn = true;
            reverbView.setBackground(DialogUtils.applyCardStyle(
                    reverbView,
                    R.color.backgroundColor,
                    R.dimen.radius_corner,
                    R.color.colorPrimary,
                    R.dimen.elevation,
                    Gravity.CENTER));
        } else if (selectedIndex == 4) {
            EffectSetting effectSetting = effects.get(4);
            effectSetting.x = values[0];
            effectSetting.y = values[1];
            surfaceView.setCoordinates(values);
            // As in onClick, gate x is stepped before reaching the engine while the stored x stays
            // raw; for example 0.3 is saved as 0.3 but sent as 0.25.
            LiveEffectEngine.setGateValue(toGateValue(values[0]), values[1]);
            gateOn = true;
            gateView.setBackground(DialogUtils.applyCardStyle(
                    gateView,
                    R.color.backgroundColor,
                    R.dimen.radius_corner,
                    R.color.colorPrimary,
                    R.dimen.elevation,
                    Gravity.CENTER));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // On each resume the warning card in the inflated layout is hidden.
        super.onResume();
        ((CardView) rootView.findViewById(R.id.warning_container)).setVisibility(View.GONE);
    }
}
