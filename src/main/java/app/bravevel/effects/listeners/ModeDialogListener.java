package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

/**
 * When the compand preset is 0 (no compand stage), returns to no filter. Otherwise reuses
 * compandSong if its filter string is unchanged, and if not, makes it again and rechecks the
 * filter's button.
 */
public final class ModeDialogListener implements DialogInterface.OnClickListener {

    public final AudioEffects audioEffectsActivity;

    public ModeDialogListener(AudioEffects audioEffectsActivity) {
        this.audioEffectsActivity = audioEffectsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        AudioEffects audioEffects = audioEffectsActivity;

        // With preset 0, the filter resets to 0 and the no-filter button is checked.
        if (audioEffects.compandPreset == 0) {
            // Reset to the default mode
            audioEffects.filterIndex = 0;
            audioEffects.noFilterRadio.setChecked(true);
        } else {
            // Check if we can restore the saved song
            boolean canRestore = audioEffects.compandSong != null &&
                    audioEffects.compandFilter.equals(audioEffects.savedModeKey);

            if (canRestore) {
                // Reuse the saved song
                audioEffects.song = audioEffects.compandSong;
                audioEffects.loadSong();
            } else {
                // Discard and reselect the current mode button
                audioEffects.resetEffect();
                audioEffects.getFilterRadio(audioEffects.filterIndex).setChecked(true);
            }
        }
    }
}
