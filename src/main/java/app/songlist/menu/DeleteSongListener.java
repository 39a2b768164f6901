/*
 * Handles the confirm button of the delete dialog. It removes the song's file from storage, drops
 * the song's row from the media store, and takes the song out of the shared library list and both
 * adapter lists. It then refreshes the list and asks the media scanner to rescan the path when the
 * file was removed. The adapter, song and context are fixed at construction, so one listener
 * serves one dialog for one song.
 */
package app.songlist.menu;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.widget.Toast;

import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import app.audio.lookup.MediaLibrary;
import app.storage.StorageHelper;
import app.text.StringHelper;

import java.io.File;

public final class DeleteSongListener implements DialogInterface.OnClickListener {
    public final SongAdapter adapter;
    public final Song song;
    public final Context context;


    public DeleteSongListener(SongAdapter adapter, Song song, Context context) {
        this.adapter = adapter;
        this.song = song;
        this.context = context;
    }


    @Override
    public final void onClick(final DialogInterface dialogInterface, int i) {
        SongAdapter this_ = adapter;
        Song songModel = song;
        Context c = context;
        // Set true once either delete route reports the file gone; it later decides whether the
        // media scanner is asked to rescan the path.
        boolean flag = false;
        String path = songModel.getPath();
        File file = new File(path);
        if (file.delete()) {
            flag = true;
        }
        ContentResolver contentResolver = c.getContentResolver();
        if (!flag) {
            // a plain delete can fail on external storage, so try the storage helper
            try {
                flag = StorageHelper.deleteFile(file, c);
            } catch (Throwable error) {
            }
        }
        // The media store row is removed whether or not the file delete worked; if building the
        // URI from the path throws, the same _data match is retried against the external audio
        // table.
        try {
            contentResolver.delete(MediaStore.Audio.Media.getContentUriForPath(path), "_data=?", new String[]{path});
        } catch (Throwable error) {
            try {
                contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
            } catch (Throwable error2) {
            }
        }
        Song deleted = MediaLibrary.loadSongByPath(path);
        MediaLibrary.songs.remove(deleted);
        // Each loop removes only the first song with this path and breaks straight after the
        // removal, so a list is never iterated again after it has been changed.
        FOR:
        {
            for (Song song : MediaLibrary.songs) {
                if (path.equals(song.getPath())) {
                    MediaLibrary.songs.remove(song);
                    break FOR;
                }
            }

        }

        FOR:
        {
            for (Song song : this_.allSongs) {
                if (path.equals(song.getPath())) {
                    this_.allSongs.remove(song);
                    break FOR;
                }
            }


        }


        // After an empty filter, songs and allSongs are the same list, so this loop may find
        // nothing left to remove.
        FOR:
        {
            for (Song song : this_.songs) {

                if (path.equals(song.getPath())) {
                    this_.songs.remove(song);
                    break FOR;
                }
            }

        }
        this_.notifyDataSetChanged();
        if (flag) {
            try {
                MediaScannerConnection.scanFile(c,
                        new String[]{path.trim()},
                        null,
                        NoOpScanListener.INSTANCE);
            } catch (Throwable error) {
            }
        }
        Toast.makeText(c, StringHelper.newBuilder("").append(c.getResources().getString(R.string.song_deleted)).toString(), Toast.LENGTH_SHORT).show();
    }
}
