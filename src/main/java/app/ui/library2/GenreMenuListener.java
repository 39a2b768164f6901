/*
 * Runs the actions chosen from a genre row's popup menu: play, play next, queue, add to playlist
 * or delete the songs of that genre. Songs and ids are fetched through the view holder at click
 * time, so each action works on the genre currently at the row's position.
 */
package app.ui.library2;

import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.playlist.dialogs.AddToPlaylistDialog;
import app.playlist.dialogs.DeleteDialogFragment;
import app.notification.PlaybackController;

import com.welronor.musicplayer.models.Genres;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;


public final class GenreMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final GenreAdapter.GenreViewHolder holder;

    public GenreMenuListener(GenreAdapter.GenreViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            // Every path returns true, so the click counts as handled even when the row is gone,
            // the activity is closing, or the item is not matched.
            return true;
        }

        AppCompatActivity activity = (AppCompatActivity) holder.adapter.context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }

        Genres genre = holder.adapter.genres.get(position);
        int id = item.getItemId();
        if (id == R.id.menu_song_play) {
            PlaybackController.playSongs(holder.getSongs(), 0, false);
        } else if (id == R.id.menu_song_play_next) {
            // The reference comparison with EMPTY_SONG treats nothing loaded as a cue to start
            // playback from the first song instead of queueing after a current song.
            if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                PlaybackController.playSongs(holder.getSongs(), 0, false);
            } else {
                PlaybackController.playNextList(holder.getSongs(), holder.adapter.context);
            }
        } else if (id == R.id.menu_song_delete) {
            // The delete and playlist dialogs take song ids rather than Song objects, so they use
            // the id-only members query.
            DeleteDialogFragment.newInstance(holder.getSongIds(), genre.name)
                    .show(activity.getSupportFragmentManager(), "delete_dialog_frag");
        } else if (id == R.id.menu_song_add_to_playlist) {
            AddToPlaylistDialog.newInstance(
                    holder.getSongIds()).show(activity.getSupportFragmentManager(), "ADD_TO_PLAY_LIST");
        } else if (id == R.id.menu_song_add_to_queue) {
            if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                PlaybackController.playSongs(holder.getSongs(), 0, false);
            } else {
                PlaybackController.addSongsToQueue(holder.adapter.context, holder.getSongs());
            }
        }

        return true;
    }
}
