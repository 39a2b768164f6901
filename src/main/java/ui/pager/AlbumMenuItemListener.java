/*
 * Handles the choice made in an album row's popup menu in the search results. It reads the
 * holder's adapter position, takes the Album at that position, and turns the chosen item into a
 * playback or dialog action on that album's songs. Playback goes through PlaybackController with
 * the song list from the holder. Delete and add-to-playlist open dialog fragments with the album's
 * song ids. When nothing is playing, "play next" and "add to queue" start playing the album
 * instead.
 */
package ui.pager;

import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.welronor.musicplayer.models.Album;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;


import app.playlist.dialogs.AddToPlaylistDialog;
import app.playlist.dialogs.DeleteDialogFragment;
import app.notification.PlaybackController;

public final class AlbumMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SearchResultsAdapter.AlbumViewHolder holder;

    public AlbumMenuItemListener(SearchResultsAdapter.AlbumViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int position = holder.getAdapterPosition();
        // -1 means the holder is no longer bound to a position, for example when the row was
        // removed while the menu was open; the click is then ignored but still reported as
        // handled.
        if (position != -1) {
            // The adapter's context is cast to AppCompatActivity, so it must be an activity; once
            // that activity is finishing or destroyed, no dialog or playback is started.
            if (((AppCompatActivity) holder.adapter.context).isFinishing() ||
                    ((AppCompatActivity) holder.adapter.context).isDestroyed())
                return true;

            // The items list holds rows of several kinds, since song and artist rows cast from it
            // too, so this listener must only be attached to album rows or the cast fails.
            Album items = (Album) holder.adapter.items.get(position);
            switch (item.getItemId()) {
                case R.id.menu_song_play: {
                    // Starts playback of the album's songs from index 0.
                    PlaybackController.playSongs(
                            holder.getAlbumSongs(),
                            0, false);
                    break;
                }
                case R.id.menu_song_play_next:
                    // A reference comparison with the EMPTY_SONG sentinel; with nothing loaded
                    // there is no queue to insert into, so the album simply starts playing.
                    if (PlaybackController.getCurrentSong()
                            == Song.EMPTY_SONG) {
                        PlaybackController.playSongs(
                                holder.getAlbumSongs(),
                                0, false);
                    } else {
                        PlaybackController.playNextList(
                                holder.getAlbumSongs(),
                                holder.adapter.context);
                    }
                    break;
                case R.id.menu_song_delete:
                    // The ids come from the holder, not from the Album object; only the title is
                    // taken from the Album, for the dialog's text.
                    DeleteDialogFragment.newInstance(
                            holder.getAlbumSongIds(),
                            items.title)
                            .show(((AppCompatActivity) holder.adapter.context).getSupportFragmentManager(),
                                    "delete_dialog_frag");
                    break;
                case R.id.menu_song_add_to_playlist:
                    AddToPlaylistDialog.newInstance(holder.getAlbumSongIds())
                            .show(((AppCompatActivity) holder.adapter.context).getSupportFragmentManager(),
                                    "ADD_TO_PLAY_LIST");
                    break;
                case R.id.menu_song_add_to_queue: {
                    if (PlaybackController.getCurrentSong()
                            == Song.EMPTY_SONG) {
                        PlaybackController.playSongs(
                                holder.getAlbumSongs(),
                                0, false);
                    } else {
                        PlaybackController.addSongsToQueue(holder.adapter.context,
                                holder.getAlbumSongs());
                    }
                    break;
                }
            }
        }

        // True is returned on every path, so the click counts as consumed even for unknown ids or
        // when the activity check skipped it.
        return true;
    }
}
