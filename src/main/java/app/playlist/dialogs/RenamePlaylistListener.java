/*
 * Applies the name typed into the rename dialog by updating the playlist's row in the MediaStore,
 * matched on its id, and then notifies playlist listeners.
 */
package app.playlist.dialogs;

import app.text.StringHelper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import com.welronor.musicplayer.models.Playlist;

import java.util.Objects;

import app.settings.PlaylistUtils;

public final class RenamePlaylistListener implements MaterialDialog.InputCallback {
    public final RenamePlaylistDialog fragment;
    public final Playlist playlist;

    public RenamePlaylistListener(RenamePlaylistDialog fragment, Playlist playlist) {
        this.fragment = fragment;
        this.playlist = playlist;
    }
        @Override
        public final void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        Fragment fragment=this.fragment;
        Playlist playlist=this.playlist;
        Objects.requireNonNull(fragment);
        // The text is stored as typed, with no trimming and no check for a duplicate name.
        String name=input.toString();

        long id=playlist.id;
        ContentResolver resolver = fragment.getContext().getContentResolver();
        // Only the name column is changed, and the _id=? argument limits the update to this
        // playlist; for id 7 the argument is "7".
        ContentValues values = new ContentValues(1);
        values.put("name", name);
        try {
            resolver.update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values, "_id=?", new String[]{String.valueOf(id)});
        } catch (Throwable error) {
           // A failed update is reported rather than thrown, so the dialog callback returns
           // normally.
           StringHelper.reportError("", error);
        }

        // The lists are told even when the update failed.
        PlaylistUtils.notifyPlaylistChanged();

    }
}
