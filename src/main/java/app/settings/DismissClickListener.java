/*
 * Dialog button handler that passes false to an optional SettingsCallback when clicked; with a
 * null callback the click does nothing.
 */
package app.settings;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final SettingsCallback callback;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(false);
        }
    }

    public DismissClickListener(SettingsCallback callback) {
        this.callback = callback;
    }
}
