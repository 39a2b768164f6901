package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

/**
 * When modeCount is 0, returns to the default mode. Otherwise reuses savedModeSong if the mode key
 * is unchanged, and if not, discards the changes and rechecks the current mode button.
 */
public final class ModeDialogListener implements DialogInterface.OnClickListener {

    public final AudioEffects audioEffectsActivity;

    public ModeDialogListener(AudioEffects audioEffectsActivity) {
        this.audioEffectsActivity = audioEffectsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        AudioEffects audioEffects = audioEffectsActivity;

        // With modeCount at 0, the mode resets to 0 and the default button is checked.
        if (audioEffects.modeCount == 0) {
            // Reset to the default mode
            audioEffects.mode = 0;
            audioEffects.defaultModeButton.setChecked(true);
        } else {
            // Check if we can restore the saved song
            boolean canRestore = audioEffects.savedModeSong != null &&
                    audioEffects.currentModeKey.equals(audioEffects.savedModeKey);

            if (canRestore) {
                // Reuse the saved song
                audioEffects.song = audioEffects.savedModeSong;
                audioEffects.applySelectedSong();
            } else {
                // Discard and reselect the current mode button
                audioEffects.discardChanges();
                audioEffects.getModeButton(audioEffects.mode).setChecked(true);
            }
        }
    }
}
