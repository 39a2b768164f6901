/*
 * Maps moves on five shared bars to the parameters of whichever effect the activity has selected.
 * selectedEffect picks the effect and is also its index into effectSettings. Each bar's Integer
 * tag (0 to 4) picks the EqualizerBand field to update, after the reading is scaled and some ends
 * are clamped. The whole band is then sent to the player and shown as text, so fields left
 * untouched keep their last values.
 */
package app.effects;

import app.text.StringHelper;

import com.welronor.bravevel.magic.view.eqView.ColorProgressBar;
import com.welronor.bravevel.mixing.MixingActivity;
import com.welronor.bravevel.mixing.eqView.MixingEffectViewCustom;

import java.util.Locale;

public final class EffectValueChangeListener implements com.welronor.bravevel.magic.view.eqView.ColorProgressBar.OnColorChangeListener {
    public final MixingActivity activity;

    public EffectValueChangeListener(MixingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorChanged(ColorProgressBar colorProgressBar, boolean fromUser, float f) {
        MixingActivity mixingActivity = this.activity;
        Integer tag = (Integer)((ColorProgressBar)colorProgressBar).getTag();
        // Only 0, 3, 13, 14 and 15 are handled; any other selected effect changes nothing.
        int effect = mixingActivity.selectedEffect;
        // Echo
        if(effect == 0) {
            // The band's min, max, default, step and current fields hold five effect parameters in
            // bar order, passed positionally to the player.
            EqualizerBand echo = mixingActivity.effectSettings.get(0);
            if(((int)tag) == 0) {
                echo.minValue = f;
            }
            else if(((int)tag) == 1) {
                echo.maxValue = f;
            }
            else if(((int)tag) == 2) {
                // Scales by 250 with a floor of 40, so 0.1 gives 25, which is raised to 40, and
                // 0.5 gives 125.
                float scaled = 250.0f * f;
                if(scaled < 40.0f) {
                    scaled = 40.0f;
                }
                echo.defaultValue = scaled;
            }
            else if(((int)tag) == 3) {
                // Doubles the reading with a floor of 0.03125, so 0.01 gives 0.02, which is raised
                // to 0.03125.
                float scaled = 2.0f * f;
                if(scaled < 0.03125f) {
                    scaled = 0.03125f;
                }
                echo.stepValue = scaled;
            }
            else if(((int)tag) == 4) {
                // Capped just below 1, so a full reading of 1.0 is stored as 0.99.
                if(f >= 1.0f) {
                    f = 0.99f;
                }
                echo.currentValue = f;
            }
            mixingActivity.superPower.setEchoValue(echo.minValue, echo.maxValue, echo.defaultValue, echo.stepValue, echo.currentValue);
            // Locale.US keeps a dot as the decimal separator whatever the device language.
            mixingActivity.effectView.setValueTexts(String.format(Locale.US, "%.2f", echo.minValue), String.format(Locale.US, "%.2f", echo.maxValue), String.format(Locale.US, "%.2f", echo.defaultValue), String.format(Locale.US, "%.2f", echo.stepValue), String.format(Locale.US, "%.2f", echo.currentValue));
        }
        // Reverb
        if(effect == 3) {
            // Tags 0 to 3 pass through unscaled; only tag 4 is scaled.
            EqualizerBand reverb = mixingActivity.effectSettings.get(3);
            if(((int)tag) == 0) {
                reverb.minValue = f;
            }
            else if(((int)tag) == 1) {
                reverb.maxValue = f;
            }
            else if(((int)tag) == 2) {
                reverb.defaultValue = f;
            }
            else if(((int)tag) == 3) {
                reverb.stepValue = f;
            }
            else if(((int)tag) == 4) {
                // Scaled by 500 and shown with an ms suffix, so 0.2 gives 100.0ms.
                reverb.currentValue = 500.0f * f;
            }
            mixingActivity.superPower.setReverbValue(reverb.minValue, reverb.maxValue, reverb.defaultValue, reverb.stepValue, reverb.currentValue);
            mixingActivity.effectView.setValueTexts(String.format(Locale.US, "%.2f", reverb.minValue), String.format(Locale.US, "%.2f", reverb.maxValue), String.format(Locale.US, "%.2f", reverb.defaultValue), String.format(Locale.US, "%.2f", reverb.stepValue), StringHelper.appendFormatted(Locale.US, "%.1f", new Object[]{reverb.currentValue}, new StringBuilder(), "ms"));
        }
        // Spatializer
        if(effect == 13) {
            EqualizerBand spatializer = mixingActivity.effectSettings.get(13);
            if(((int)tag) == 0) {
                spatializer.minValue = f;
            }
            else if(((int)tag) == 1) {
                // Scales by 360, so 0.25 gives 90.
                spatializer.maxValue = 360.0f * f;
            }
            else if(((int)tag) == 2) {
                // Centred on zero: 0 gives -90, 0.5 gives 0 and 1 gives 90.
                spatializer.defaultValue = 180.0f * f - 90.0f;
            }
            else if(((int)tag) == 3) {
                spatializer.stepValue = f;
            }
            else if(((int)tag) == 4) {
                spatializer.currentValue = f;
            }
            mixingActivity.superPower.setSpatializer(spatializer.minValue, spatializer.maxValue, spatializer.defaultValue, spatializer.stepValue, spatializer.currentValue);
            mixingActivity.effectView.setValueTexts(String.format(Locale.US, "%.2f", spatializer.minValue), String.format(Locale.US, "%.2f", spatializer.maxValue), String.format(Locale.US, "%.2f", spatializer.defaultValue), String.format(Locale.US, "%.2f", spatializer.stepValue), String.format(Locale.US, "%.2f", spatializer.currentValue));
        }
        // Limiter
        if(effect == 14) {
            // Uses only tags 0, 2 and 4 and sends three values; tags 1 and 3 are ignored and their
            // text slots are left blank.
            EqualizerBand limiter = mixingActivity.effectSettings.get(14);
            if(((int)tag) == 0) {
                // Tags 0 and 2 both scale by -40, so 0.5 gives -20, and larger readings give more
                // negative values.
                limiter.minValue = -40.0f * f;
            }
            else if(((int)tag) == 2) {
                limiter.maxValue = -40.0f * f;
            }
            else if(((int)tag) == 4) {
                // Scales by 1.6 with a floor of 0.1 and is shown times 1000, so 0.5 gives 0.8,
                // shown as 800.00 ms.
                float scaled = 1.6f * f;
                if(scaled < 0.1f) {
                    scaled = 0.1f;
                }
                limiter.defaultValue = scaled;
            }
            mixingActivity.superPower.setLimiterValue(limiter.minValue, limiter.maxValue, limiter.defaultValue);
            mixingActivity.effectView.setValueTexts(String.format(Locale.US, "%.2f", limiter.minValue), "", String.format(Locale.US, "%.2f", limiter.maxValue), "", StringHelper.appendFormatted(Locale.US, "%.2f", new Object[]{limiter.defaultValue * 1000.0f}, new StringBuilder(), " ms"));
        }
        // Compressor
        else if(effect == 15) {
            EqualizerBand compressor = mixingActivity.effectSettings.get(15);
            if(((int)tag) == 0) {
                // Centred on zero: 0 gives -24, 0.5 gives 0 and 1 gives 24.
                compressor.minValue = 48.0f * f - 24.0f;
            }
            else if(((int)tag) == 1) {
                compressor.maxValue = f;
            }
            else if(((int)tag) == 2) {
                // Tags 1 and 2 are shown times 1000 as whole ms, so a tag-2 reading of 0.25 stores
                // 1.0 and displays 1000ms.
                compressor.defaultValue = 4.0f * f;
            }
            else if(((int)tag) == 3) {
                // Scales by 10, and anything at or below 1 becomes 1; it is shown as a ratio, so
                // 0.5 gives 5/1.
                float scaled = 10.0f * f;
                if(scaled <= 1.0f) {
                    scaled = 1.0f;
                }
                compressor.stepValue = scaled;
            }
            else if(((int)tag) == 4) {
                // Scales by 40 and is shown in db, so 0.5 gives 20.00db.
                compressor.currentValue = 40.0f * f;
            }
            mixingActivity.superPower.setCompressorValue(compressor.minValue, compressor.maxValue, compressor.defaultValue, compressor.stepValue, compressor.currentValue);
            MixingEffectViewCustom effectView = mixingActivity.effectView;
            Locale locale = Locale.US;
            effectView.setValueTexts(String.format(locale, "%.2f", compressor.minValue), StringHelper.appendFormatted(locale, "%.0f", new Object[]{compressor.maxValue * 1000.0f}, new StringBuilder(), "ms"), StringHelper.appendFormatted(Locale.US, "%.0f", new Object[]{compressor.defaultValue * 1000.0f}, new StringBuilder(), "ms"), StringHelper.appendFormatted(Locale.US, "%.0f", new Object[]{compressor.stepValue}, new StringBuilder(), "/1"), StringHelper.appendFormatted(Locale.US, "%.2f", new Object[]{compressor.currentValue}, new StringBuilder(), "db"));
        }
    }
}
