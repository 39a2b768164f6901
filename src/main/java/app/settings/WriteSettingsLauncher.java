/*
 * SettingsCallback that, on a confirmed result, opens the system screen where this app's
 * permission to modify system settings is managed; a declined result does nothing.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.text.StringHelper;

public final class WriteSettingsLauncher implements SettingsCallback {
    public final Context context;

    @Override
    public final void onResult(boolean confirmed) {
        Context context = this.context;
        if (confirmed) {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            // The package: uri opens the settings screen for this app's own package.
            intent.setData(Uri.parse(StringHelper.newBuilder("package:").append(context.getPackageName()).toString()));
            context.startActivity(intent);
        }
    }

    public WriteSettingsLauncher(Context context) {
        this.context = context;
    }
}
