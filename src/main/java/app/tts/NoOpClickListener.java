/*
 * A shared, stateless dialog button handler that does nothing, so pressing the button only closes
 * its dialog.
 */
package app.tts;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
