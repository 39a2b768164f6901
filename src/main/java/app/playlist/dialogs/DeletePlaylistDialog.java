/*
 * Shows a titled confirmation naming the Playlist stored under "playlist_arg" in the arguments,
 * and passes the answer to DeletePlaylistConfirm, which does the deleting.
 */
package app.playlist.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.welronor.musicplayer.models.Playlist;
import com.ob.audip.R;

import app.util2.DialogUtils;
public class DeletePlaylistDialog extends DialogFragment {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Playlist playlist = getArguments().getParcelable("playlist_arg");
      // The title joins the delete label and the playlist name with one space between them.
      return DialogUtils.createTitledConfirmDialog(getContext(), String.format("%s %s", getString(R.string.delete),playlist.name),getResources().getString(R.string.this_can_not_be_undone),R.string.cancel, R.string.delete, new DeletePlaylistConfirm(this,playlist));

    }
}
