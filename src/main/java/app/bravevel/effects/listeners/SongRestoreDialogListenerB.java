package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.welronor.bravevel.pojo.Song;

/**
 * The vibrato's OK: reuses vibratoSong when its frequency (tempo) still equals savedValueD.
 * Otherwise it makes it again and rechecks the filter's button.
 */
public final class SongRestoreDialogListenerB implements DialogInterface.OnClickListener {

    public final AudioEffects audioEffectsActivity;

    public SongRestoreDialogListenerB(AudioEffects audioEffectsActivity) {
        this.audioEffectsActivity = audioEffectsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        AudioEffects audioEffects = audioEffectsActivity;
        Song savedSong = audioEffects.vibratoSong;

        // The cached song is valid only for the parameter value it was produced with.
        boolean shouldRestore = savedSong != null &&
                audioEffects.tempo == audioEffects.savedValueD;

        if (shouldRestore) {
            audioEffects.song = savedSong;
            audioEffects.loadSong();
        } else {
            audioEffects.resetEffect();

            // Runs after resetEffect, so the filter's button ends up selected again.
            audioEffects.getFilterRadio(audioEffects.filterIndex).setChecked(true);
        }
    }
}
