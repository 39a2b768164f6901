/*
 * Runs after the delete-songs confirmation. For each song the MediaStore query returns, it drops
 * the track from the music service, the app's playlist database and favorites. It then deletes the
 * MediaStore rows and the files on disk, shows a count, broadcasts a media change and clears the
 * playback queue. One cursor over the selected rows drives both the cleanup loop and the file
 * loop, so it stays open until the end.
 */
package app.playlist.dialogs;

import app.text.StringHelper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welronor.musicplayer.playback.MusicService;
import com.ob.audip.R;

import java.io.File;

import timber.log.Timber;
import java.util.Objects;

import app.music.media.data.FavoritesStore;
import app.music.media.data.PlaylistDatabase;
import app.notification.PlaybackController;
import app.settings.SettingsCallback;

public final class DeleteSongsConfirm implements SettingsCallback {
    public final DeleteDialogFragment fragment;
    public final long[] songIds;

    public DeleteSongsConfirm(DeleteDialogFragment fragment, long[] songIds) {
        this.fragment = fragment;
        this.songIds = songIds;
    }
    @Override
    public final void onResult(boolean confirmed){
        Fragment dialog=this.fragment;
        long[] songIds=this.songIds;
        Objects.requireNonNull(dialog);
        if (confirmed) {
            Context context=dialog.getActivity();
            // Column order matters: later reads use index 0 for the id and index 1 for the file
            // path.
            String[] projection=new String[]{"_id", "_data", "album_id"};
            StringBuilder selection= StringHelper.newBuilder("_id IN (");

            // Commas go only between ids, so {5, 9, 12} becomes _id IN (5,9,12); the same string
            // serves both the query and the delete.
            for (int i=0; i<songIds.length; ++i) {
                selection.append(songIds[i]);
                if (i<songIds.length-1) {
                    selection.append(",");
                }
            }

            selection.append(")");
            Cursor cursor=context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection.toString(), null, null);
            if (cursor!=null) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    long songId=cursor.getLong(0);
                    // The service reference may be null, in which case only the stored lists are
                    // cleaned for this song.
                    MusicService service=PlaybackController.service;
                    if (service!=null) {
                        service.removeTrack(songId);
                    }

                    PlaylistDatabase database=PlaylistDatabase.getInstance(context);
                    database.removeItem(database.helper.getWritableDatabase(), String.valueOf(songId));
                    FavoritesStore.getInstance(context).removeItem(songId);
                    cursor.moveToNext();
                }

            // The rows are removed in one call with the same selection, after the loop has cleared
            // each id from the app's own stores.
            context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selection.toString(), null);
            cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    String path=cursor.getString(1);
                    File file=new File(path);

                    try {
                        // A failed file delete is only logged, and an exception still advances the
                        // cursor, so the loop cannot stall on one row.
                        if (!file.delete()) {
                            StringBuilder message=new StringBuilder();
                            message.append("Failed to delete file ");
                            message.append(path);
                            Timber.v(message.toString(), new Object[0]);
                        }

                        cursor.moveToNext();
                    } catch (Throwable error) {
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }

           // The count shown is the number of ids requested, not the number of rows the query
           // found.
           Toast.makeText(context, context.getResources().getQuantityString(R.plurals.n_tracks_were_deleted, songIds.length, new Object[]{songIds.length}), 0).show();
            context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
            PlaybackController.clearQueue();
        }
    }
}
