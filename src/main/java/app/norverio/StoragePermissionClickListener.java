/*
 * Click listener that obtains the song selector's storage permissions. When all three entries of
 * BaseActivity.permissions are granted it calls onPermissionsGranted; otherwise it requests them
 * with code 101, unless the app settings record a permanent denial, in which case it shows the
 * selector's explanation dialog instead.
 */
package app.norverio;

import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welronor.bravevel.song_picker_new.SongSelector;
import com.ob.audip.R;

import app.ads.BaseActivity;

import java.util.Objects;

public final class StoragePermissionClickListener implements View.OnClickListener {
    public final SongSelector selector;

    @Override
    public final void onClick(View view) {
        SongSelector selector = this.selector;
        Objects.requireNonNull(selector);
        // Below API 23 the first permission is not checked here; 0 is PERMISSION_GRANTED, and the
        // array must hold at least three entries.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(selector, BaseActivity.permissions[0]) == 0) {
            String[] permissions = BaseActivity.permissions;
            if (ContextCompat.checkSelfPermission(selector, permissions[1]) == 0 && ContextCompat.checkSelfPermission(selector, permissions[2]) == 0) {
                selector.onPermissionsGranted();
                return;
            }
        }
        // Without a recorded permanent denial, all three permissions are checked again and any
        // missing one leads to a request with code 101.
        if (!selector.appSettings.permissionDeniedForever) {
            String[] permissions = BaseActivity.permissions;
            if (ContextCompat.checkSelfPermission(selector, permissions[0]) == 0 && ContextCompat.checkSelfPermission(selector, permissions[1]) == 0 && ContextCompat.checkSelfPermission(selector, permissions[2]) == 0) {
                selector.onPermissionsGranted();
                return;
            } else {
                ActivityCompat.requestPermissions(selector, permissions, 101);
                return;
            }
        }
        // Show an explanation dialog instead of requesting again
        selector.showPermissionDialog(selector, selector.getString(R.string.allow_permission), selector.getString(R.string.app_name) + " " + selector.getString(R.string.both_permission_needed_msg), false);
    }

    public StoragePermissionClickListener(SongSelector selector) {
        this.selector = selector;
    }
}
