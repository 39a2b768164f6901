/*
 * Click listener for one preset button: when interactionEnabled is true and superPower is not null
 * it applies presetEffect02 through applyPreset; otherwise the click is ignored.
 */
package app.bravevel.effect.listeners;

import android.view.View;

import com.welronor.bravevel.add_song_effect.AddSongEffect;
import com.welronor.bravevel.superpowered.SuperPower;

public final class PresetClickListener02 implements View.OnClickListener {
    public final AddSongEffect activity;

    public PresetClickListener02(AddSongEffect addSongEffect) {
        this.activity = addSongEffect;
    }

    @Override
    public final void onClick(View view) {
        final AddSongEffect addSongEffect = this.activity;
        SuperPower superPower = addSongEffect.superPower;
        if (addSongEffect.interactionEnabled && superPower != null) {
            // Only when SuperPower is not playing does togglePlayback run and playbackState become
            // 0, before the preset is applied.
            if (!superPower.isPlaying()) {
                addSongEffect.togglePlayback();
                addSongEffect.playbackState = 0;
            }

            addSongEffect.applyPreset(addSongEffect.presetEffect02);
        }
    }
}
