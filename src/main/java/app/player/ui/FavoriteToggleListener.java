/*
 * Toggles the current song in a favorites playlist that has a fixed name, creating that playlist
 * the first time it is needed. Afterwards it always refreshes the fragment's favorite icon.
 */
package app.player.ui;

import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import app.settings.PlaylistUtils;
import app.notification.PlaybackController;

import java.util.Objects;

public final class FavoriteToggleListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public FavoriteToggleListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PlayerFragment playerFragment = fragment;
        Objects.requireNonNull(playerFragment);
        // Compared by reference with the EMPTY_SONG sentinel; when no song is loaded the click
        // does nothing.
        if (PlaybackController.getCurrentSong() != Song.EMPTY_SONG) {
            long currentId = PlaybackController.getCurrentSong().id;
            AppCompatActivity activity = (AppCompatActivity) playerFragment.getActivity();
            long favId = PlaylistUtils.getPlaylistId(activity, "❤️ 我喜欢的");
            // -1 means no playlist has that name, so one is created and its returned id is used.
            if (favId == -1) {
                favId = PlaylistUtils.createPlaylist(activity, "❤️ 我喜欢的");
            }
            if (PlaylistUtils.isInFavorites(currentId, activity)) {
                Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", favId);
                // Removes the member row directly through the external-volume playlist-members
                // URI, matched on the song's audio id, then shows a toast and notifies playlist
                // listeners.
                activity.getContentResolver().delete(uri, "audio_id = ? ", new String[]{Long.toString(currentId)});
                Toast.makeText(activity, activity.getString(R.string.playlist_successfully_removed), Toast.LENGTH_SHORT).show();
                PlaylistUtils.notifyPlaylistChanged();
            } else {
                // Adding goes through PlaylistUtils with a one-element id array.
                PlaylistUtils.addToPlaylist(activity, new long[]{currentId}, favId);
            }
            // Runs after either branch so the icon shows the new membership.
            playerFragment.updateFavouriteIcon();
        }
    }
}
