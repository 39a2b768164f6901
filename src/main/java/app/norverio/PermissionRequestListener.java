/*
 * Dialog button listener that, on the positive button (which is -1) and on API 23 or later, asks
 * the activity for the contacts write and read permissions with request code 11; any other button,
 * or an older platform, does nothing.
 */
package app.norverio;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import com.welronor.bravevel.song_picker_new.AlbumArtistPlaylistSongActivity;

import java.util.Objects;

public final class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final AlbumArtistPlaylistSongActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        if (which == -1 && Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(new String[]{"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"}, 11);
        }
    }

    public PermissionRequestListener(AlbumArtistPlaylistSongActivity activity) {
        this.activity = activity;
    }
}
