/*
 * Shared, stateless dialog click listener whose click does nothing, for buttons that need no
 * action of their own.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int tag = TrimActivitySingleWave.sTag;
    }
}
