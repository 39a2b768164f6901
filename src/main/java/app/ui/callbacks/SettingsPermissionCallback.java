/*
 * Handles the answer to the dialog shown when storage permission can no longer be requested
 * in-app. Agreeing opens this app's details page in system settings through a package URI, e.g.
 * package:a.b. Declining shows a permission-denied toast. In both cases the activity finishes.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.ob.audip.R;

import app.settings.SettingsCallback;
import app.text.StringHelper;

public final class SettingsPermissionCallback implements SettingsCallback {
    public final PermissionActivity activity;

    public SettingsPermissionCallback(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            // open this app's system settings page so the permission can be granted manually
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(StringHelper.newBuilder("package:").append(activity.getPackageName()).toString()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, 600);
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.permission_denied, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
