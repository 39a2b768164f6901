/*
 * Stateless button handler shared through one instance that does nothing itself. Closing is left
 * to AlertDialog, which dismisses after a button click.
 */
package app.trim.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    
    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        int did = TrimActivityDoubleWave.stateFlag;
    }
}
