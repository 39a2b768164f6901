/*
 * Base activity that routes volume keys to the music stream, writes default preferences once, and
 * asks for storage permission on creation. A grant reaches subclasses through
 * onStoragePermissionGranted. A refusal shows a confirm dialog whose answer goes to
 * StoragePermissionCallback, which asks again, or to SettingsPermissionCallback, which opens the
 * app settings. Declining either dialog finishes the activity.
 */
package app.ui.callbacks;

import androidx.appcompat.app.AppCompatActivity;
import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.ob.audip.R;


import app.util2.DialogUtils;
public abstract class PermissionActivity extends AppCompatActivity {

    /**
     * Within this class it is set only by requestStoragePermission: true when write permission was
     * already held at the moment of the check.
     */
    public boolean storagePermissionGranted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        SharedPreferences sharedPreferences;
        String packageName = this.getPackageName();
        // name is the preference file that receives the defaults, e.g. package a.b gives
        // a.b_preferences; the one-time flag lives in a separate file.
        String prefPackageName = packageName + "_";
        String name = prefPackageName + "preferences";
        sharedPreferences = getSharedPreferences("_has_set_default_values", Context.MODE_PRIVATE);
        // After the flag is stored, later launches skip setDefaultValues entirely.
        if (!sharedPreferences.getBoolean("_has_set_default_values", false)) {
            // write the default preference values once
            PreferenceManager.setDefaultValues(this, name, Context.MODE_PRIVATE, R.xml.preferences, true);
            sharedPreferences.edit().putBoolean("_has_set_default_values", true).apply();
        }

        requestStoragePermission();
    }

    public final void requestStoragePermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, but write and read are both requested under code
        // 500, the code onRequestPermissionsResult matches.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            storagePermissionGranted = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 500);
        } else {
            storagePermissionGranted = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 500: {
                // Only the first result decides, and it belongs to the write permission, which is
                // first in the request; an empty array, as on an interrupted request, counts as a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onStoragePermissionGranted();
                } else {
                    // A rationale is offered only while the system still allows prompting, so that
                    // dialog asks again; otherwise the system settings page is the only remaining
                    // way.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        DialogUtils.createTitledConfirmDialog(this,"",getResources().getString(R.string.external_storage_permission_is_needed), R.string.cancel, R.string.grant, new StoragePermissionCallback(PermissionActivity.this)).show();
                    } else {
                        DialogUtils.createTitledConfirmDialog(this, getString(R.string.enable_permission), getResources().getString(R.string.manual_permission_grant_instruction), R.string.cancel, R.string.settings, new SettingsPermissionCallback(PermissionActivity.this)).show();
                    }
                }
            }
        }
    }

    public abstract void onStoragePermissionGranted();

}
