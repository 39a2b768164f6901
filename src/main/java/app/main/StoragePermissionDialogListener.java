/*
 * Dialog button handler that closes the dialog and then either requests the external storage read
 * and write permissions at runtime or opens this app's system details settings screen. Both paths
 * use request code 1001, so the outcome returns to activity2 under that single code.
 */
package app.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.welronor.bravevel.MainActivity;

public final class StoragePermissionDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final boolean storagePermission;
    public final Activity activity2;
    public StoragePermissionDialogListener(MainActivity activity, boolean storagePermission, Activity activity2) {
        this.activity = activity;
        this.storagePermission = storagePermission;
        this.activity2 = activity2;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        int STORAGE_REQUEST_CODE = 1001;
        // When true the permissions are requested at runtime; when false the settings screen is
        // opened so the user can grant them by hand.
        if (this.storagePermission) {
            ActivityCompat.requestPermissions(this.activity2, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, STORAGE_REQUEST_CODE);
        } else {
            // The package name comes from the main activity, while the screen is started from
            // activity2 so that any result returns there.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", this.activity.getPackageName(), null));
            intent.addCategory("android.intent.category.DEFAULT");
            // setFlags replaces any flags already on the intent with this single value.
            intent.setFlags(268435456);
            this.activity2.startActivityForResult(intent, STORAGE_REQUEST_CODE);
        }
    }
}
