/*
 * Receives the row tapped in the add-to-playlist list and either opens the new-playlist dialog
 * with the same songs or adds the songs straight to the chosen playlist.
 */
package app.playlist.dialogs;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welronor.musicplayer.models.Playlist;

import java.util.ArrayList;

import app.settings.PlaylistUtils;

public final class PlaylistSelectListener implements MaterialDialog.ListCallback {
    public final AddToPlaylistDialog dialog;
    public final long[] songIds;
    /**
     * Kept in the same order as the dialog's rows without the leading new-playlist row, so every
     * index is shifted by one.
     */
    public final ArrayList playlists;

    public PlaylistSelectListener(AddToPlaylistDialog dialog, long[] songIds, ArrayList playlists) {
        this.dialog =dialog;
        this.songIds =songIds;
        this.playlists =playlists;
    }

    /**
     * Item 0 opens the new-playlist dialog with the songs; any other item adds them to
     * playlists.get(position - 1).
     */
    @Override
    public void onSelection(MaterialDialog materialDialog, View itemView, int position, CharSequence text) {
        if (position == 0) {
            // The song ids pass on unchanged, so the new playlist receives them once it is
            // created.
            NewPlaylistDialog.newInstance(songIds).show(dialog.getParentFragmentManager(), "NEW_PLAY_LIST");
        } else {
            PlaylistUtils.addToPlaylist((AppCompatActivity) dialog.getActivity(), songIds,
                    ((Playlist) playlists.get(position - 1)).id);
        }
    }
}
