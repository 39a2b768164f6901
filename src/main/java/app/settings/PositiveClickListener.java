/*
 * Dialog button handler that reports a confirmed result, true, to an optional SettingsCallback; a
 * null callback makes the click a no-op.
 */
package app.settings;

import android.content.DialogInterface;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final SettingsCallback callback;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(true);
        }
    }

    public PositiveClickListener(SettingsCallback callback) {
        this.callback = callback;
    }
}
