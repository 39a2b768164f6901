package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.welronor.bravevel.pojo.Song;

/**
 * Add silence's OK: reuses addSilenceSong only when the length choice and the custom length still
 * match their saved values. Otherwise it makes it again and does not recheck any button.
 */
public final class SongRestoreDialogListenerC implements DialogInterface.OnClickListener {

    public final AudioEffects audioEffectsActivity;

    public SongRestoreDialogListenerC(AudioEffects audioEffectsActivity) {
        this.audioEffectsActivity = audioEffectsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        AudioEffects audioEffects = audioEffectsActivity;
        Song savedSong = audioEffects.addSilenceSong;

        // If either parameter has changed, the cached song no longer matches the settings.
        boolean shouldRestore = savedSong != null &&
                audioEffects.customMode == audioEffects.savedValueB &&
                audioEffects.rangeValue == audioEffects.savedValueC;

        if (shouldRestore) {
            audioEffects.song = savedSong;
            audioEffects.loadSong();
        } else {
            audioEffects.resetEffect();
        }
    }
}
