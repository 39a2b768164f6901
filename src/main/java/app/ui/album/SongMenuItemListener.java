/*
 * Handles a selection from a song row's popup in the album detail list. After checking the
 * holder's position and that the host activity is still alive, it acts on the song at that
 * position. The actions are: play the list from it, queue it next or at the end, delete, share,
 * add to a playlist, set as ringtone, open its artist, or show details. When the current song is
 * Song.EMPTY_SONG, play next and add to queue start the list from that song instead.
 */
package app.ui.album;

import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.notification.PlaybackController;
import app.playlist.dialogs.AddToPlaylistDialog;
import app.playlist.dialogs.DeleteDialogFragment;
import app.util2.DialogUtils;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;


import media.loader.ArtistQueries;

public final class SongMenuItemListener implements PopupMenu.OnMenuItemClickListener {
  public final AlbumSongAdapter.SongViewHolder holder;

  @Override public final boolean onMenuItemClick(MenuItem item) {
    int position = holder.getAdapterPosition();
    if (position != -1) {
      if (!((AppCompatActivity) holder.adapter.context).isFinishing() && !((AppCompatActivity) holder.adapter.context).isDestroyed()) {
        // A one-element id array, because the delete and playlist dialogs take arrays of ids.
        long[] ids = new long[1];
        ids[0] = holder.adapter.songs.get(position).id;
        Song song = (Song) holder.adapter.songs.get(position);
        final int id = item.getItemId();
        if (id == R.id.menu_song_play) {
          // Passes the whole adapter list plus the row's index rather than the single song, e.g.
          // row 3 starts playback at songs.get(3).
          PlaybackController.playSongs(holder.adapter.songs,position, false);
        } else if (id == R.id.menu_song_play_next) {
            if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                PlaybackController.playSongs(holder.adapter.songs,position, false);
            } else {
                PlaybackController.playNext(song, holder.adapter.context);
            }
        } else if (id == R.id.menu_song_delete) {
          DeleteDialogFragment.newInstance(ids, song.title)
                  .show(((AppCompatActivity) holder.adapter.context).getSupportFragmentManager(), "delete_dialog_frag");
        } else if (id == R.id.menu_song_share) {
          DialogUtils.shareSong(song, holder.adapter.context);
        } else if (id == R.id.menu_song_add_to_playlist) {
          AddToPlaylistDialog dialog = AddToPlaylistDialog.newInstance(ids);
          dialog.show(((AppCompatActivity) holder.adapter.context).getSupportFragmentManager(), "ADD_TO_PLAY_LIST");
        } else if (id == R.id.menu_song_add_to_queue) {
            if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                PlaybackController.playSongs(holder.adapter.songs,position, false);
            } else {
                PlaybackController.addSongToQueue(holder.adapter.context, song);
            }
        } else if (id == R.id.menu_song_ringtone) {
          DialogUtils.setAsRingtone(holder.adapter.context, song.id);
        } else if (id == R.id.menu_song_go_to_artist) {
          // The artist is first looked up by the song's artistId and then opened.
          DialogUtils.openArtist(holder.adapter.context,
                  ArtistQueries.getArtistById(song.artistId,
                          holder.adapter.context));
        }
        else if (id == R.id.menu_song_details) {
          DialogUtils.showSongDetails((AppCompatActivity) holder.adapter.context, song);
        }
      }
    }

    // Always true, as in the album menu listener.
    return true;
  }

  public SongMenuItemListener(AlbumSongAdapter.SongViewHolder holder) {
    this.holder = holder;
  }
}
