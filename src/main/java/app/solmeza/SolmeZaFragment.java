/*
 * Runs a five-effect pad (echo, flanger, whoosh, reverb and gate) for the karaoke recorder.
 * Tapping an effect button selects it, marks it enabled, restores its saved pad position (or the
 * centre) and sends those values to the activity's superPower. Touches on the surface view then
 * pass through FxTouchListener into applyCoordinates, which stores them in the selected EffectData
 * and sends them again. A long press turns an enabled effect off and hides the pad once no effect
 * is on or once the edited effect is removed. The effects list, the five flags and selectedIndex
 * all use index order 0 to 4.
 */
package app.solmeza;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.welronor.bravevel.karaoke.fragment.EffectData;
import com.welronor.bravevel.mixing.view.FxSurfaceView;
import com.ob.audip.R;

import app.util2.DialogUtils;
import java.util.ArrayList;

public class SolmeZaFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    public FxSurfaceView surfaceView;
    public View fragmentView, backgroundView, firstText, secondText;
    public LinearLayout echoButton, flangerButton, whooshButton, reverbButton, gateButton;
    public Toast toast;
    /**
     * Saved pad position per effect, in slots 0 echo, 1 flanger, 2 whoosh, 3 reverb, 4 gate; both
     * values start at -0.0F, which onClick reads as unset, and because -0.0F == 0.0F a value saved
     * at exactly 0 also reads as unset and becomes 0.5.
     */
    public ArrayList<EffectData> effects = new ArrayList<>();
    /**
     * Static, so every instance shares this buffer; FxTouchListener overwrites it on each event
     * and passes the same array on.
     */
    public static float[] touchPosition = new float[2];
    /**
     * On/off state per effect: a tap or a pad touch sets it, and a long press clears it.
     */
    public boolean echoEnabled = false, flangerEnabled = false, whooshEnabled = false, reverbEnabled = false, gateEnabled = false;
    /**
     * Index of the effect the pad edits; it stays -1 until a button is tapped, and in that case
     * applyCoordinates changes nothing.
     */
    public int selectedIndex = -1;
    public KaraokeRecorderActivity activity;
    public FrameLayout effectsContainer;
    public TextView topText;
    public TextView bottomText;
    public TextView leftText;
    public TextView rightText;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Relies on fragmentView from onCreateView, which the lifecycle runs before this method.
        surfaceView = fragmentView.findViewById(R.id.fxSurfaceView);
        effectsContainer = fragmentView.findViewById(R.id.fx_contaier);
        backgroundView = fragmentView.findViewById(R.id.fx_background);
        echoButton = fragmentView.findViewById(R.id.echo);
        echoButton.setOnClickListener(this);
        echoButton.setOnLongClickListener(this);
        flangerButton = fragmentView.findViewById(R.id.flanger);
        flangerButton.setOnClickListener(this);
        flangerButton.setOnLongClickListener(this);
        whooshButton = fragmentView.findViewById(R.id.whoosh);
        whooshButton.setOnClickListener(this);
        whooshButton.setOnLongClickListener(this);
        reverbButton = fragmentView.findViewById(R.id.reverb);
        reverbButton.setOnClickListener(this);
        reverbButton.setOnLongClickListener(this);
        gateButton = fragmentView.findViewById(R.id.gate);
        gateButton.setOnClickListener(this);
        gateButton.setOnLongClickListener(this);
        Handler handler = new Handler();

        // Runs 100 ms later on this thread's looper; surfaceView is already assigned above, and
        // FxDelayedSetup reads it when it runs.
        handler.postDelayed(new FxDelayedSetup(this), 100);
        firstText = fragmentView.findViewById(R.id.fx_first_text);
        topText = fragmentView.findViewById(R.id.topText);
        bottomText = fragmentView.findViewById(R.id.bottomText);
        leftText = fragmentView.findViewById(R.id.leftText);
        rightText = fragmentView.findViewById(R.id.rightText);
        secondText = fragmentView.findViewById(R.id.fx_second_text);
        activity = (KaraokeRecorderActivity) getActivity();
        // Added in the order that the index-based branches in onClick, onLongClick and
        // applyCoordinates expect, so the order must not change.
        effects.add(new EffectData("Echo", -0.0F, -0.0F));
        effects.add(new EffectData("Flanger", -0.0F, -0.0F));


        effects.add(new EffectData("whoosh", -0.0F, -0.0F));
        effects.add(new EffectData("reverb", -0.0F, -0.0F));
        effects.add(new EffectData("gate", -0.0F, -0.0F));
        // Registered last, after effects and activity are set, because a touch reaches
        // applyCoordinates, which uses both.
        surfaceView.setOnTouchListener(new FxTouchListener(this));

    }

    @Override
    public void onClick(View v) {
        // Cancels any earlier hint toast so quick repeated taps replace the message instead of
        // queueing it.
        if (null != toast) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(activity, R.string.long_click_remove_effect_msg, Toast.LENGTH_SHORT);
        toast.show();

        // Any tap shows the pad and hides the background, even a tap on a view that matches none
        // of the branches below.
        backgroundView.setVisibility(View.INVISIBLE);
        effectsContainer.setVisibility(View.VISIBLE);
        // Each enabled effect is first redrawn with the neutral accent; the tapped one is then
        // switched to colorPrimary below, so only the selected effect is highlighted.
        if (flangerEnabled)
            flangerButton.setBackground(DialogUtils.applyCardStyle(flangerButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.neutralColor, (int) R.dimen.elevation, 17));
        if (echoEnabled)
            echoButton.setBackground(DialogUtils.applyCardStyle(echoButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.neutralColor, (int) R.dimen.elevation, 17));
        if (whooshEnabled)
            whooshButton.setBackground(DialogUtils.applyCardStyle(whooshButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.neutralColor, (int) R.dimen.elevation, 17));
        if (reverbEnabled)
            reverbButton.setBackground(DialogUtils.applyCardStyle(reverbButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.neutralColor, (int) R.dimen.elevation, 17));
        if (gateEnabled)
            gateButton.setBackground(DialogUtils.applyCardStyle(gateButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.neutralColor, (int) R.dimen.elevation, 17));

        // Default axis labels; the echo and whoosh branches replace the top and bottom ones.
        topText.setText(getString(R.string.max_depth));
        bottomText.setText(getString(R.string.min_depth));
        leftText.setText(getString(R.string.dry));
        rightText.setText(getString(R.string.wet));


        // Each branch sets its flag and selectedIndex, restores that slot's position onto the pad,
        // and sends it to superPower at once, so tapping alone applies the effect.
        if (v == echoButton) {
            topText.setText(getString(R.string.max_duration));
            bottomText.setText(getString(R.string.min_duration));
            echoEnabled = true;
            selectedIndex = 0;
            EffectData effectvalue = effects.get(0);
            float[] floats = new float[2];
            // values still at zero start from the centre of the pad
            floats[0] = (effectvalue.intensity == -0.0F) ? 0.5F : effectvalue.intensity;
            floats[1] = (effectvalue.mix == -0.0F) ? 0.5F : effectvalue.mix;
            surfaceView.setCoordinates(floats);
            echoButton.setBackground(DialogUtils.applyCardStyle(echoButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.colorPrimary, (int) R.dimen.elevation, 17));
            activity.superPower.setEchoValue(floats[0], floats[1], 0F, 0F, 0F);
        } else if (v == flangerButton) {
            flangerEnabled = true;
            selectedIndex = 1;
            EffectData effectvalue = effects.get(1);
            float[] floats = new float[2];
            floats[0] = (effectvalue.intensity == -0.0F) ? 0.5F : effectvalue.intensity;
            floats[1] = (effectvalue.mix == -0.0F) ? 0.5F : effectvalue.mix;
            surfaceView.setCoordinates(floats);
            activity.superPower.setFlangerValue(floats[0], floats[1]);
            flangerButton.setBackground(DialogUtils.applyCardStyle(flangerButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.colorPrimary, (int) R.dimen.elevation, 17));


        } else if (v == whooshButton) {
            topText.setText(getString(R.string.high_frequencies));
            bottomText.setText(getString(R.string.low_frequencies));
            whooshEnabled = true;
            selectedIndex = 2;
            EffectData effectvalue = effects.get(2);
            float[] floats = new float[2];
            floats[0] = (effectvalue.intensity == -0.0F) ? 0.5F : effectvalue.intensity;
            floats[1] = (effectvalue.mix == -0.0F) ? 0.5F : effectvalue.mix;
            surfaceView.setCoordinates(floats);
            activity.superPower.setWhooshValue(floats[0], floats[1]);
            whooshButton.setBackground(DialogUtils.applyCardStyle(whooshButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.colorPrimary, (int) R.dimen.elevation, 17));

        } else if (v == reverbButton) {
            reverbEnabled = true;
            selectedIndex = 3;
            EffectData effectvalue = effects.get(3);
            float[] floats = new float[2];
            floats[0] = (effectvalue.intensity == -0.0F) ? 0.5F : effectvalue.intensity;
            floats[1] = (effectvalue.mix == -0.0F) ? 0.5F : effectvalue.mix;
            surfaceView.setCoordinates(floats);
            activity.superPower.setReverbValue(floats[0], floats[1], 0F, 0F, 0F);
            reverbButton.setBackground(DialogUtils.applyCardStyle(reverbButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.colorPrimary, (int) R.dimen.elevation, 17));

        } else if (v == gateButton) {
            gateEnabled = true;
            selectedIndex = 4;
            EffectData effectvalue = effects.get(4);
            float[] floats = new float[2];
            floats[0] = (effectvalue.intensity == -0.0F) ? 0.5F : effectvalue.intensity;
            floats[1] = (effectvalue.mix == -0.0F) ? 0.5F : effectvalue.mix;
            surfaceView.setCoordinates(floats);
            secondText.setVisibility(View.VISIBLE);
            firstText.setVisibility(View.INVISIBLE);
            // Gate converts x into a stepped level before sending, e.g. 0.5 becomes 0.5 and 0.9
            // becomes 2.0; y is passed unchanged.
            float gateLevel = toGateLevel(floats[0]);
            activity.superPower.setGateValue(gateLevel, floats[1]);
            gateButton.setBackground(DialogUtils.applyCardStyle(gateButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.colorPrimary, (int) R.dimen.elevation, 17));


            // Returns early so that the gate's switch to secondText is not undone by the lines
            // below.
            return;
        }
        // All effects other than gate show firstText.
        secondText.setVisibility(View.INVISIBLE);
        firstText.setVisibility(View.VISIBLE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in fragmentView because onActivityCreated looks up every child view through it.
        fragmentView = inflater.inflate(R.layout.dialog_fx_effects, container, false);
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        // -11 matches no possible selectedIndex, so the check at the end hides the pad only when
        // an enabled effect was actually turned off.
        int index = -11;
        if (v == echoButton) {
            // A long press on an effect that is already off changes nothing in this branch.
            if (echoEnabled) {
                echoEnabled = false;
                index = 0;
                activity.superPower.setEchoOff();
                echoButton.setBackground(DialogUtils.applyCardStyle(reverbButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.shadowColorGrey, (int) R.dimen.elevation, 80));
            }
        } else if (v == flangerButton) {
            if (flangerEnabled) {
                flangerEnabled = false;
                index = 1;
                activity.superPower.setFlangerOff();
                flangerButton.setBackground(DialogUtils.applyCardStyle(reverbButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.shadowColorGrey, (int) R.dimen.elevation, 80));
            }


        } else if (v == whooshButton) {
            if (whooshEnabled) {
                whooshEnabled = false;
                index = 2;
                activity.superPower.setWhooshOff();
                whooshButton.setBackground(DialogUtils.applyCardStyle(reverbButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.shadowColorGrey, (int) R.dimen.elevation, 80));
            }

        } else if (v == reverbButton) {
            if (reverbEnabled) {
                reverbEnabled = false;
                index = 3;
                activity.superPower.setReverbOff();
                reverbButton.setBackground(DialogUtils.applyCardStyle(reverbButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.shadowColorGrey, (int) R.dimen.elevation, 80));
            }

        } else if (v == gateButton) {
            if (gateEnabled) {
                gateEnabled = false;
                index = 4;
                activity.superPower.setGateOff();
                gateButton.setBackground(DialogUtils.applyCardStyle(reverbButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.shadowColorGrey, (int) R.dimen.elevation, 80));
            }

        }



        // With no effect left on, the pad is hidden and the background shown again.
        if (!echoEnabled && !flangerEnabled && !whooshEnabled && !reverbEnabled && !gateEnabled) {
            backgroundView.setVisibility(View.VISIBLE);
            effectsContainer.setVisibility(View.INVISIBLE);
        }
        // Removing the effect being edited also hides the pad; selectedIndex is kept, so a later
        // pad touch would turn that effect back on through applyCoordinates.
        if (index == selectedIndex) {
            backgroundView.setVisibility(View.VISIBLE);
            effectsContainer.setVisibility(View.INVISIBLE);
        }

        // Returning true consumes the long press, so the click handler does not also run for it.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Called by FxTouchListener with the normalized pad position, which is usually 0..1 but can go
     * past the edge while dragging. It saves the position into the selected slot, moves the pad
     * marker and sends the effect to superPower. It also sets the effect's flag again, so touching
     * the pad after a long press turns that effect back on.
     */
    public final void applyCoordinates(float[] coordinates) {
        if (selectedIndex == 0) { //Echo
            EffectData effectvalue = effects.get(0);
            effectvalue.intensity = coordinates[0];
            effectvalue.mix = coordinates[1];
            surfaceView.setCoordinates(coordinates);
            activity.superPower.setEchoValue(coordinates[0], coordinates[1], 0F, 0F, 0F);
            echoEnabled = true;
            echoButton.setBackground(DialogUtils.applyCardStyle(echoButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.colorPrimary, (int) R.dimen.elevation, 17));

        } else if (selectedIndex == 1) {// Flanger
            EffectData effectvalue = effects.get(1);
            effectvalue.intensity = coordinates[0];
            effectvalue.mix = coordinates[1];
            surfaceView.setCoordinates(coordinates);
            activity.superPower.setFlangerValue(coordinates[0], coordinates[1]);
            flangerEnabled = true;
            flangerButton.setBackground(DialogUtils.applyCardStyle(flangerButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.colorPrimary, (int) R.dimen.elevation, 17));
        } else if (selectedIndex == 2) {// Whoosh
            EffectData effectvalue = effects.get(2);
            effectvalue.intensity = coordinates[0];
            effectvalue.mix = coordinates[1];
            surfaceView.setCoordinates(coordinates);
            activity.superPower.setWhooshValue(coordinates[0], coordinates[1]);
            whooshEnabled = true;
            whooshButton.setBackground(DialogUtils.applyCardStyle(whooshButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.colorPrimary, (int) R.dimen.elevation, 17));
        } else if (selectedIndex == 3) {// Reverb
            EffectData effectvalue = effects.get(3);
            effectvalue.intensity = coordinates[0];
            effectvalue.mix = coordinates[1];
            surfaceView.setCoordinates(coordinates);
            activity.superPower.setReverbValue(coordinates[0], coordinates[1], 0F, 0F, 0F);
            reverbEnabled = true;
            reverbButton.setBackground(DialogUtils.applyCardStyle(reverbButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.colorPrimary, (int) R.dimen.elevation, 17));
        } else if (selectedIndex == 4) {

            //Gate
            EffectData effectvalue = effects.get(4);
            effectvalue.intensity = coordinates[0];
            effectvalue.mix = coordinates[1];
            surfaceView.setCoordinates(coordinates);
            // Only the gate converts x, stepping it through toGateLevel; the raw x is still what
            // gets saved in the slot.
            float gateLevel = toGateLevel(coordinates[0]);

            activity.superPower.setGateValue(gateLevel, coordinates[1]);
            gateEnabled = true;
            gateButton.setBackground(DialogUtils.applyCardStyle(gateButton, (int) R.color.backgroundColor, (int) R.dimen.radius_corner, (int) R.color.colorPrimary, (int) R.dimen.elevation, 17));
        }

    }

    // maps the pad position to one of five gate levels
    public final float toGateLevel(float rawValue) {

        int option;
        // Each band includes its upper edge: 0.2 gives 0.125, 0.21 gives 0.25, 0.6 gives 0.5, 0.8
        // gives 1.0 and 1.0 gives 2.0. Values below 0 fall in the first band. Values above 1.0 and
        // NaN get option 2, the middle level.
        if (rawValue <= 0.2f)
            option = 0;
        else if (rawValue <= 0.4f) option = 1;
        else if (rawValue <= 0.6f) option = 2;
        else if (rawValue <= 0.8f) option = 3;
        else if (rawValue <= 1.0f) option = 4;
        else option = 2;

        // Each band doubles the level of the one before: 0.125, 0.25, 0.5, 1.0, 2.0. The default
        // case is never reached because option is always 0 to 4.
        switch (option) {
            case 0:
                return 0.125F;
            case 1:
                return 0.25f;
            case 3:
                return 1.0f;
            case 4:
                return 2.0f;
            case 2:
                return 0.5f;
            default:
                return 0.5f;
        }

    }

}
