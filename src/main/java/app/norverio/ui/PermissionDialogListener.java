/*
 * Click handler for the contacts permission dialog that NorveRioFragment.showPermissionDialog
 * builds, which registers it for both buttons. Only the positive button (-1) acts, by requesting
 * write and read contacts permissions. The negative button (-2) does nothing, so no contact is
 * picked.
 */
package app.norverio.ui;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final NorveRioFragment fragment;

    public PermissionDialogListener(final NorveRioFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final Fragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        if (n == -1) {
            // Request code 11 must match the check in
            // NorveRioFragment.onRequestPermissionsResult, or the grant result is ignored.
            fragment.requestPermissions(new String[] { "android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS" }, 11);
        }
    }
}
