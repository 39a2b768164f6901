/*
 * Handles a choice from a song row's popup menu in the search results. It takes the Song at the
 * holder's adapter position and wraps its id in a one-element array for the dialogs that take id
 * arrays. It then dispatches on the menu item id to PlaybackController, to the delete and
 * add-to-playlist dialogs, or to DialogUtils helpers for sharing, ringtone, album and artist
 * navigation, and details.
 */
package ui.pager;

import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;


import app.util2.DialogUtils;
import app.playlist.dialogs.AddToPlaylistDialog;
import app.playlist.dialogs.DeleteDialogFragment;
import media.loader.AlbumQueries;
import media.loader.ArtistQueries;
import app.notification.PlaybackController;

public final class SongListMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SearchResultsAdapter.SongViewHolder holder;

    public SongListMenuItemListener(SearchResultsAdapter.SongViewHolder holder) {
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
            // that activity is finishing or destroyed, nothing is started.
            if (((AppCompatActivity) holder.adapter.context).isFinishing() ||
                    ((AppCompatActivity) holder.adapter.context).isDestroyed())
                return true;

            // The cast assumes this listener is attached only to song rows of the mixed items
            // list.
            Song songList = (Song) holder.adapter.items.get(position);
            // A one-element array, because the delete and add-to-playlist dialogs take id arrays,
            // the same form album and artist rows use for many songs.
            long[] songIds = {songList.id};
            switch (item.getItemId()) {
                case R.id.menu_song_play:
                    PlaybackController.playSong(songList);
                    break;
                case R.id.menu_song_play_next:
                    // If the EMPTY_SONG sentinel is current, nothing is loaded and there is
                    // nothing to insert after, so the song plays at once; "add to queue" below
                    // follows the same rule.
                    if (PlaybackController.getCurrentSong()
                            == Song.EMPTY_SONG) {
                        PlaybackController.playSong(songList);
                    } else {
                        PlaybackController.playNext(songList, holder.adapter.context);
                    }
                    break;
                case R.id.menu_song_delete:
                    DeleteDialogFragment.newInstance(songIds, songList.title)
                            .show(((AppCompatActivity) holder.adapter.context).getSupportFragmentManager(),
                                    "delete_dialog_frag");
                    break;
                case R.id.menu_song_share:
                    DialogUtils.shareSong(songList, holder.adapter.context);
                    break;
                case R.id.menu_song_add_to_playlist:
                    AddToPlaylistDialog.newInstance(songIds)
                            .show(((AppCompatActivity) holder.adapter.context).getSupportFragmentManager(),
                                    "ADD_TO_PLAY_LIST");
                    break;
                case R.id.menu_song_add_to_queue:
                    if (PlaybackController.getCurrentSong()
                            == Song.EMPTY_SONG) {
                        PlaybackController.playSong(songList);
                    } else {
                        PlaybackController.addSongToQueue(holder.adapter.context, songList);
                    }
                    break;
                case R.id.menu_song_ringtone:
                    DialogUtils.setAsRingtone(holder.adapter.context, songList.id);
                    break;
                // The album is looked up from the song's albumId at tap time, inside this click
                // handler; what happens when no album matches is up to AlbumQueries and openAlbum.
                case R.id.menu_song_go_to_album:
                    DialogUtils.openAlbum(holder.adapter.context,
                            AlbumQueries.getAlbumById(
                                    songList.albumId,
                                    holder.adapter.context));
                    break;
                // The artist is looked up from the song's artistId in the same way, inside this
                // click handler.
                case R.id.menu_song_go_to_artist:
                    DialogUtils.openArtist(holder.adapter.context,
                            ArtistQueries.getArtistById(
                                    songList.artistId,
                                    holder.adapter.context));
                    break;
                case R.id.menu_song_details:
                    // The details dialog also needs the context as an AppCompatActivity, the same
                    // cast as the dialogs above.
                    DialogUtils.showSongDetails(
                            (AppCompatActivity) holder.adapter.context
                            , songList);
                    break;
            }
        }

        // True is returned on every path, so the click counts as consumed even for unknown ids.
        return true;
    }
}
