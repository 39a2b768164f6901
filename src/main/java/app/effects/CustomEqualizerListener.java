/*
 * Turns moves on five custom-effect bars into player settings. Each bar's Integer tag picks low,
 * mid, high, tempo or pitch, and the new value is stored on the activity. The full set is then
 * resent to the player and shown as text. All five values live on the activity, so every call
 * sends the latest value of each.
 */
package app.effects;

import com.welronor.bravevel.magic.view.eqView.ColorProgressBar;
import com.welronor.bravevel.mixing.MixingActivity;
import com.welronor.bravevel.mixing.eqView.MixingEffectViewCustom;

import app.util.MediaUtils;

public final class CustomEqualizerListener implements com.welronor.bravevel.magic.view.eqView.ColorProgressBar.OnColorChangeListener {
    public final MixingActivity activity;
    public final MixingEffectViewCustom effectView;

    public CustomEqualizerListener(MixingActivity activity, MixingEffectViewCustom mixingEffectViewCustom) {
        this.activity = activity;
        this.effectView = mixingEffectViewCustom;
    }

    @Override
    public final void onColorChanged(ColorProgressBar colorProgressBar, boolean fromUser, float f) {
        MixingActivity mixingActivity = this.activity;
        MixingEffectViewCustom mixingEffectViewCustom = this.effectView;
        // The tag must be an Integer; a tag outside 0 to 4 changes nothing but still resends the
        // current values.
        int tag = (int)(((Integer)((ColorProgressBar)colorProgressBar).getTag()));
        // Zero is never passed on to the player
        float value = f == 0.0f ? 0.01f : f;
        if(tag == 0) {
            mixingActivity.customLow = value;
        }
        else if(tag == 1) {
            mixingActivity.customMid = value;
        }
        else if(tag == 2) {
            mixingActivity.customHigh = value;
        }
        else if(tag == 3) {
            // A zero tempo reading arrives here as 0.01 and is raised to 0.15, so tempo bottoms
            // out at 0.3; a reading of 0.5 gives 1.0.
            if(value == 0.01f) {
                value = 0.15f;
            }
            mixingActivity.customTempo = 2.0f * value;
        }
        else if(tag == 4) {
            // Truncates, so 0.5 gives 12, which is applied and shown as 0.
            mixingActivity.customPitch = (int)(value * 24.0f);
        }
        // Pitch is stored as 0..24 and applied as -12..12
        mixingActivity.superPower.setCustom(true, mixingActivity.customTempo, mixingActivity.customPitch - 12, 0.0f, 0.0f, 0.0f, mixingActivity.customLow, mixingActivity.customMid, mixingActivity.customHigh);
        mixingEffectViewCustom.setValueTexts(MediaUtils.formatDecimal(mixingActivity.customLow), MediaUtils.formatDecimal(mixingActivity.customMid), MediaUtils.formatDecimal(mixingActivity.customHigh), MediaUtils.formatDecimal(mixingActivity.customTempo), MediaUtils.formatDecimal(mixingActivity.customPitch - 12));
    }
}
