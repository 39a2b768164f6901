package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.welronor.bravevel.pojo.Song;

/**
 * The limiter's OK: reuses limiterSong only when every parameter matches the values it was made
 * with. Otherwise it makes it again and rechecks the filter's button.
 */
public final class RestoreSongDialogListener implements DialogInterface.OnClickListener {

    public final AudioEffects audioEffectsActivity;

    public RestoreSongDialogListener(AudioEffects audioEffectsActivity) {
        this.audioEffectsActivity = audioEffectsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        AudioEffects audioEffects = audioEffectsActivity;
        Song savedSong = audioEffects.limiterSong;

        // All five parameters must equal their saved copies. Changing any one of them makes the
        // cached song stale.
        boolean shouldRestore = savedSong != null &&
                audioEffects.savedMinOneA == audioEffects.minOneValueA &&
                audioEffects.savedMinOneB == audioEffects.minOneValueB &&
                audioEffects.savedMaxEighty == audioEffects.maxEightyValue &&
                audioEffects.savedMaxEightThousand == audioEffects.maxEightThousandValue &&
                audioEffects.savedBoxChecked == audioEffects.boxChecked;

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
