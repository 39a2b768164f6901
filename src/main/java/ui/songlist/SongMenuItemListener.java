/*
 * Carries out the action chosen from a song row's popup menu on the song at the row's current
 * adapter position. The actions are play, play next, queue, delete, share, add to playlist,
 * ringtone, open album or artist, and details. Every branch, including the early exits, returns
 * true, so the menu treats the click as handled.
 */
package ui.songlist;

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

public final class SongMenuItemListener implements PopupMenu.OnMenuItemClickListener {

  public final SongAdapter.ViewHolder holder;

  public SongMenuItemListener(SongAdapter.ViewHolder holder) {
    this.holder = holder;
  }

  @Override public boolean onMenuItemClick(MenuItem item) {
    // The position is read when the item is chosen, not when the menu opened. -1 means the row has
    // no position, so the choice is dropped.
    int position = holder.getAdapterPosition();
    if (position == -1) {
      return true;
    }
    // The adapter's context must be an AppCompatActivity because the dialogs need its support
    // fragment manager. A finishing or destroyed activity skips the action.
    AppCompatActivity activity = (AppCompatActivity) holder.adapter.context;
    if (activity.isFinishing() || activity.isDestroyed()) {
      return true;
    }

    // The delete and add-to-playlist dialogs take an array of ids, which here holds only this
    // song's id.
    long[] ids = {holder.adapter.songs.get(position).id};
    Song song = holder.adapter.songs.get(position);
    int itemId = item.getItemId();
    if (itemId == R.id.menu_song_play) {
      PlaybackController.playSongs(holder.adapter.songs, position, /* shuffle */ false);
    } else if (itemId == R.id.menu_song_play_next) {
      // EMPTY_SONG is compared by identity and is returned at least when no service is bound. In
      // that case the list is started from this song rather than queued behind nothing.
      if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
        PlaybackController.playSongs(holder.adapter.songs, position, /* shuffle */ false);
      } else {
        PlaybackController.playNext(song, holder.adapter.context);
      }
    } else if (itemId == R.id.menu_song_delete) {
      DeleteDialogFragment.newInstance(ids, song.title).show(activity.getSupportFragmentManager(),
          "delete_dialog_frag");
    } else if (itemId == R.id.menu_song_share) {
      DialogUtils.shareSong(song, holder.adapter.context);
    } else if (itemId == R.id.menu_song_add_to_playlist) {
      AddToPlaylistDialog.newInstance(ids).show(activity.getSupportFragmentManager(),
          "ADD_TO_PLAY_LIST");
    } else if (itemId == R.id.menu_song_add_to_queue) {
      // Uses the same fallback as play next: with no current song, the list plays from this row.
      if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
        PlaybackController.playSongs(holder.adapter.songs, position, /* shuffle */ false);
      } else {
        PlaybackController.addSongToQueue(holder.adapter.context,
            song);
      }
    } else if (itemId == R.id.menu_song_ringtone) {
      DialogUtils.setAsRingtone(holder.adapter.context, song.id);
    } else if (itemId == R.id.menu_song_go_to_album) {
      Context context = holder.adapter.context;
      DialogUtils.openAlbum(context,
          AlbumQueries.getAlbumById(song.albumId, context));
    } else if (itemId == R.id.menu_song_go_to_artist) {
      Context context = holder.adapter.context;
      DialogUtils.openArtist(context,
          ArtistQueries.getArtistById(song.artistId, context));
    } else if (itemId == R.id.menu_song_details) {
      DialogUtils.showSongDetails(activity, song);
    }
    return true;
  }

}
