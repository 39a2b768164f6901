/*
 * Handles a choice from a play queue row's popup menu. It reads the song at the holder's adapter
 * position from the adapter's queue list, and the item id picks the action: play by position, play
 * next, delete, remove from queue, share, add to playlist, set as ringtone, or show details.
 * Removing from the queue is done directly on the music service while holding a lock on it, and
 * the service then announces the change.
 */
package ui.playqueue;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.welronor.musicplayer.models.Song;
import com.welronor.musicplayer.playback.MusicService;
import com.ob.audip.R;

import androidx.appcompat.app.AppCompatActivity;

import app.util2.DialogUtils;
import app.playlist.dialogs.AddToPlaylistDialog;
import app.playlist.dialogs.DeleteDialogFragment;
import app.notification.PlaybackController;

public final class QueueSongMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final PlayQueueAdapter.SongViewHolder holder;

    public QueueSongMenuListener(PlayQueueAdapter.SongViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int position = holder.getAdapterPosition();
        // -1 means the holder is no longer bound to a position; the click is then ignored but
        // still reported as handled.
        if (position != -1) {
            // The adapter's context must be an AppCompatActivity; once that activity is finishing
            // or destroyed, nothing is started.
            if (((AppCompatActivity) holder.adapter.context).isFinishing() ||
                    ((AppCompatActivity) holder.adapter.context).isDestroyed())
                return true;

            Song song = holder.adapter.songs.get(position);
            long songId = song.id;
            long[] songIds = {songId};
            // The same element as song, read a second time; both names refer to the tapped song.
            Song songList = holder.adapter.songs.get(position);

            switch (item.getItemId()) {
                case R.id.menu_song_play:
                    // Plays by queue position rather than by id, so the tapped copy of a song that
                    // is queued twice is the one played.
                    PlaybackController.playSongAt(position);
                    break;
                case R.id.menu_song_play_next:
                    PlaybackController.playNext(songList, holder.adapter.context);
                    break;
                case R.id.menu_song_delete:
                    DeleteDialogFragment.newInstance(songIds, songList.title)
                            .show(((AppCompatActivity) holder.adapter.context).getSupportFragmentManager(),
                                    "delete_dialog_frag");
                    break;
                case R.id.menu_song_dequeue: {
                    MusicService service = PlaybackController.service;
                    // With no running service there is no queue to remove from, and nothing
                    // happens.
                    if (service != null) {
                        // Holding the service's monitor keeps the check and the removal together,
                        // against any other code that locks the same object.
                        synchronized (service) {
                            // Remove only if this song is still at that place in the queue.
                            if (position >= 0 && position < service.queue.size()
                                    && service.queue.get(position).id == songId
                                    && service.removeTracks(position, position) > 0) {
                                // Sent only when removeTracks reports that at least one track was
                                // removed; for example, if the queue changed while the menu was
                                // open and the id no longer matches, nothing is removed and no
                                // change is announced.
                                service.notifyChange("com.welronor.musicplayer.queuechanged");
                            }
                        }
                    }
                    break;
                }
                case R.id.menu_song_share:
                    DialogUtils.shareSong(songList, holder.adapter.context);
                    break;
                case R.id.menu_song_add_to_playlist:
                    AddToPlaylistDialog.newInstance(songIds)
                            .show(((AppCompatActivity) holder.adapter.context).getSupportFragmentManager(),
                                    "ADD_TO_PLAY_LIST");
                    break;
                case R.id.menu_song_ringtone:
                    // Only the song id is needed to set the ringtone.
                    DialogUtils.setAsRingtone(holder.adapter.context, songId);
                    break;
                case R.id.menu_song_details:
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
