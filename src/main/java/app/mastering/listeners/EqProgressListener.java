/*
 * Maps slider movement onto the settings of the currently selected effect. The bar's Integer tag
 * picks which of five fields of that effect's shared settings entry to update. The raw progress is
 * scaled and clamped per effect, then every field of the entry is sent to the audio engine and
 * shown as formatted text in the effect panel. Only effects 0, 3, 13, 14 and 15 react, and any
 * other selection leaves everything unchanged. The entries live on the activity, so values persist
 * between calls.
 */
package app.mastering.listeners;

import com.welronor.bravevel.magic.view.eqView.ColorProgressBar;
import com.welronor.bravevel.mixing.eqView.MixingEffectViewCustom;
import com.welronor.bravevel.sound_mastering.SoundMasteringActivity;

import app.effects.EqualizerBand;
import app.text.StringHelper;

import java.util.Locale;

public final class EqProgressListener implements ColorProgressBar.OnColorChangeListener {
    public final SoundMasteringActivity activity;

    public EqProgressListener(SoundMasteringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(ColorProgressBar colorProgressBar, boolean isPressed, float progress) {
        // Values here go to setEchoValue. Tags 2 and 3 are scaled and then floored: progress 0.1
        // on tag 2 gives 25, which is raised to 40, and progress 0.01 on tag 3 gives 0.02, which
        // is raised to 0.03125.
        if (activity.selectedEffect == 0) {
            EqualizerBand item = activity.effectSettings.get(0);

            // The tag must be an Integer. A null tag fails on unboxing and a tag of another type
            // fails on the cast, both with an exception.
            if ((Integer) colorProgressBar.getTag() == 0) {
                item.minValue = progress;
            } else if ((Integer) colorProgressBar.getTag() == 1) {
                item.maxValue = progress;
            } else if ((Integer) colorProgressBar.getTag() == 2) {
                float defaultValue = progress * 250;
                if (defaultValue < 40) {
                    defaultValue = 40;
                }
                item.defaultValue = defaultValue;
            } else if ((Integer) colorProgressBar.getTag() == 3) {
                float defaultValue = progress * 2;
                if (defaultValue < 0.03125f) {
                    defaultValue = 0.03125f;
                }
                item.stepValue = defaultValue;
            } else if ((Integer) colorProgressBar.getTag() == 4) {
                float defaultValue = progress;
                // The current value is capped just below 1, so progress 1.0 stores 0.99.
                if (progress >= 1f) {
                    defaultValue = 0.99f;
                }
                item.currentValue = defaultValue;
            }
            // All five fields are sent on every change, not just the one that moved, so the others
            // keep their last stored values.
            activity.superPower.setEchoValue(item.minValue, item.maxValue, item.defaultValue, item.stepValue, item.currentValue);
            MixingEffectViewCustom view = activity.mixingEffectView;
            view.setValueTexts(String.format(Locale.US, "%.2f", item.minValue), String.format(Locale.US, "%.2f", item.maxValue), String.format(Locale.US, "%.2f", item.defaultValue), String.format(Locale.US, "%.2f", item.stepValue), String.format(Locale.US, "%.2f", item.currentValue));
        }


        // Only tag 4 is scaled here: progress 0.5 gives 250, formatted with one decimal alongside
        // an ms label. The other four fields take the raw progress.
        if (activity.selectedEffect == 3) {
            EqualizerBand item = activity.effectSettings.get(3);
            if ((Integer) colorProgressBar.getTag() == 0) {
                item.minValue = progress;
            } else if ((Integer) colorProgressBar.getTag() == 1) {
                item.maxValue = progress;
            } else if ((Integer) colorProgressBar.getTag() == 2) {
                item.defaultValue = progress;
            } else if ((Integer) colorProgressBar.getTag() == 3) {
                item.stepValue = progress;
            } else if ((Integer) colorProgressBar.getTag() == 4) {
                item.currentValue = progress * 500;
            }
            activity.superPower.setReverbValue(item.minValue, item.maxValue, item.defaultValue, item.stepValue, item.currentValue);
            MixingEffectViewCustom view = activity.mixingEffectView;
            view.setValueTexts(String.format(Locale.US, "%.2f", item.minValue), String.format(Locale.US, "%.2f", item.maxValue), String.format(Locale.US, "%.2f", item.defaultValue), String.format(Locale.US, "%.2f", item.stepValue), StringHelper.appendFormatted(Locale.US, "%.1f", new Object[]{item.currentValue}, new StringBuilder(), "ms"));
        }


        // Tag 1 spans 0 to 360 as progress goes from 0 to 1. Tag 2 spans -90 to 90: progress 0.25
        // gives -90 + 45 = -45.
        if (activity.selectedEffect == 13) {
            EqualizerBand item = activity.effectSettings.get(13);

            if ((Integer) colorProgressBar.getTag() == 0) {
                item.minValue = progress;
            } else if ((Integer) colorProgressBar.getTag() == 1) {
                item.maxValue = progress * 360;
            } else if ((Integer) colorProgressBar.getTag() == 2) {
                item.defaultValue = (-90) + progress * 180;
            } else if ((Integer) colorProgressBar.getTag() == 3) {
                item.stepValue = progress;
            } else if ((Integer) colorProgressBar.getTag() == 4) {
                item.currentValue = progress;
            }
            activity.superPower.setSpatializer(item.minValue, item.maxValue, item.defaultValue, item.stepValue, item.currentValue);
            MixingEffectViewCustom view = activity.mixingEffectView;
            view.setValueTexts(String.format(Locale.US, "%.2f", item.minValue), String.format(Locale.US, "%.2f", item.maxValue), String.format(Locale.US, "%.2f", item.defaultValue), String.format(Locale.US, "%.2f", item.stepValue), String.format(Locale.US, "%.2f", item.currentValue));
        }


        // Only tags 0, 2 and 4 are handled, and the second and fourth text slots are left blank.
        // Tag 2 writes maxValue and tag 4 writes defaultValue, matching the three arguments of
        // setLimiterValue. Tags 0 and 2 scale from 0 down to -40, so progress 0.5 gives -20. Tag 4
        // is floored at 0.1 and shown multiplied by 1000, so 0.1 reads as 100.00 with an ms label.
        if (activity.selectedEffect == 14) {
            EqualizerBand item = activity.effectSettings.get(14);

            if ((Integer) colorProgressBar.getTag() == 0) {
                item.minValue = progress * -40;
            } else if ((Integer) colorProgressBar.getTag() == 2) {
                item.maxValue = progress * -40;
            } else if ((Integer) colorProgressBar.getTag() == 4) {
                float defaultValue = progress * 1.6F;
                if (defaultValue < 0.1f) {
                    defaultValue = 0.1f;
                }
                item.defaultValue = defaultValue;
            }
            activity.superPower.setLimiterValue(item.minValue, item.maxValue, item.defaultValue);
            MixingEffectViewCustom view = activity.mixingEffectView;
            view.setValueTexts(String.format(Locale.US, "%.2f", item.minValue), "", String.format(Locale.US, "%.2f", item.maxValue), "", StringHelper.appendFormatted(Locale.US, "%.2f", new Object[]{item.defaultValue * 1000f}, new StringBuilder(), " ms"));
        } else if (activity.selectedEffect == 15) {
            EqualizerBand item = activity.effectSettings.get(15);
            if ((Integer) colorProgressBar.getTag() == 0) {
                item.minValue = progress * 48 - 24;
            } else if ((Integer) colorProgressBar.getTag() == 1) {
                item.maxValue = progress;
            } else if ((Integer) colorProgressBar.getTag() == 2) {
                item.defaultValue = progress * 4;
            } else if ((Integer) colorProgressBar.getTag() == 3) {
                float defaultValue = progress * 10;
                if (defaultValue <= 1f) {
                    defaultValue = 1f;
                }
                item.stepValue = defaultValue;
            } else if ((Integer) colorProgressBar.getTag() == 4) {
                item.currentValue = progress * 40;
            }
            activity.superPower.setCompressorValue(item.minValue, item.maxValue, item.defaultValue, item.stepValue, item.currentValue);
            MixingEffectViewCustom view = activity.mixingEffectView;
            view.setValueTexts(String.format(Locale.US, "%.2f", item.minValue), StringHelper.appendFormatted(Locale.US, "%.0f", new Object[]{item.maxValue * 1000f}, new StringBuilder(), "ms"), StringHelper.appendFormatted(Locale.US, "%.0f", new Object[]{item.defaultValue * 1000f}, new StringBuilder(), "ms"), StringHelper.appendFormatted(Locale.US, "%.0f", new Object[]{item.stepValue}, new StringBuilder(), "/1"), StringHelper.appendFormatted(Locale.US, "%.2f", new Object[]{item.currentValue}, new StringBuilder(), "db"));
        }
    }
}
