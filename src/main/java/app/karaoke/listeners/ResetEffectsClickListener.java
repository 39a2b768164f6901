/*
 * Restores the default effect settings. It plays the refresh view's animation, sets tempo to 1 and
 * the three gains to 0.5, moves all five sliders to 0.5, and resends the values to the player.
 */
package app.karaoke.listeners;

import android.view.View;

import com.welronor.bravevel.fensaria.ENRefreshView;
import com.welronor.bravevel.karaoke.AudioKaraoke;
import com.welronor.bravevel.mixing.eqView.MixingEffectViewCustom;

public final class ResetEffectsClickListener implements View.OnClickListener
{
    private final AudioKaraoke karaoke;
    private final ENRefreshView refreshView;
    private final MixingEffectViewCustom mixingView;

    public ResetEffectsClickListener(AudioKaraoke karaoke, ENRefreshView refreshView, MixingEffectViewCustom mixingView)
    {
        this.karaoke = karaoke;
        this.refreshView = refreshView;
        this.mixingView = mixingView;
    }

    @Override
    public final void onClick(View v)
    {
        refreshView.startRefresh();
        karaoke.tempo = 1f;
        karaoke.lowGain = .5f;
        karaoke.midGain = .5f;
        karaoke.highGain = .5f;
        mixingView.setSliderValues(.5f, .5f, .5f, .5f, .5f);
        // The pitch field keeps its value and is sent minus 12. Tempo 1 matches the tempo slider
        // at 0.5, since tempo is twice the slider value.
        karaoke.player.setCustom(true, karaoke.tempo, karaoke.pitch - 12, 0.0f, 0.0f, 0.0f, karaoke.lowGain, karaoke.midGain, karaoke.highGain);
    }
}
