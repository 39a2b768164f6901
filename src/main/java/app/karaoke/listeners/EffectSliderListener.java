/*
 * Applies one effect slider's change and pushes the full set to the player. The slider's tag
 * selects the field: 0 to 2 are the three gains, 3 is tempo and 4 is pitch. Every value is then
 * resent and shown as text.
 */
package app.karaoke.listeners;

import app.util.MediaUtils;

import com.welronor.bravevel.karaoke.AudioKaraoke;
import com.welronor.bravevel.magic.view.eqView.ColorProgressBar;
import com.welronor.bravevel.mixing.eqView.MixingEffectViewCustom;

public final class EffectSliderListener implements ColorProgressBar.OnColorChangeListener
{
    private final AudioKaraoke karaoke;
    private final MixingEffectViewCustom mixingView;

    public EffectSliderListener(AudioKaraoke karaoke, MixingEffectViewCustom mixingView)
    {
        this.karaoke = karaoke;
        this.mixingView = mixingView;
    }

    @Override
    public final void onColorChanged(ColorProgressBar progressBar, boolean fromUser, float progress)
    {
        int index = (int) progressBar.getTag();
        // A zero value is raised to 0.01, so no field is set from exactly zero.
        if (progress == 0)
            progress = 0.01f;
        switch (index)
        {
            case 0:
                karaoke.lowGain = progress;
                break;

            case 1:
                karaoke.midGain = progress;
                break;

            case 2:
                karaoke.highGain = progress;
                break;

            case 3:
                // At zero the tempo value becomes 0.15, so tempo never drops below 0.3; progress
                // 0.5 gives tempo 1.0.
                if (progress == 0.01f)
                    progress = 0.15f;
                karaoke.tempo = 2 * progress;
                break;

            case 4:
                // Progress 0.5 yields 12, sent to the player as 0 after subtracting 12; progress 0
                // becomes 0.01, giving 0, sent as -12.
                karaoke.pitch = (int) (progress * 24.f);
                break;
        }

        karaoke.player.setCustom(true, karaoke.tempo, karaoke.pitch - 12, 0.f, 0.f, 0.f, karaoke.lowGain, karaoke.midGain, karaoke.highGain);
        mixingView.setValueTexts(MediaUtils.formatDecimal(karaoke.lowGain), MediaUtils.formatDecimal(karaoke.midGain),
                MediaUtils.formatDecimal(karaoke.highGain), MediaUtils.formatDecimal(karaoke.tempo),
                MediaUtils.formatDecimal(karaoke.pitch - 12));
    }
}
