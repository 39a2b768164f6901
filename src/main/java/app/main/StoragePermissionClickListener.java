/*
 * Dialog button handler that shows a long toast built from the app name and the storage permission
 * requirement text, then cancels the dialog. The toast is shown on the context activity while the
 * strings come from owner, and the clicked button index is ignored.
 */
package app.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.welronor.bravevel.MainActivity;
import com.ob.audip.R;

public final class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final MainActivity owner;
    public final Activity context;

    public StoragePermissionClickListener(final MainActivity owner, final Activity context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        Toast.makeText(
                this.context,
                owner.getString(R.string.app_name) + " " + owner.getString(R.string.storage_permission_requirement),
                Toast.LENGTH_LONG)
                .show();
        dialogInterface.cancel();
    }
}
