/*
 * Handles both buttons of the contact-permission dialog built by
 * AudioTracksFragment.showContactPermissionDialog.
 */
package app.output.tracks;

import android.content.DialogInterface;

public final class ContactPermissionListener implements DialogInterface.OnClickListener {
    public final AudioTracksFragment fragment;

    public ContactPermissionListener(AudioTracksFragment audioTracksFragment) {
        this.fragment = audioTracksFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AudioTracksFragment audioTracksFragment = this.fragment;
        // -1 is DialogInterface.BUTTON_POSITIVE, and 11 is the code onRequestPermissionsResult
        // checks.
        if (which == -1) {
            audioTracksFragment.requestPermissions(new String[]{"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"}, 11);
        }
    }
}
