/*
 * Acts on the remove-from-playlist confirmation: on yes it deletes the song's membership row from
 * the given playlist in the MediaStore, shows a toast and notifies playlist listeners; the song
 * file itself is left in place.
 */
package app.playlist.dialogs;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import java.util.Objects;

import app.settings.PlaylistUtils;
import app.settings.SettingsCallback;

public final class RemoveSongConfirm implements SettingsCallback {
    public final RemoveSongDialog fragment;
    public final long playlistId;
    public final Song song;

    public RemoveSongConfirm(RemoveSongDialog fragment, Song song, long playlistId) {
        this.fragment = fragment;
        this.song = song;
        this.playlistId = playlistId;
    }
        @Override
        public final void onResult(boolean confirmed) {
        RemoveSongDialog fragment=this.fragment;
        Song song=this.song;
        long playlistId=this.playlistId;
        Objects.requireNonNull(fragment);
        if (confirmed) {
            Context context=fragment.getActivity();
            long songId=song.id;
            // The playlist's members table is addressed by its id, and audio_id picks the song's
            // entry; a song added twice loses every entry, because all matching rows are deleted.
            Uri uri= MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
            context.getContentResolver().delete(uri, "audio_id = ? ", new String[]{Long.toString(songId)});
            Toast.makeText(context, context.getString(R.string.song_successfully_removed), 0).show();
            PlaylistUtils.notifyPlaylistChanged();
        }

    }
}
