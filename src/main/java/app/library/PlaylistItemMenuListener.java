/*
 * Handles a choice from a playlist row's popup menu. Playback items load the row's songs through
 * the holder and pass them to PlaybackController. Delete, rename and add-to-playlist open dialogs,
 * with the playlist passed in their arguments. The position is the one captured when the menu was
 * opened, not read again on click. Every path returns true, so the menu treats the click as
 * handled.
 */
package app.library;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.welronor.musicplayer.models.Playlist;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;


import app.notification.PlaybackController;
import media.loader.CursorUtils;
import app.playlist.dialogs.AddToPlaylistDialog;
import app.playlist.dialogs.DeletePlaylistDialog;
import app.playlist.dialogs.RenamePlaylistDialog;

public final class PlaylistItemMenuListener implements PopupMenu.OnMenuItemClickListener {

  public final PlaylistAdapter.PlaylistViewHolder holder;
  public final int position;

  public PlaylistItemMenuListener(final PlaylistAdapter.PlaylistViewHolder holder, final int position) {
    this.holder = holder;
    this.position = position;
  }

  @Override
  public final boolean onMenuItemClick(final MenuItem item) {

    PlaylistAdapter.PlaylistViewHolder mHolder = this.holder;
    int mPosition = this.position;
    // Nothing is started for an activity that is finishing or destroyed; the click is still
    // reported as handled.
    if (((AppCompatActivity) mHolder.adapter.context).isFinishing() || ((AppCompatActivity) mHolder.adapter.context).isDestroyed()) {
      return true;
    }
    final Playlist playlist = mHolder.adapter.playlists.get(mPosition);
    switch (item.getItemId()) {
      case R.id.menu_song_play: {

        PlaybackController.playSongs(mHolder.getSongs(), 0,false);
        break;
      }
      case R.id.menu_song_play_next: {
        // With no current song there is nothing to play after, so the playlist is played from its
        // first song instead.
        if (PlaybackController. getCurrentSong() == Song.EMPTY_SONG) {
          PlaybackController.playSongs(mHolder.getSongs(), 0,false);
        } else {
          PlaybackController. playNextList(mHolder.getSongs(), mHolder.adapter.context);
        }
        break;
      }
      case R.id.menu_song_delete: {
        Bundle bundle = new Bundle();
        bundle.putParcelable("playlist_arg", playlist);
        DeletePlaylistDialog dialog = new DeletePlaylistDialog();
        dialog.setArguments(bundle);
        dialog.show(    ((AppCompatActivity) mHolder.adapter.context).getSupportFragmentManager(), "delete_playlist_dialog_tag");
        break;
      }
      case R.id.menu_song_add_to_playlist: {
        // The playlist's song ids are collected first and handed to the dialog, so the whole
        // playlist goes into the playlist chosen there.
        AddToPlaylistDialog.newInstance(CursorUtils.getIdsForPlaylist(  mHolder.adapter.context,playlist)).show(    ((AppCompatActivity) mHolder.adapter.context).getSupportFragmentManager(), "ADD_TO_PLAY_LIST");
        break;
      }
      case R.id.menu_song_add_to_queue: {
        // Same fallback as play-next: when nothing is playing, the playlist starts playing rather
        // than being queued.
        if (PlaybackController. getCurrentSong() == Song.EMPTY_SONG) {
          PlaybackController.playSongs(mHolder.getSongs(), 0, false);
        } else {
          PlaybackController. addSongsToQueue(mHolder.adapter.context, mHolder.getSongs());
        }
        break;
      }
      case R.id.menu_rename: {
        Bundle bundle = new Bundle();
        bundle.putParcelable("playlist", playlist);
        RenamePlaylistDialog dialog = new RenamePlaylistDialog();
        dialog.setArguments(bundle);
        dialog.show(   ((AppCompatActivity) mHolder.adapter.context).getSupportFragmentManager(), "RENAME_PLAYLIST");
        break;
      }
    }
    return true;
  }

}
