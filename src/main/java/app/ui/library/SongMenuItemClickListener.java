/*
 * Carries out the overflow action chosen for one song row: playback, queueing, playlist and delete
 * dialogs, sharing, ringtone, going to the song's album or artist, and a details dialog. The song
 * is read from the adapter's list at the holder's current position when the item is clicked. The
 * adapter's context must be an AppCompatActivity for the checks and dialogs.
 */
package app.ui.library;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;


import app.notification.PlaybackController;
import app.playlist.dialogs.AddToPlaylistDialog;
import app.playlist.dialogs.DeleteDialogFragment;
import app.util2.DialogUtils;
import media.loader.AlbumQueries;
import media.loader.ArtistQueries;

public final class SongMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final SongAdapter.SongViewHolder holder;

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        SongAdapter.SongViewHolder songViewHolder = this.holder;
        int position = songViewHolder.getAdapterPosition();

        // No action runs when the row has lost its position or the activity is finishing or
        // destroyed, which keeps dialogs and navigation away from an activity that is going away.
        if (position != -1 && !((AppCompatActivity) songViewHolder.adapter.context).isFinishing() &&
          !((AppCompatActivity) songViewHolder.adapter.context).isDestroyed()) {
            // A single-element id array, the form that the delete and add-to-playlist dialogs
            // take.
            long[] songId = {songViewHolder.adapter.songs.get(position).id};
            Song song = songViewHolder.adapter.songs.get(position);
            int itemId = it.getItemId();
            if (itemId == R.id.menu_song_play) {
                PlaybackController.playSongs(songViewHolder.adapter.songs, position, false);
                return true;
            } else if (itemId == R.id.menu_song_play_next) {
                // If the current song is the EMPTY_SONG instance, playback starts at this row with
                // the whole list instead of inserting only this song.
                if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                    PlaybackController.playSongs(songViewHolder.adapter.songs, position, false);
                } else {
                    PlaybackController.playNext(song, songViewHolder.adapter.context);
                }
                return true;
            } else if (itemId == R.id.menu_song_delete) {
                DeleteDialogFragment.newInstance(songId, song.title).show(
                  ((AppCompatActivity) songViewHolder.adapter.context).getSupportFragmentManager(),
                  "delete_dialog_frag");
                return true;
            } else if (itemId == R.id.menu_song_share) {
                DialogUtils.shareSong(song, songViewHolder.adapter.context);
                return true;
            } else if (itemId == R.id.menu_song_add_to_playlist) {
                AddToPlaylistDialog.newInstance(songId).show(
                  ((AppCompatActivity) songViewHolder.adapter.context).getSupportFragmentManager(),
                  "ADD_TO_PLAY_LIST");
                return true;
            } else if (itemId == R.id.menu_song_add_to_queue) {
                // Uses the same fallback as play next: with no current song, queueing starts the
                // list at this row.
                if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                    PlaybackController.playSongs(songViewHolder.adapter.songs, position, false);
                } else {
                    PlaybackController.addSongToQueue(songViewHolder.adapter.context, song);
                }
                return true;
            } else if (itemId == R.id.menu_song_ringtone) {
                DialogUtils.setAsRingtone(songViewHolder.adapter.context, song.id);
                return true;
            } else if (itemId == R.id.menu_song_go_to_album) {
                Context context = songViewHolder.adapter.context;
                // Looks up the album by albumId with the adapter's context before opening it, and
                // the artist branch below does the same with artistId.
                DialogUtils.openAlbum(context, AlbumQueries.getAlbumById(song.albumId, context));
                return true;
            } else if (itemId == R.id.menu_song_go_to_artist) {
                Context context = songViewHolder.adapter.context;
                DialogUtils.openArtist(context, ArtistQueries.getArtistById(song.artistId, context));
                return true;
            } else if (itemId == R.id.menu_song_details) {
                DialogUtils.showSongDetails((AppCompatActivity) songViewHolder.adapter.context, song);
                return true;
            }
        }
        // True on every path, so the popup treats any item as handled even when the guard skipped
        // it.
        return true;
    }

    public SongMenuItemClickListener(SongAdapter.SongViewHolder holder) {
        this.holder = holder;
    }
}
