/*
 * Handles the answer from the delete-playlist confirmation: on yes it removes the playlist's row
 * from the MediaStore by id and then notifies playlist listeners; on no it does nothing.
 */
package app.playlist.dialogs;

import app.text.StringHelper;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.welronor.musicplayer.models.Playlist;

import java.util.Objects;

import app.settings.PlaylistUtils;
import app.settings.SettingsCallback;

public final class DeletePlaylistConfirm implements SettingsCallback {
    public final DeletePlaylistDialog fragment;
    public final Playlist playlist;


    public DeletePlaylistConfirm(DeletePlaylistDialog fragment, Playlist playlist) {
        this.fragment = fragment;
        this.playlist = playlist;
    }
    @Override
    public final void onResult(boolean confirmed) {
        Fragment dialog= this.fragment;
        Playlist playlist= this.playlist;
        // Fails at once with a NullPointerException if the callback was built without a fragment,
        // before the context is needed.
        Objects.requireNonNull(dialog);
        if (confirmed) {
            long id= playlist.id;
            Context context = dialog.getContext();
            // The playlist id is appended to the playlists table URI so the delete targets that
            // single row; for id 42 the URI ends in /42.
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, id);
            try {
                context.getContentResolver().delete(uri, null, null);
            } catch (Throwable error) {
                // A failed delete is only reported here, and the lists are still told below.
                StringHelper.reportError("", error);
            }
        PlaylistUtils.notifyPlaylistChanged();
        }
    }


}
