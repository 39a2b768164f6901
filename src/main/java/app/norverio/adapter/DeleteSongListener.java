/*
 * Deletes a song after the user confirms a dialog. It removes the file from storage, its
 * MediaStore row and the in-memory list entries that hold it, then updates the open screens of the
 * hosting SongSelector. Plain File.delete is tried first, with StorageHelper.deleteFile as a
 * fallback, and only a successful delete leads to a media rescan. Songs are matched by file path
 * throughout.
 */
package app.norverio.adapter;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.widget.Toast;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.song_picker_new.SongSelector;
import com.ob.audip.R;

import androidx.appcompat.app.AppCompatActivity;

import app.audio.lookup.MediaLibrary;
import app.storage.StorageHelper;
import app.text.StringHelper;
import app.util.MediaUtils;

import java.io.File;

/** Instance of a dialog click listener that performs song deletion upon dialog click */
public final class DeleteSongListener implements DialogInterface.OnClickListener {

  /**
   * The song to delete, the activity used for storage, the content resolver and the toast, and the
   * adapter whose lists are pruned.
   */
  public final Song song;
  public final AppCompatActivity activity;
  public final SongAdapter adapter;

  public DeleteSongListener(SongAdapter adapter, Song song, AppCompatActivity activity) {
    this.adapter = adapter;
    this.song = song;
    this.activity = activity;
  }


  @Override
  public final void onClick(DialogInterface dialog, int which) {
      String path = song.getPath();
      File file = new File(path);
      boolean deleted =  file.delete();
      // If plain deletion fails, StorageHelper.deleteFile gets a second try; if it throws, deleted
      // stays false.
      if (!deleted) {
        try {
            deleted = StorageHelper.deleteFile(file, activity);
        } catch (Throwable e) {
            boolean isLoading = MediaUtils.isLoading;
        }
      }

      ContentResolver contentResolver = activity.getContentResolver();
      // Removes the MediaStore row whose _data column equals the path. It first uses the content
      // URI chosen for that path and, if that throws, the external audio URI.
      try {
        //set the where to path and run
        contentResolver.delete(MediaStore.Audio.Media.getContentUriForPath(path), "_data=?", new String[]{path});
      } catch (Throwable e) {
        try {
          contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
        } catch (Throwable e1) {
          boolean isLoading = MediaUtils.isLoading;
        }
      }

      Song s = MediaLibrary.loadSongByPath(path);
      MediaLibrary.songs.remove(s);

      // Each loop stops right after removing, because continuing a for-each loop over a list just
      // modified would throw ConcurrentModificationException.
      for (Song song : MediaLibrary.songs) {
        if (path.equals(song.getPath())) {
            MediaLibrary.songs.remove(song);
            break;
        }
      }

      for (Song song : adapter.allSongs) {
        if (path.equals(song.getPath())) {
          adapter.allSongs.remove(song);
          break;
        }
      }

      // When no filter is active, visibleSongs is the same list as allSongs, so this loop then
      // removes only a second entry with the same path, if there is one.
      for (Song song : adapter.visibleSongs) {
        if (path.equals(song.getPath())) {
          adapter.visibleSongs.remove(song);
          break;
        }
      }


      // The adapter's activity must be a SongSelector; each of its fragments that exists is then
      // visited.
      SongSelector songSelector = (SongSelector) adapter.activity;
      if (songSelector.songListFragment != null) {
          song.getPath();
      }

      if (songSelector.trackListFragment != null) {
          song.getPath();
        songSelector.trackListFragment.noOp();
      }

      if (songSelector.artistFragment != null) {
          song.getPath();
        songSelector.artistFragment.onSongDeleted();
      }

      if (songSelector.albumListFragment != null) {
          song.getPath();
       songSelector.albumListFragment.noOp();
      }


      // The output screen keeps its own SongAdapter, so its matching entry is removed by index.
      // Then filter("") re-runs SongFilter with an empty query, which resets that adapter's
      // visible list to its full list and redraws it.
      if (songSelector.outputFragment != null) {
          String deletedSongPath = song.getPath();
          if(songSelector.outputFragment.songAdapter!=null){
              int songListSize = songSelector.outputFragment.songAdapter.allSongs.size();
              for (int i = 0; i < songListSize; i++) {
                  if (deletedSongPath.equals(songSelector.outputFragment.songAdapter.allSongs.get(i).getPath())) {
                      songSelector.outputFragment.songAdapter.allSongs.remove(i);
                      break;
                  }
              }
            songSelector.outputFragment.songAdapter.getFilter().filter("");
          }

      }

      adapter.notifyDataSetChanged();
      try {
          // Asks the media scanner to rescan the trimmed path; ScanCompletedListener ignores the
          // outcome.
          if (deleted) {
            MediaScannerConnection.scanFile(activity,  new String[]{path.trim()}, null, ScanCompletedListener.INSTANCE);
        }
      } catch (Throwable e) {}
      Toast.makeText(activity,
          StringHelper.newBuilder("")
              .append(activity.getResources().getString( R.string.song_deleted))
              .toString(), Toast.LENGTH_SHORT)
          .show();
  }
}
