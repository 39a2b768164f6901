/*
 * Handles a choice from a song row's popup menu, taking the song from the holder's adapter at the
 * row's current position. Playback items go to PlaybackController, while album, artist, share,
 * details and ringtone go to DialogUtils. Delete, add-to-playlist and remove open dialogs on the
 * activity's support fragment manager. The adapter's context must therefore be an
 * AppCompatActivity.
 */
package app.library;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;


import app.util2.DialogUtils;
import app.playlist.dialogs.AddToPlaylistDialog;
import app.playlist.dialogs.DeleteDialogFragment;
import app.playlist.dialogs.RemoveSongDialog;

import app.notification.PlaybackController;
import media.loader.AlbumQueries;
import media.loader.ArtistQueries;

public final class SongItemMenuListener implements PopupMenu.OnMenuItemClickListener {

  public final SongAdapter.SongViewHolder holder;

  public SongItemMenuListener(final SongAdapter.SongViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final boolean onMenuItemClick(final MenuItem item) {
    final int itemPosition =   this.holder. getAdapterPosition();
    // The position is read at click time; -1 or an activity that is going away means the click is
    // consumed without any action.
    if (itemPosition == -1 || ((AppCompatActivity) this.holder.adapter.context).isFinishing() || ((AppCompatActivity) this.holder.adapter.context).isDestroyed()) {
      return true;
    }
    // The delete and add-to-playlist dialogs take an array of ids, so this single song's id is
    // wrapped in a one-element array.
    final long[] songId = {this.holder.adapter.songs.get(itemPosition).id};
    Song song = this.holder.adapter.songs.get(itemPosition);
    switch (item.getItemId()) {
      case R.id.menu_song_play:
        // The adapter's full list is passed, with this row's index as the start position.
        PlaybackController.playSongs(this.holder.adapter.songs, itemPosition, false);
        break;
      case R.id.menu_song_play_next:
        // With no current song there is nothing to play after, so the chosen song is simply
        // played.
        if (PlaybackController. getCurrentSong() == Song.EMPTY_SONG) {
          PlaybackController.playSong(song);
        } else {
          PlaybackController. playNext(song, this.holder.adapter.context);
        }
        break;
      case R.id.menu_song_delete:
        DeleteDialogFragment.newInstance(songId, song.title)
            .show(  ((AppCompatActivity) this.holder.adapter.context).getSupportFragmentManager(),"delete_dialog_frag");
        return true;
      case R.id.menu_song_go_to_album:
        DialogUtils.openAlbum( this.holder.adapter.context, AlbumQueries.getAlbumById(song.albumId,   this.holder.adapter.context));
        break;
      case R.id.menu_song_go_to_artist:
        DialogUtils.openArtist( this.holder.adapter.context, ArtistQueries.getArtistById(song.artistId,   this.holder.adapter.context));
        break;
      case R.id.menu_song_share:
        DialogUtils.shareSong(song,   this.holder.adapter.context);
        break;
      case R.id.menu_song_add_to_playlist:
        AddToPlaylistDialog.newInstance(songId)
            .show(  ((AppCompatActivity) this.holder.adapter.context).getSupportFragmentManager(), "ADD_TO_PLAY_LIST");
        break;
      case R.id.menu_song_details:
        DialogUtils.showSongDetails(   (AppCompatActivity) this.holder.adapter.context, song);
        break;
      case R.id.menu_song_add_to_queue:
        if (PlaybackController. getCurrentSong() == Song.EMPTY_SONG) {
          PlaybackController.playSong(song);
        } else {
          PlaybackController. addSongToQueue(  this.holder.adapter.context, song);
        }
        break;
      case R.id.menu_song_ringtone:
        DialogUtils.setAsRingtone(  this.holder.adapter.context, song.id);
        break;
      case R.id.menu_song_remove:
        String title = song.title;
        // The remove dialog gets the song, its title and the adapter's playlistId as arguments.
        long playlistId = this.holder.adapter.playlistId;
        Bundle bundle = new Bundle();
        // This key holds the whole Song parcelable, not an array of ids.
        bundle.putParcelable("song_ids", song);
        bundle.putLong("playlist_ids", playlistId);
        bundle.putString("song_title", title);
        RemoveSongDialog dialog = new RemoveSongDialog();
        dialog.setArguments(bundle);
        dialog.
            show(  ((AppCompatActivity) this.holder.adapter.context).getSupportFragmentManager(), "delete_dialog_frag");
        return true;
    }
    return true;
  }

}
