package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.ob.audip.R;

/**
 * Cancel of the write-settings request: tells the user the permission was not given.
 */
public final class PermissionDeniedListener implements DialogInterface.OnClickListener {
    public final Context context;

    public PermissionDeniedListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(context, R.string.setting_permission_not_provided, Toast.LENGTH_LONG).show();
    }
}
