/*
 * Dialog button listener that opens a storage management screen, trying the platform's
 * manage-storage action first and falling back to internal storage settings.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

public final class StorageSettingsListener implements DialogInterface.OnClickListener {

    public final androidx.appcompat.app.AppCompatActivity activity;

    public StorageSettingsListener(androidx.appcompat.app.AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        androidx.appcompat.app.AppCompatActivity activity = this.activity;

        try{
            Intent intent = new Intent();
            // Below N_MR1 this block is skipped and the settings screen below opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                intent.setAction("android.os.storage.action.MANAGE_STORAGE");
                activity.startActivity(intent);
                return;
            }
        }catch (Throwable ignored){
            // falls back to the internal storage settings screen below
        }
        try {
            // Request code 5 tags the result returned to the activity; any failure here is
            // swallowed, so the click does not crash.
            activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS), 5);
        }catch (Throwable ignored){

        }

    }

}
