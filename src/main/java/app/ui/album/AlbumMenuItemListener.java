/*
 * Handles a selection from an album card's popup menu. It acts only while the holder has an
 * adapter position and the host activity is neither finishing nor destroyed. It then plays,
 * queues, deletes or adds to a playlist the album's songs, loading them through the holder for
 * each choice. When the current song is Song.EMPTY_SONG, play next and add to queue start the
 * album instead.
 */
package app.ui.album;

import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.notification.PlaybackController;
import app.playlist.dialogs.AddToPlaylistDialog;
import app.playlist.dialogs.DeleteDialogFragment;

import com.welronor.musicplayer.models.Album;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;


public final class AlbumMenuItemListener implements PopupMenu.OnMenuItemClickListener {
  public final AlbumListAdapter.AlbumViewHolder holder;

  @Override public final boolean onMenuItemClick(MenuItem item) {
    int position = holder.getAdapterPosition();
    if (position != -1) {
      // The context is cast to AppCompatActivity here and for the dialogs below, so the adapter
      // must be built with such an activity. This check keeps dialogs off an activity that is
      // closing.
      if (!((AppCompatActivity) holder.adapter.context).isFinishing() && !((AppCompatActivity) holder.adapter.context).isDestroyed()) {
        Album album = holder.adapter.albums.get(position);
        final int id = item.getItemId();
        if (id == R.id.menu_song_play) {
          PlaybackController.playSongs(holder.getSongs(), 0,false);
        } else if (id == R.id.menu_song_play_next) {
            if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                PlaybackController.playSongs(holder.getSongs(), 0,false);
            } else {
                PlaybackController.playNextList(holder.getSongs(), holder.adapter.context);
            }
        } else if (id == R.id.menu_song_delete) {
          DeleteDialogFragment.newInstance(holder.getSongIds(),
                  album.title)
                  .show(((AppCompatActivity) holder.adapter.context).getSupportFragmentManager(), "delete_dialog_frag");
        } else if (id == R.id.menu_song_add_to_playlist) {
          AddToPlaylistDialog dialog = AddToPlaylistDialog.newInstance(holder.getSongIds());
          dialog.show(((AppCompatActivity) holder.adapter.context).getSupportFragmentManager(), "ADD_TO_PLAY_LIST");
        } else if (id == R.id.menu_song_add_to_queue) {
            if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                PlaybackController.playSongs(holder.getSongs(), 0,false);
            } else {
                PlaybackController.addSongsToQueue(holder.adapter.context, holder.getSongs());
            }
        }
      }
    }

    // Reports the click as handled in every case, including unknown ids and skipped actions.
    return true;
  }

  public AlbumMenuItemListener(AlbumListAdapter.AlbumViewHolder holder) {
    this.holder = holder;
  }
}
