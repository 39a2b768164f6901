/*
 * Reads MediaStore audio into Song objects and cursors. querySongs is the shared query: it adds a
 * music-only, non-empty-title filter and a title-key default sort, and querySongsSimple points it
 * at the external audio table. readSongs turns any such cursor, or a playlist or genre members
 * cursor, into Songs by column name and closes it. getSongsFromUri uses the retrying variant
 * readSongsFromCursor to resolve one song from a file or content uri. The nested BaseLoader tasks
 * wrap playlist, queue and genre loads.
 */
package media.loader;

import timber.log.Timber;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Audio.Genres;
import android.provider.MediaStore.Audio.Media;
import android.provider.MediaStore.Audio.Playlists;
import android.text.TextUtils;

import com.welronor.musicplayer.models.Song;

import app.text.StringHelper;
import app.util.MediaUtils;
import app.music.media.data.FavoritesStore;
import app.music.media.data.PlayingQueueHelper;
import app.music.media.data.PlaylistDatabase;
import app.music.media.data.SongIdCursor;
import app.music.media.data.SpecialPlaylistType;
import app.util2.DialogUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SongLoader {
    /**
     * Columns requested from the audio and genre tables; readSongs finds each by name, so their
     * order here does not matter.
     */
    public static String[] SONG_PROJECTION = new String[]{
            "_id",
            "title",
            "album",
            "album_id",
            "artist",
            "artist_id",
            "duration",
            "track",
            "_data",
            "mime_type",
            "_size",
            "date_modified"
    };
    /**
     * The same columns with audio_id in place of _id, for playlist members rows where audio_id
     * holds the track id; readSongs falls back to audio_id when _id is absent.
     */
    public static String[] SONG_PROJECTION_AUDIO_ID = new String[]{
            "audio_id",
            "title",
            "album",
            "album_id",
            "artist",
            "artist_id",
            "duration",
            "track",
            "_data",
            "mime_type",
            "_size",
            "date_modified"
    };

    /**
     * Returns a fresh empty Song that carries only the file path and modification date of the
     * album's first track, in track then title-key order. If the album has no tracks, the query
     * returns null or anything throws, the empty Song comes back unchanged.
     */
    public static Song fillSongFileInfo(Context context, long albumId) {
        Song emptySong = Song.getEmptySong();
        try {
            Cursor query = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_modified"}, AudioColumns.ALBUM_ID + " = ?", new String[]{String.valueOf(albumId)}, AudioColumns.TRACK + ", " + AudioColumns.TITLE_KEY);
            if (query != null) {
                int columnIndex = query.getColumnIndex("_data");
                int columnIndex2 = query.getColumnIndex("date_modified");
                if (query.moveToNext()) {
                    emptySong.data = query.getString(columnIndex);
                    emptySong.dateModified = query.getLong(columnIndex2);
                }
                query.close();
            }
        } catch (Throwable th) {
        }
        return emptySong;
    }

    /**
     * Asks the media scanner to scan the uri, then looks the song up in MediaStore by file path
     * when one can be resolved, or else by querying the uri itself. The result holds at most one
     * Song, because readSongsFromCursor returns on the first row with a title. It is empty for
     * unrecognized schemes or on an IllegalArgumentException. sendBroadcast does not wait for the
     * scan, so a newly added file may not be found yet.
     */
    public static ArrayList<Song> getSongsFromUri(Uri uri, Context context) {
        ArrayList<Song> songsListFromCursorFirstTime;
        Timber.d(StringHelper.joinWithUri("getSongFromLocalUri  ", uri), new Object[0]);
        if (uri != null) {
            boolean isLoading = MediaUtils.isLoading;
            try {
                // From API 24 the scan intent also carries flag 1 before it is sent; any failure
                // to send is ignored and the lookup still runs.
                if (Build.VERSION.SDK_INT >= 24) {
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                    intent.addFlags(1);
                    context.sendBroadcast(intent);
                } else {
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                }
            } catch (Throwable th) {
            }
        }
        songsListFromCursorFirstTime = new ArrayList<>();
        try {
            // Passed on as readSongsFromCursor's turnON argument, which only appears in its error
            // log: 1 for file uris, 0 otherwise.
            int fileScheme = 0;
            String scheme = uri.getScheme();
            int schemeType = -1;
            // The hash switch narrows the scheme and equals confirms it. file maps to 1 and
            // content to 0; any other scheme stays -1, so no cursor is built and the result is
            // empty.
            switch (scheme.hashCode()) {
                case 3143036:
                    if (scheme.equals("file")) {
                        schemeType = 1;
                        break;
                    }
                    break;
                case 951530617:
                    if (scheme.equals("content")) {
                        schemeType = 0;
                        break;
                    }
                    break;
            }

            Cursor cursor = null;
            switch (schemeType) {
                case 0:
                    Timber.d("Scheme content", new Object[0]);

                    // A content uri that resolves to a path is matched on _data in the external
                    // audio table; otherwise the content uri itself is queried with the music
                    // filter.
                    if (MediaUtils.getPathFromUri(uri, context) != null) {
                        cursor = querySongsSimple("_data =?", new String[]{MediaUtils.getPathFromUri(uri, context)}, null, context);
                    } else {
                        cursor = querySongs(uri, null, null, null, context);
                    }

                    break;
                case 1:
                    Timber.d("SCHEME FILE", new Object[0]);
                    fileScheme = 1;
                    String path = uri.getPath();
                    // A file uri with no path falls back to MediaUtils path resolution before the
                    // _data lookup.
                    if (path == null) {
                        path = MediaUtils.getPathFromUri(uri, context);
                    }
                    cursor = querySongsSimple("_data =?", new String[]{path}, null, context);
                    Timber.d("Scheme file", new Object[0]);
                    break;
            }
            songsListFromCursorFirstTime = readSongsFromCursor(cursor, context, fileScheme, uri);
            return songsListFromCursorFirstTime;

        } catch (IllegalArgumentException unused) {
            return songsListFromCursorFirstTime;
        }
    }

    /**
     * A null sort order makes querySongs sort by title key.
     */
    public static ArrayList<Song> getSongsByArtist(long artistId, Context context) {
        return readSongs(querySongsSimple(AudioColumns.ARTIST_ID + " = ?", new String[]{String.valueOf(artistId)}, null, context));
    }

    public static ArrayList<Song> getSongsByAlbum(long albumId, Context context) {
        return readSongs(querySongsSimple(AudioColumns.ALBUM_ID + " = ?", new String[]{String.valueOf(albumId)}, AudioColumns.TRACK + ", " + AudioColumns.TITLE_KEY, context));
    }

    /**
     * Negative ids select a built-in list: LastAdded reads the recent-music cursor, RecentlyPlayed
     * the recent-songs cursor and TopTracks the top-tracks cursor. For the last two, ids that the
     * SongIdCursor reports in missingIds are removed from the store behind that list before the
     * rows are read. A negative id whose type has no case here falls through to the members query
     * below.
     */
    public static List<Song> getSongsForPlaylist(long playlistId, final Context context) {
        if (playlistId < 0) {
            SpecialPlaylistType playlistType = SpecialPlaylistType.getTypeById(playlistId);
            SongIdCursor playlistCursor = null;
            SpecialCursors.SpecialCursorType type;
            switch (playlistType) {
                case LastAdded:
                    return readSongs(DialogUtils.queryRecentMusic(context));
                case RecentlyPlayed:
                    // type is fixed just above, so only the RecentSongs branches run here: the
                    // cursor comes from makeRecentSongsCursor and missing ids are removed from
                    // FavoritesStore one call at a time.
                    type = SpecialCursors.SpecialCursorType.RecentSongs;
                    if (type == SpecialCursors.SpecialCursorType.TopTracks) {
                        playlistCursor = SpecialCursors.makeTopTracksCursor(context);
                    } else if (type == SpecialCursors.SpecialCursorType.RecentSongs) {
                        playlistCursor = SpecialCursors.makeRecentSongsCursor(context);
                    }
                    // Remove the ids reported by the cursor from the backing store
                    if (playlistCursor != null && playlistCursor.missingIds != null && playlistCursor.missingIds.size() > 0) {
                        for (long id : playlistCursor.missingIds) {
                            if (type == SpecialCursors.SpecialCursorType.TopTracks) {
                                PlaylistDatabase instance = PlaylistDatabase.getInstance(context);
                                instance.removeItem(instance.helper.getWritableDatabase(), String.valueOf(id));
                            } else if (type == SpecialCursors.SpecialCursorType.RecentSongs) {
                                FavoritesStore.getInstance(context).removeItem(id);
                            }
                        }
                    }
                    // readSongs reads and closes the cursor; a null cursor yields an empty list.
                    return readSongs(playlistCursor);
                case TopTracks:
                    // Only the TopTracks branches run here. Each missing id is removed from
                    // PlaylistDatabase through a writable database taken from its helper.
                    type = SpecialCursors.SpecialCursorType.TopTracks;
                    if (type == SpecialCursors.SpecialCursorType.TopTracks) {
                        playlistCursor = SpecialCursors.makeTopTracksCursor(context);
                    } else if (type == SpecialCursors.SpecialCursorType.RecentSongs) {
                        playlistCursor = SpecialCursors.makeRecentSongsCursor(context);
                    }
                    // Remove the ids reported by the cursor from the backing store
                    if (playlistCursor != null && playlistCursor.missingIds != null && playlistCursor.missingIds.size() > 0) {
                        for (long id : playlistCursor.missingIds) {
                            if (type == SpecialCursors.SpecialCursorType.TopTracks) {
                                PlaylistDatabase instance = PlaylistDatabase.getInstance(context);
                                instance.removeItem(instance.helper.getWritableDatabase(), String.valueOf(id));
                            } else if (type == SpecialCursors.SpecialCursorType.RecentSongs) {
                                FavoritesStore.getInstance(context).removeItem(id);
                            }
                        }
                    }
                    return readSongs(playlistCursor);
            }
        }

        Cursor songCursor;
        final Uri uri = Playlists.Members.getContentUri("external", playlistId);
        final String IS_MUSIC = "is_music=1";
        String WHERE = IS_MUSIC + " AND " + AudioColumns.TITLE + " !=\"\"";
        // selection is a null constant, so no extra clause is appended and WHERE stays the music
        // and non-empty-title filter.
        final String selection = null;
        if (!TextUtils.isEmpty(selection)) {
            WHERE = StringHelper.concatThree(WHERE, " AND ", selection);
        }
        // Sort
        final String sortOrder = TextUtils.isEmpty(null) ? Playlists.Members.TITLE_KEY : null;
        try {
            // SONG_PROJECTION_AUDIO_ID is used because members rows expose the track id as
            // audio_id, which readSongs picks up through its fallback. A failed query becomes null
            // and so an empty list.
            songCursor = context.getContentResolver().query(
                    uri,
                    SONG_PROJECTION_AUDIO_ID,
                    WHERE,
                    null,
                    sortOrder);
        } catch (Throwable e) {
            songCursor = null;
        }
        return readSongs(songCursor);
    }

    /**
     * Maps each row to a Song by column name, so any column order or extra columns work. _id is
     * preferred for the song id and audio_id is the fallback; if both are absent, the
     * IllegalArgumentException reaches the caller. Rows are read from the cursor's current
     * position onward and the cursor is closed at the end; a null cursor gives an empty list.
     */
    public static ArrayList<Song> readSongs(Cursor cursor) {
        ArrayList<Song> songs = new ArrayList<>();
        if (cursor != null) {
            int idColumn = -1;
            int titleColumn = cursor.getColumnIndex(AudioColumns.TITLE);
            int albumColumn = cursor.getColumnIndex(AudioColumns.ALBUM);
            int albumIdColumn = cursor.getColumnIndex(AudioColumns.ALBUM_ID);
            int artistColumn = cursor.getColumnIndex(AudioColumns.ARTIST);
            int artistIdColumn = cursor.getColumnIndex(AudioColumns.ARTIST_ID);
            int durationColumn = cursor.getColumnIndex(AudioColumns.DURATION);
            int trackColumn = cursor.getColumnIndex(AudioColumns.TRACK);
            int dataColumn = cursor.getColumnIndex(AudioColumns.DATA);
            int mimeColumn = cursor.getColumnIndex(AudioColumns.MIME_TYPE);
            int sizeColumn = cursor.getColumnIndex(AudioColumns.SIZE);
            int modifiedColumn = cursor.getColumnIndex(AudioColumns.DATE_MODIFIED);

            try {
                idColumn = cursor.getColumnIndexOrThrow(BaseColumns._ID);
            } catch (IllegalArgumentException iae) {
                idColumn = cursor.getColumnIndexOrThrow(Playlists.Members.AUDIO_ID);
            }

            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                String title = cursor.getString(titleColumn);
                String artist = cursor.getString(artistColumn);
                String album = cursor.getString(albumColumn);
                // Duration and artist id are read with getInt and widened to long, while album id,
                // size and date use getLong.
                long duration = cursor.getInt(durationColumn);
                int trackNumber = cursor.getInt(trackColumn);
                long artistId = cursor.getInt(artistIdColumn);
                long albumId = cursor.getLong(albumIdColumn);
                String data = cursor.getString(dataColumn);
                String mimeType = cursor.getString(mimeColumn);
                long size = cursor.getLong(sizeColumn);
                long dateModified = cursor.getLong(modifiedColumn);

                songs.add(new Song(albumId, album, artistId, artist, duration, id, title, trackNumber, data, mimeType, size, dateModified));
            }
            cursor.close();
        }
        return songs;
    }

    /**
     * Resolves one song for getSongsFromUri. The first row with a non-null title becomes the
     * single Song returned, after the cursor is closed. A row with no title but a file path
     * restarts the search with a _data lookup on that path. A row with neither switches the loop
     * to a _data lookup on the uri's own path when that file exists. An error in a row is logged
     * and the loop continues; if no row has a title, the list comes back empty.
     */
    public static ArrayList<Song> readSongsFromCursor(Cursor cursor, Context context, int turnON, Uri uri) {
        ArrayList<Song> songs = new ArrayList<>();
        Timber.d("getSongsListFromCursorFirstTime  " + cursor, new Object[0]);
        if (cursor != null) {
            int idColumn;

            int titleColumn = cursor.getColumnIndex(AudioColumns.TITLE);
            int albumColumn = cursor.getColumnIndex(AudioColumns.ALBUM);
            int albumIdColumn = cursor.getColumnIndex(AudioColumns.ALBUM_ID);
            int artistColumn = cursor.getColumnIndex(AudioColumns.ARTIST);
            int artistIdColumn = cursor.getColumnIndex(AudioColumns.ARTIST_ID);
            int durationColumn = cursor.getColumnIndex(AudioColumns.DURATION);
            int trackColumn = cursor.getColumnIndex(AudioColumns.TRACK);
            int dataColumn = cursor.getColumnIndex(AudioColumns.DATA);
            int mimeColumn = cursor.getColumnIndex(AudioColumns.MIME_TYPE);
            int sizeColumn = cursor.getColumnIndex(AudioColumns.SIZE);
            int modifiedColumn = cursor.getColumnIndex(AudioColumns.DATE_MODIFIED);

            idColumn = -1;
            try {
                idColumn = cursor.getColumnIndexOrThrow(BaseColumns._ID);
            } catch (IllegalArgumentException iae) {
                idColumn = cursor.getColumnIndexOrThrow(Playlists.Members.AUDIO_ID);
            }
            Timber.d("Get count cursor " + cursor.getCount(), new Object[0]);
            // The loop runs on cursor2 so that the no-title branch can swap in a new cursor and
            // keep iterating over it.
            Cursor cursor2 = cursor;
            while (cursor2.moveToNext()) {
                try {
                    long id = cursor2.getLong(idColumn);
                    String title = cursor2.getString(titleColumn);
                    String artist = cursor2.getString(artistColumn);
                    String album = cursor2.getString(albumColumn);
                    long duration = cursor2.getInt(durationColumn);
                    int trackNumber = cursor2.getInt(trackColumn);
                    long artistId = cursor2.getInt(artistIdColumn);
                    long albumId = cursor2.getLong(albumIdColumn);
                    String data = cursor2.getString(dataColumn);
                    String mimeType = cursor2.getString(mimeColumn);
                    long filesize = cursor2.getLong(sizeColumn);
                    long dateModified = cursor2.getLong(modifiedColumn);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("id").append(id).append(" title ").append(title).append(" artist ").append(artist).append(" album ").append(album).append(" duration ").append(duration).append(" data ").append(data);
                    Timber.d(stringBuilder.toString(), new Object[0]);
                    if (title != null) {
                        Timber.d("Song found", new Object[0]);
                        Song song = new Song(
                                albumId,
                                album,
                                artistId,
                                artist,
                                duration,
                                id,
                                title,
                                trackNumber,
                                data,
                                mimeType,
                                filesize,
                                dateModified);
                        songs.add(song);
                        cursor2.close();
                        return songs;
                    } else if (data != null) {
                        Timber.d("Trying Again with location" + data, new Object[0]);
                        // The recursive call reads the new cursor, closing it when it finds a
                        // titled row, and its result is returned as is.
                        cursor2 = querySongsSimple("_data =?", new String[]{data}, null, context);
                        return readSongsFromCursor(cursor2, context, turnON, uri);
                    } else {
                        // Continue the loop on a cursor looked up by the file path of the uri
                        String location = MediaUtils.getPathFromUri(uri, context);
                        Timber.d("Trying Again with location" + location, new Object[0]);
                        // If the path is null or the file is missing, cursor2 is unchanged and the
                        // loop moves to the next row of the same cursor.
                        if (location != null && new File(location).exists()) {
                            cursor2 = querySongsSimple("_data =?", new String[]{location}, null, context);
                        }
                    }
                } catch (Throwable th) {
                    boolean isLoading = MediaUtils.isLoading;
                    // turnON is used only here, to tag the logged error with the scheme value from
                    // getSongsFromUri.
                    MediaUtils.logException("\n idColumn" + idColumn + "  " + turnON + "\n Error: " + th);
                }
            }
        }
        return songs;
    }

    /**
     * Queries a genre's members with the music and non-empty-title filter, ANDing in the optional
     * selection; for example, artist_id = 5 gives is_music=1 AND title !="" AND artist_id = 5. No
     * selection arguments are passed, so the selection must be literal. Any failure returns null.
     */
    public static Cursor queryGenreSongs(Context context, long genreId, String sortOrder, String selection) {
        final Uri uri = Genres.Members.getContentUri("external", genreId);
        final String IS_MUSIC = "is_music=1";
        String WHERE = IS_MUSIC + " AND " + AudioColumns.TITLE + " !=\"\"";
        if (!TextUtils.isEmpty(selection)) {
            WHERE = StringHelper.concatThree(WHERE, " AND ", selection);
        }
        // Sort
        final String order = TextUtils.isEmpty(sortOrder) ? Genres.Members.TITLE_KEY : sortOrder;
        try {
            return context.getContentResolver().query(
                    uri,
                    SONG_PROJECTION,
                    WHERE,
                    null,
                    order
            );
        } catch (Throwable e) {
            return null;
        }

    }

    /**
     * Builds the shared audio query. A non-empty selection is ANDed onto the fixed filter, so
     * title LIKE ? gives is_music=1 AND title !="" AND title LIKE ?, and strings binds its ?
     * marks. A null uri means the external audio table and an empty sort means title key. The
     * caller must close the returned cursor.
     */
    public static Cursor querySongs(Uri uri, String selection, String[] strings, String sortOrder, Context context) {
        boolean hasSelection = !TextUtils.isEmpty(selection);

        String s = "is_music=1 AND " + AudioColumns.TITLE + " !=\"\"";
        if (hasSelection) {
            s = "is_music=1 AND " + AudioColumns.TITLE + " !=\"\"" + " AND " + selection;
        }

        // Sort
        final String myS = TextUtils.isEmpty(sortOrder) ? Playlists.Members.TITLE_KEY : sortOrder;
        if (uri == null) {
            uri = Media.EXTERNAL_CONTENT_URI;
        }
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(uri, SONG_PROJECTION, s, strings, myS);

        } catch (Throwable e) {
            StringHelper.reportError("Throwable when Album not find tried null as projection ", e);
            // If the query with SONG_PROJECTION throws, it is retried with a null projection so
            // that all columns come back; readSongs still works because it looks columns up by
            // name. A second failure yields null.
            try {
                cursor = context.getContentResolver().query(uri, null, s, strings, myS);
            } catch (Throwable e2) {
                StringHelper.reportError("tried null as projection but still there is an issue ", e);
                cursor = null;
            }
        }
        return cursor;
    }

    public static Cursor querySongsSimple(String selection, String[] strings, String sortOrder, Context context) {
        return querySongs(null, selection, strings, sortOrder, context);
    }

    /**
     * Loads a playlist's songs, built-in or MediaStore, through getSongsForPlaylist.
     */
    public static class PlaylistSongsTask extends BaseLoader {
        public final long playlistId;

        public PlaylistSongsTask(Context context, long playlistId) {
            super(context);
            this.playlistId = playlistId;
        }

        @Override
        public Object load() {
            return getSongsForPlaylist(playlistId, context);
        }
    }

    /**
     * Loads songs from the external audio table with an optional selection, arguments and sort.
     * The one-argument constructor leaves all three null, which loads the whole library in
     * title-key order.
     */
    public static class QueueSongsTask extends BaseLoader {
        public final String[] selectionArgs;
        public String selection = null;
        public String sortOrder = null;

        public QueueSongsTask(Context context) {
            super(context);
            selectionArgs = null;
        }

        public QueueSongsTask(Context context, String selection, String[] selectionArgs, String sortOrder) {
            super(context);
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            this.sortOrder = sortOrder;
        }

        @Override
        public Object load() {
            ArrayList<Song> songs = readSongs(querySongsSimple(selection, selectionArgs, sortOrder, context));
            // With no selection, an empty result means the library query returned no songs, so
            // both stored queue tables are emptied. A query that fails also gives an empty list
            // here, so it clears them too.
            if (selection == null && songs.size() == 0) {
                SQLiteOpenHelper helper = PlayingQueueHelper.getInstance(context);
                // Locking the helper orders this with other code that synchronizes on the same
                // instance, and the transaction makes both deletes commit together or not at all.
                synchronized (helper) {
                    SQLiteDatabase database = helper.getWritableDatabase();
                    database.beginTransaction();
                    try {
                        database.delete("playing_queue", null, null);
                        database.delete("original_playing_queue", null, null);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
            }
            return songs;
        }
    }

    /**
     * Loads a genre's songs with the default filter and title-key order; genreId selects the
     * members uri.
     */
    public static class SongsLoader extends BaseLoader {
        public final long genreId;

        public SongsLoader(Context context, long genreId) {
            super(context);
            this.genreId = genreId;
        }

        @Override
        public Object load() {
            return readSongs(queryGenreSongs(this.context, this.genreId, null, null));
        }
    }
}
