/*
 * Runs the overflow action picked for a folder row: play, play next, add to queue, add to playlist
 * or delete, each over all of the folder's songs. The position and folder are read from the holder
 * at click time, so a list that changed after the menu opened yields the current entry.
 */
package app.ui.library;

import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.welronor.musicplayer.models.Folder;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;


import app.notification.PlaybackController;
import app.playlist.dialogs.AddToPlaylistDialog;
import app.playlist.dialogs.DeleteDialogFragment;

public final class FolderMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final FolderAdapter.FolderViewHolder holder;

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        FolderAdapter.FolderViewHolder folderViewHolder = this.holder;
        int position = folderViewHolder.getAdapterPosition();

        // Skips the action when the row has no position or the host activity is finishing or
        // destroyed, since the dialogs need its fragment manager.
        if (position != -1 && !((AppCompatActivity) folderViewHolder.adapter.context).isFinishing() &&
          !((AppCompatActivity) folderViewHolder.adapter.context).isDestroyed()) {
            Folder folder = folderViewHolder.adapter.folders.get(position);
            int itemId = it.getItemId();
            if (itemId == R.id.menu_song_play) {
                PlaybackController.playSongs(folder.getSongList(), 0, false);
                return true;
            } else if (itemId == R.id.menu_song_play_next) {
                // Compared by reference: when the current song is Song.EMPTY_SONG, the folder
                // starts playing from its first song instead of being queued after the current
                // one.
                if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                    PlaybackController.playSongs(folder.getSongList(), 0, false);
                } else {
                    PlaybackController.playNextList(folder.getSongList(),
                      folderViewHolder.adapter.context);
                }
                return true;
            } else if (itemId == R.id.menu_song_delete) {
                // The ids come from getSongIds, and the folder name is passed along with them.
                DeleteDialogFragment.newInstance(folderViewHolder.getSongIds(folder), folder.getFile().getName()).show(((AppCompatActivity) folderViewHolder.adapter.context).getSupportFragmentManager(), "delete_dialog_frag");
                return true;
            } else if (itemId == R.id.menu_song_add_to_playlist) {
                AddToPlaylistDialog.newInstance(folderViewHolder.getSongIds(folder)).show(((AppCompatActivity) folderViewHolder.adapter.context).getSupportFragmentManager(), "ADD_TO_PLAY_LIST");
                return true;
            } else if (itemId == R.id.menu_song_add_to_queue) {
                if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
                    PlaybackController.playSongs(folder.getSongList(), 0, false);
                } else {
                    PlaybackController.addSongsToQueue(folderViewHolder.adapter.context, folder.getSongList());
                }
                return true;
            }
        }
        // Returns true on every path, so the click counts as handled even when no action ran.
        return true;
    }

    public FolderMenuItemClickListener(FolderAdapter.FolderViewHolder holder) {
        this.holder = holder;
    }
}
