/*
 * Shared dialog button handler: each click reads LanguageDialogFragment.selectedLanguage into a
 * local and takes no other action.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

public final class LogDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one instance serves every dialog.
     */
    public static final LogDialogClickListener INSTANCE = new LogDialogClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int ind) {
        String language = LanguageDialogFragment.selectedLanguage;
    }
}
