/*
 * Runs the action chosen from a song row's popup menu: playback, queueing, deleting, sharing,
 * adding to a playlist, setting as ringtone, opening the album or artist, or showing details. The
 * song is looked up by the holder's current adapter position after checking that the row still
 * exists and the activity is alive.
 */
package app.ui.library2;

import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.playlist.dialogs.AddToPlaylistDialog;
import app.playlist.dialogs.DeleteDialogFragment;
import app.notification.PlaybackController;
import app.util2.DialogUtils;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;


import media.loader.AlbumQueries;
import media.loader.ArtistQueries;

public final class SongMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SongAdapter.SongViewHolder holder;

    public SongMenuListener(SongAdapter.SongViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return true;
        }

        AppCompatActivity activity = (AppCompatActivity) holder.adapter.context;
        // While the activity is finishing or destroyed the click is dropped, though still reported
        // as handled, so no dialog or screen is started on it.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }

        // Dialogs that accept several songs receive a one-element id array for this song.
        long[] songId = new long[]{holder.adapter.songs.get(position).id};
        Song song = holder.adapter.songs.get(position);

        int id = item.getItemId();
        if (id == R.id.menu_song_play) {
            // Plays the whole list starting at this row, not only this song.
            PlaybackController.playSongs(holder.adapter.songs, position, false);
        } else if (id == R.id.menu_song_play_next) {
            // With nothing loaded, play next and add to queue both fall back to starting the list
            // at this row, since there is no current queue to extend.
            if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                PlaybackController.playSongs(holder.adapter.songs, position, false);
            } else {
                PlaybackController.playNext(song, holder.adapter.context);
            }
        } else if (id == R.id.menu_song_delete) {
            DeleteDialogFragment.newInstance(songId, song.title)
                    .show(activity.getSupportFragmentManager(), "delete_dialog_frag");
        } else if (id == R.id.menu_song_share) {
            DialogUtils.shareSong(song, holder.adapter.context);
        } else if (id == R.id.menu_song_add_to_playlist) {
            AddToPlaylistDialog.newInstance(
                    songId).show(activity.getSupportFragmentManager(), "ADD_TO_PLAY_LIST");
        } else if (id == R.id.menu_song_add_to_queue) {
            if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                PlaybackController.playSongs(holder.adapter.songs, position, false);
            } else {
                PlaybackController.addSongToQueue(holder.adapter.context, song);
            }
        } else if (id == R.id.menu_song_ringtone) {
            DialogUtils.setAsRingtone(
                    holder.adapter.context, song.id);
        } else if (id == R.id.menu_song_go_to_album) {
            // Album and artist are looked up by the song's ids before their screens are opened.
            DialogUtils.openAlbum(holder.adapter.context,
                    AlbumQueries.getAlbumById(
                            song.albumId, holder.adapter.context));
        } else if (id == R.id.menu_song_go_to_artist) {
            DialogUtils.openArtist(holder.adapter.context,
                    ArtistQueries.getArtistById(
                            song.artistId, holder.adapter.context));
        } else if (id == R.id.menu_song_details) {
            DialogUtils.showSongDetails(
                    (AppCompatActivity) holder.adapter.context, song);
        }

        // true is returned for every item, including ones not matched above.
        return true;
    }
}
