/*
 * Click listener for one preset button: when interactionEnabled is true and superPower is not null
 * it applies presetEffect13 through applyPreset; otherwise nothing happens.
 */
package app.bravevel.effect.listeners;

import android.view.View;

import com.welronor.bravevel.add_song_effect.AddSongEffect;
import com.welronor.bravevel.superpowered.SuperPower;

public final class PresetClickListener13 implements View.OnClickListener {
    public final AddSongEffect activity;

    public PresetClickListener13(AddSongEffect addSongEffect) {
        this.activity = addSongEffect;
    }

    @Override
    public final void onClick(View view) {
        final AddSongEffect host = this.activity;
        SuperPower superPower = host.superPower;
        if (host.interactionEnabled && superPower != null) {
            // Only when SuperPower is not playing does togglePlayback run and playbackState become
            // 0, before the preset is applied.
            if (!superPower.isPlaying()) {
                host.togglePlayback();
                host.playbackState = 0;
            }

            host.applyPreset(host.presetEffect13);
        }
    }
}
