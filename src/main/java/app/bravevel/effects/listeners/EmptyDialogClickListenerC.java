/*
 * Dialog button handler offered as a shared static instance, which works since it has no fields;
 * its clicks only read AudioEffects.NAMES.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class EmptyDialogClickListenerC implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListenerC instance = new EmptyDialogClickListenerC();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String[] names = AudioEffects.NAMES;
    }
}
