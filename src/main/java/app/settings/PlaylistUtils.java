/*
 * Works with the external media-store playlist tables through the ContentResolver: appending
 * tracks, finding or creating playlists by name, and checking membership in a fixed favourites
 * playlist. addToPlaylist reads the current highest play_order and then inserts ids in batches of
 * 1000. fillValues builds those batches in the static bulkValues array, so every call shares that
 * buffer. Errors are caught and logged or reported rather than thrown, and id lookups use -1 to
 * mean no playlist. After adding tracks, notifyPlaylistChanged tells the running MusicService, if
 * there is one.
 */
package app.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.widget.Toast;

import com.welronor.musicplayer.playback.MusicService;
import com.ob.audip.R;

import androidx.appcompat.app.AppCompatActivity;

import app.notification.PlaybackController;
import app.text.StringHelper;
import app.util.MediaUtils;

public class PlaylistUtils {
    /**
     * Reused batch buffer that fillValues fills and bulkInsert reads; it is reallocated only when
     * the batch length changes.
     */
    public static ContentValues[] bulkValues;

    /**
     * Appends ids after the playlist's last position and shows a toast with the number actually
     * inserted. The change notification is sent even when an error was logged.
     */
    public static void addToPlaylist(AppCompatActivity activity, long[] ids, long playlistId) {
        final int listlength = ids.length;
        final ContentResolver contentResolver = activity.getContentResolver();
        final String[] projection = new String[] {
                "max(play_order)"
        };
        final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);

        Cursor cursor = null;
        // First play_order for the new rows; stays 0 when the query returns no cursor or no row.
        int base = 0;

        try {
            try {
                cursor = contentResolver.query(
                        uri,
                        projection,
                        null,
                        null,
                        null);

                if (cursor != null && cursor.moveToFirst()) {
                    // New rows start one past the highest existing order. A maximum of 7 gives a
                    // base of 8.
                    base = cursor.getInt(0) + 1;
                }
            } catch (final Throwable th) {
                // The cursor is closed before rethrowing, so the outer catch only logs the error.
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }

            int numinserted = 0;

            // Batches hold 1000 rows each. For 2500 ids the offsets are 0, 1000 and 2000, and the
            // last batch holds 500 rows.
            for (int offSet = 0; offSet < listlength; offSet += 1000) {
                fillValues(ids, offSet, 1000, base);
                try {
                    numinserted += contentResolver.bulkInsert(uri, bulkValues);
                } catch (Throwable ex) {
                    MediaUtils.logException("Issue when adding music located on external storage to playlists " + ex + "  " + uri);
                }
            }

            Toast.makeText(activity, activity.getResources().getQuantityString(R.plurals.n_tracks_were_added_to_playlist, numinserted, numinserted), Toast.LENGTH_SHORT).show();
        } catch (Throwable th) {
            MediaUtils.logException("Global issue playlists " + th + "  " + uri);
        }


        PlaylistUtils.notifyPlaylistChanged();


    }



    /**
     * Returns the id of the playlist with this name, creating the playlist when none exists. A
     * null or empty name, or any error, leaves -1 and shows a failure toast.
     */
    public static long createPlaylist(Context context, String name) {
        long result = -1L;
        if (name != null && name.length() > 0) {
            try {
                final ContentResolver resolver = context.getContentResolver();
                final String[] projection = new String[] {
                        "_id", "name"
                };
                final String selection = "name = ?";

                final Cursor cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, projection, selection, new String[] { name }, null);
                // A null cursor or no matching row means the name is unused, so a new playlist row
                // is inserted.
                if (cursor == null || cursor.getCount() < 1) {
                    final ContentValues values = new ContentValues(1);
                    values.put("name", name);
                    final Uri uri = resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);

                    if (uri != null && uri.getLastPathSegment() != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.created_playlist_x, name), Toast.LENGTH_SHORT).show();
                        // The new playlist's id is the last path segment of the inserted row's
                        // uri.
                        result = Integer.parseInt(uri.getLastPathSegment());
                    }
                } else if (cursor.moveToFirst()) {
                    result = cursor.getInt(cursor.getColumnIndex("_id"));
                }

                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                // The error is reported, result stays -1, and the failure toast below is shown.
                StringHelper.reportError("", th);

            }
        }

        if (result == -1) {
            Toast.makeText(context, context.getResources().getString(R.string.could_not_create_playlist), Toast.LENGTH_SHORT).show();
        }

        return result;
    }


    /**
     * Finds the first playlist whose name matches exactly, with results sorted by name. Returns -1
     * when there is no match, the cursor is null, or the query throws.
     */
    public static final long getPlaylistId(final Context context, final String playlistName) {
        try {
            // Get playlist id
            final Cursor playListCursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                    new String[] { BaseColumns._ID}, //column returned by query
                    MediaStore.Audio.PlaylistsColumns.NAME + "=?",
                    new String[] {
                            playlistName}, //parameter value will be substituted for ? in selection
                    MediaStore.Audio.PlaylistsColumns.NAME);

            long playListId = -1; // I presume playlist id will be positive.

            if (playListCursor != null) {
                playListCursor.moveToFirst();

                // On an empty cursor, moveToFirst leaves the position after the last row, so the
                // id stays -1.
                if (!playListCursor.isAfterLast()) playListId = playListCursor.getInt(0);

                playListCursor.close();
            }

            return playListId;
        } catch (Throwable ex) {
            return -1;
        }
    }

    /**
     * Reports whether songId is a member of the fixed favourites playlist. The playlist is created
     * on the first check if it is missing, and any failure yields false.
     */
    public static boolean isInFavorites(long songId, Context context) {
        try {

            // The same fixed name is used both to look up and to create the favourites playlist.
            String playlistName = "\u2764\ufe0f \u6211\u559c\u6b22\u7684";


            long playlistId = getPlaylistId(context, playlistName);
            if (playlistId == -1) playlistId = PlaylistUtils.createPlaylist(context, playlistName);
            if (playlistId != -1) {



                Uri playlistUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);

                // Build the selection to get the song
                String selection = MediaStore.Audio.Playlists.Members.AUDIO_ID + " = " + songId;

                // Query the playlist members
                ContentResolver resolver = context.getContentResolver();
                // songId is a long, so the selection embeds it as plain digits; any returned row
                // marks the song as a member.
                Cursor cursor = resolver.query(playlistUri,
                        new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID},
                        selection,
                        null,
                        null);

                if (cursor != null) {
                    boolean isInPlaylist = cursor.moveToFirst();
                    cursor.close();
                    return isInPlaylist;
                }
            }
        } catch (Throwable ignore) { }

        return false;
    }

    /**
     * Fills bulkValues with one batch starting at ids[offset], shortening len for the final
     * partial batch; play_order values start at base + offset. For 2500 ids at offset 2000 with
     * len 1000, len becomes 500 and the orders run from base+2000 to base+2499.
     */
    public static void fillValues(final long[] ids, final int offset, int len, final int base) {
        if (offset + len > ids.length) {
            len = ids.length - offset;
        }

        // The array length must equal the batch size, because bulkInsert inserts every element,
        // including any left from an earlier batch.
        if (bulkValues == null || bulkValues.length != len) {
            bulkValues = new ContentValues[len];
        }

        for (int i = 0; i < len; i++) {
            // Existing ContentValues are reused; put replaces both keys, so no values from an
            // earlier batch remain.
            if (bulkValues[i] == null) {
                bulkValues[i] = new ContentValues();
            }

            bulkValues[i].put("play_order", base + offset + i);
            bulkValues[i].put("audio_id", ids[offset + i]);
        }
    }

    /**
     * Sends the playlist-changed action to the service held by PlaybackController, only when one
     * is set; any error is swallowed.
     */
    public static void notifyPlaylistChanged() {

        try {
            MusicService service = PlaybackController.service;

            if (service != null) {
                service.notifyChange("com.welronor.musicplayer.playlistchanged");
            }
        } catch (Throwable ignore) { }
    }
}
