/*
 * Closes the dialog, then either requests the permission list held by BaseActivity at runtime or
 * sends the user to this app's system details screen. Each outcome returns to activity2 under the
 * same code.
 */
package app.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.welronor.bravevel.MainActivity;

import app.ads.BaseActivity;

/**
 * Same flow as StoragePermissionDialogListener, but it asks for BaseActivity.permissions
 * with request code 101.
 */
public final class StorageRequestDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final boolean storagePermission;
    public final Activity activity2;
    public StorageRequestDialogListener(MainActivity activity , boolean storagePermission , Activity activity2){
        this.activity = activity;
        this.storagePermission = storagePermission;
        this.activity2 = activity2;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        int STORAGE_REQUEST_CODE = 101;
        if (this.storagePermission) {
            // The array is read from a static field, so whatever BaseActivity.permissions holds at
            // click time is what gets requested.
            ActivityCompat.requestPermissions(this.activity2, BaseActivity.permissions, STORAGE_REQUEST_CODE );
        } else {
            // The package scheme together with the main activity's package name makes the settings
            // screen open on this app.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", this.activity.getPackageName(), null));
            intent.addCategory("android.intent.category.DEFAULT");
            // setFlags overwrites any existing flags on the intent with this value.
            intent.setFlags(268435456);
            // It is started for a result, so activity2 receives an activity result with code 101
            // when the user comes back from settings.
            this.activity2.startActivityForResult(intent, STORAGE_REQUEST_CODE );
        }
    }
}
