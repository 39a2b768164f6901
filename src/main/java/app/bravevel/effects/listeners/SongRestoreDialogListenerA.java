package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.welronor.bravevel.pojo.Song;

/**
 * The tremolo's OK: reuses tremoloSong when its frequency (tempo) still equals savedValueA.
 * Otherwise it makes it again and does not recheck any button.
 */
public final class SongRestoreDialogListenerA implements DialogInterface.OnClickListener {

    public final AudioEffects audioEffectsActivity;

    public SongRestoreDialogListenerA(AudioEffects audioEffectsActivity) {
        this.audioEffectsActivity = audioEffectsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        AudioEffects audioEffects = audioEffectsActivity;
        Song savedSong = audioEffects.tremoloSong;

        // The cached song is valid only for the parameter value it was produced with.
        boolean shouldRestore = savedSong != null &&
                audioEffects.tempo == audioEffects.savedValueA;

        if (shouldRestore) {
            audioEffects.song = savedSong;
            audioEffects.loadSong();
        } else {
            audioEffects.resetEffect();
        }
    }
}
