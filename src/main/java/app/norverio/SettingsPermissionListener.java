/*
 * Dialog button listener that follows a permission explanation dialog: it cancels the dialog and
 * then either asks again for the shared storage permissions or sends the user to the app's system
 * settings page, both under request code 101 on the passed activity.
 */
package app.norverio;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.welronor.bravevel.song_picker_new.SongSelector;

import app.ads.BaseActivity;

import java.util.Objects;

public final class SettingsPermissionListener implements DialogInterface.OnClickListener {
    public final SongSelector selector;
    public final boolean requestDirectly;
    public final AppCompatActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.selector;
        boolean b = this.requestDirectly;
        ComponentActivity activity2 = this.activity;
        Objects.requireNonNull(activity);
        dialog.cancel();
        // The branch is fixed at construction: true requests the permissions directly and returns,
        // false opens the settings page.
        if (b) {
            ActivityCompat.requestPermissions(activity2, BaseActivity.permissions, 101);
            return;
        }
        // Open the app's system settings page so the user can grant the permission there
        Intent parseUri = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
        parseUri.addCategory("android.intent.category.DEFAULT");
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, so settings opens in its own task; the package name
        // comes from the selector, while the launch uses the passed activity.
        parseUri.setFlags(268435456);
        activity2.startActivityForResult(parseUri, 101);
    }

    public SettingsPermissionListener(SongSelector selector, boolean requestDirectly, AppCompatActivity activity) {
        this.selector = selector;
        this.requestDirectly = requestDirectly;
        this.activity = activity;
    }
}
