/*
 * Stateless button handler shared through one instance. It cancels the dialog, so any
 * OnCancelListener set on that dialog also runs.
 */
package app.trim.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    
    public static final CancelClickListener instance = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        int did = TrimActivityDoubleWave.stateFlag;
        dialogInterface.cancel();
    }
}
