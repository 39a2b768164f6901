/*
 * Builds a list dialog whose first row starts a new playlist and whose other rows name the
 * existing playlists, for adding the song ids passed in through newInstance. The ids travel in the
 * fragment arguments under "song_ids" and are read back in onCreateDialog. They are then handed,
 * with the loaded playlist list, to PlaylistSelectListener, which maps the tapped row back to a
 * playlist.
 */
package app.playlist.dialogs;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welronor.musicplayer.models.Playlist;
import com.ob.audip.R;

import java.util.ArrayList;
import java.util.Collections;

import media.loader.PlaylistLoader;

public class AddToPlaylistDialog extends DialogFragment {

    public static AddToPlaylistDialog newInstance(long[] songIds) {
        Bundle args = new Bundle();
        AddToPlaylistDialog dialog = new AddToPlaylistDialog();
        args.putLongArray("song_ids", songIds);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        long[] songIds = getArguments().getLongArray("song_ids");

        Cursor playlistsCursor = PlaylistLoader.queryPlaylists(getContext(), null, null);
        final ArrayList playlists = PlaylistLoader.loadPlaylists(playlistsCursor,getContext(),false);
        // One slot more than there are playlists, for the leading new-playlist row; with three
        // playlists the array has four entries, and row 2 names playlists.get(1).
        String[] items = new String[playlists.size() + 1];

        // The first entry creates a new playlist; existing playlists follow
        items[0] = getString(R.string.new_playlist);
        for (int i = 0; i < playlists.size(); i++) {
            items[i + 1] = ((Playlist) playlists.get(i)).name;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.title(getString(R.string.add_to_playlist));
        ArrayList<String> itemL = new ArrayList<>();
        Collections.addAll(itemL, items);
        builder.items(itemL);
        builder.itemsCallback(new PlaylistSelectListener(this,songIds,playlists));
        return builder.build();
    }
}
