/*
 * Dialog button handler that reports a declined result, false, to an optional SettingsCallback; a
 * null callback makes the click a no-op.
 */
package app.settings;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final SettingsCallback callback;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(false);
        }
    }

    public NegativeClickListener(SettingsCallback callback) {
        this.callback = callback;
    }
}
