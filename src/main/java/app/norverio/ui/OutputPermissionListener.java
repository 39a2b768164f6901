/*
 * Button handler for an OutputFragment's dialog. Only the positive button (-1) acts: it asks for
 * write and read contacts permissions with request code 11. The answer comes back through that
 * fragment's onRequestPermissionsResult. Any other button does nothing here.
 */
package app.norverio.ui;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.welronor.bravevel.song_picker_new.fragment.OutputFragment;

import java.util.Objects;

public final class OutputPermissionListener implements DialogInterface.OnClickListener {
    public final OutputFragment fragment;

    public OutputPermissionListener(final OutputFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final Fragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        if (n == -1) {
            fragment.requestPermissions(new String[] { "android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS" }, 11);
        }
    }
}
