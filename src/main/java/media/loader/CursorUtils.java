/*
 * Turns MediaStore audio queries into arrays of track ids, for an album, an artist or a playlist.
 * Negative playlist ids select built-in lists served by SpecialCursors or DialogUtils, and
 * non-negative ids read the MediaStore playlist members table. Every path passes its cursor to
 * readIds, which copies one id column per row into a long array and closes the cursor.
 */
package media.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Audio.Media;
import android.provider.MediaStore.Audio.Playlists;

import com.welronor.musicplayer.models.Playlist;

import app.music.media.data.SpecialPlaylistType;
import app.util2.DialogUtils;
public class CursorUtils {
    /**
     * Returned by readIds for a null cursor, so all such callers share this one zero-length array.
     */
    public static long[] EMPTY_IDS = new long[0];

    /**
     * Ids of the album's tracks on external storage, ordered by track number and then title key; a
     * null cursor from the resolver gives EMPTY_IDS.
     */
    public static long[] getIdsByAlbum(Context c, long albumId) {
        final String[] projection = new String[]{BaseColumns._ID};
        final String selection = AudioColumns.ALBUM_ID + " = ?";
        final String[] whereArgs = new String[]{String.valueOf(albumId)};
        final Cursor cursor = c.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projection, selection, whereArgs, AudioColumns.TRACK + ", " + AudioColumns.TITLE_KEY);
        return readIds(cursor);
    }

    /**
     * Ids of the artist's tracks, grouped by album key and ordered by track number within each
     * album.
     */
    public static long[] getIdsByArtist(Context c, long artistId) {
        final String[] projection = new String[]{BaseColumns._ID};
        final String selection = AudioColumns.ARTIST_ID + " = ?";
        final String[] whereArgs = new String[]{String.valueOf(artistId)};
        final Cursor cursor = c.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projection, selection, whereArgs, AudioColumns.ALBUM_KEY + "," + AudioColumns.TRACK);
        return readIds(cursor);
    }

    public static long[] getIdsForPlaylist(final Context context, final Playlist playlist) {
        long playlistId = playlist.id;
        // Negative ids are the built-in playlists. Any type other than the three cases leaves the
        // cursor null, so readIds yields EMPTY_IDS.
        if (playlistId < 0) {
            SpecialPlaylistType playlistType = SpecialPlaylistType.getTypeById(playlistId);
            Cursor playlistCursor = null;
            try {
                switch (playlistType) {
                    case TopTracks:
                        playlistCursor = SpecialCursors.makeTopTracksCursor(context);
                        break;
                    case RecentlyPlayed:
                        playlistCursor = SpecialCursors.makeRecentSongsCursor(context);
                        break;
                    case LastAdded:
                        playlistCursor = DialogUtils.queryRecentMusic(context);
                        break;
                }
                return readIds(playlistCursor);
            } finally {
                if (playlistCursor != null) {
                    playlistCursor.close();
                }
            }
        } else {
            final Uri membersUri = Playlists.Members.getContentUri("external", playlistId);
            // Members rows carry the track id as audio_id rather than _id, so readIds takes its
            // fallback column.
            final String[] projection = new String[]{Playlists.Members.AUDIO_ID};
            Cursor cursor = context.getContentResolver().query(membersUri, projection, null, null, null);
            long[] ids = new long[0];
            if (cursor != null) {
                ids = readIds(cursor);
                cursor.close();
            }
            return ids;
        }
    }

    /**
     * Looks for _id first and falls back to audio_id; if neither exists, the second lookup's
     * IllegalArgumentException reaches the caller. The array is sized from getCount, so a cursor
     * with 3 rows gives a length-3 array filled in row order, and an empty cursor gives a new
     * zero-length array.
     */
    public static long[] readIds(Cursor cursor) {
        long[] ids = EMPTY_IDS;
        if (cursor != null) {
            final int size = cursor.getCount();
            ids = new long[size];
            int idColumn = -1;

            try {
                idColumn = cursor.getColumnIndexOrThrow(BaseColumns._ID);
            } catch (IllegalArgumentException iae) {
                idColumn = cursor.getColumnIndexOrThrow(Playlists.Members.AUDIO_ID);
            }
            cursor.moveToFirst();
            for (int i = 0; i < size; i++) {
                ids[i] = cursor.getLong(idColumn);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return ids;
    }
}
