/*
 * Handles a dialog button by reusing savedSong5 as the current song when it exists and
 * currentValueE and currentValueF still equal savedValueE and savedValueF. Otherwise it calls
 * resetEffect and checks the radio for filterIndex again.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.welronor.bravevel.pojo.Song;

public final class SongRestoreDialogListenerD implements DialogInterface.OnClickListener {

    public final AudioEffects audioEffectsActivity;

    public SongRestoreDialogListenerD(AudioEffects audioEffectsActivity) {
        this.audioEffectsActivity = audioEffectsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        AudioEffects audioEffects = audioEffectsActivity;
        Song savedSong = audioEffects.savedSong5;

        // A null savedSong5 always leads to the reset path, and both pairs must match, so changing
        // either value on its own discards the saved song.
        boolean shouldRestore = savedSong != null &&
                audioEffects.currentValueE == audioEffects.savedValueE &&
                audioEffects.currentValueF == audioEffects.savedValueF;

        // The reuse path leaves the radios unchanged; only the reset path checks one again.
        if (shouldRestore) {
            audioEffects.song = savedSong;
            audioEffects.loadSong();
        } else {
            audioEffects.resetEffect();

            // Runs after resetEffect, so the current filter's button ends up selected again.
            audioEffects.getFilterRadio(audioEffects.filterIndex).setChecked(true);
        }
    }
}
