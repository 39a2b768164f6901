/*
 * Handles a dialog click with one shared INSTANCE; the click only reads AudioEffects.options into
 * a local and changes no state.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class NoOpDialogListenerD implements DialogInterface.OnClickListener {

    public static final NoOpDialogListenerD INSTANCE = new NoOpDialogListenerD();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No action on click
        String[] options = AudioEffects.options;
    }
}
