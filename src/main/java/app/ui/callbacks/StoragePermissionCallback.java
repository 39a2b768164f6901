/*
 * Handles the answer to the rationale dialog. Agreeing repeats the storage request, whose result
 * comes back to onRequestPermissionsResult. Declining shows a permission-denied toast and finishes
 * the activity.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.ob.audip.R;

import app.settings.SettingsCallback;

public final class StoragePermissionCallback implements SettingsCallback {
    public final PermissionActivity activity;

    public StoragePermissionCallback(PermissionActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onResult(boolean result) {
        if (result) {
            activity.requestStoragePermission();
        } else {
            Toast.makeText(activity, R.string.permission_denied, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
