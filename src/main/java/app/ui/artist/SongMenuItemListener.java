/*
 * Carries out the choices from a song row's popup menu in the artist song list. It finds the song
 * at the holder's current position in its owner adapter. It then dispatches on the menu item id to
 * playback, dialogs, sharing, ringtone, album navigation or song details, and returns true for
 * every item.
 */
package app.ui.artist;

import timber.log.Timber;
import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import app.playlist.dialogs.AddToPlaylistDialog;
import app.playlist.dialogs.DeleteDialogFragment;
import media.loader.AlbumQueries;
import app.notification.PlaybackController;
import app.util2.DialogUtils;
public final class SongMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final ArtistSongsAdapter.SongViewHolder holder;

    public SongMenuItemListener(ArtistSongsAdapter.SongViewHolder holder) {

        this.holder = holder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ArtistSongsAdapter adapter = holder.getOwnerAdapter();
        int position = holder.getAdapterPosition();
        // -1 is NO_POSITION; nothing runs when the row has no position or the activity is
        // finishing or destroyed, so no dialog is shown on such an activity.
        if (position != -1 && !((AppCompatActivity) adapter.context).isFinishing()
                && !((AppCompatActivity) adapter.context).isDestroyed()) {
            // A single-element id array shared by the delete and add-to-playlist dialogs.
            long[] songIds = {adapter.songs.get(position).id};
            Song song = adapter.songs.get(position);
            int itemId = item.getItemId();
            if (itemId == R.id.menu_song_play) {
                // Passes the whole artist song list with the row's index; for example, the fourth
                // row gives index 3.
                PlaybackController.playSongs(adapter.songs, position, false);
            } else if (itemId == R.id.menu_song_play_next) {
                // If the current song is the EMPTY_SONG instance, play next and add to queue both
                // start the list at this song instead.
                if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                    PlaybackController.playSongs(adapter.songs, position, false);
                } else {
                    PlaybackController.playNext(song, adapter.context);
                }
            } else if (itemId == R.id.menu_song_delete) {
                DeleteDialogFragment.newInstance(songIds, song.title)
                        .show(((AppCompatActivity) adapter.context).getSupportFragmentManager(), "delete_dialog_frag");
            } else if (itemId == R.id.menu_song_share) {
                DialogUtils.shareSong(song, adapter.context);
            } else if (itemId == R.id.menu_song_add_to_playlist) {
                AddToPlaylistDialog.newInstance(songIds)
                        .show(((AppCompatActivity) adapter.context).getSupportFragmentManager(), "ADD_TO_PLAY_LIST");
            } else if (itemId == R.id.menu_song_add_to_queue) {
                if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                    Timber.d("Song.EMPTY_SONG", new Object[0]);
                    PlaybackController.playSongs(adapter.songs, position, false);
                } else {
                    Timber.d("Song " + PlaybackController.getCurrentSong(), new Object[0]);
                    PlaybackController.addSongToQueue(adapter.context, song);
                }
            } else if (itemId == R.id.menu_song_ringtone) {
                DialogUtils.setAsRingtone(adapter.context, song.id);
            } else if (itemId == R.id.menu_song_go_to_album) {
                Context context = adapter.context;
                // Looks up the Album by the song's album id before opening it.
                DialogUtils.openAlbum(context, AlbumQueries.getAlbumById(song.albumId, context));
            } else if (itemId == R.id.menu_song_details) {
                DialogUtils.showSongDetails((AppCompatActivity) adapter.context, song);
            }
        }

        return true;
    }
}
