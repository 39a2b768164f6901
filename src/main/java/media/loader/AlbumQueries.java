/*
 * Reads albums from the MediaStore album tables and turns cursor rows into Album models.
 * queryAlbums builds the cursor, over all albums or over one artist's albums. getAlbumById and
 * cursorToAlbums read it with the same column mapping, close it, and attach first-song info to
 * each album through SongLoader. AlbumLoader runs this conversion off the main thread, for the
 * whole library or for one artist.
 */
package media.loader;

import app.text.StringHelper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.welronor.musicplayer.models.Album;

import app.util.MediaUtils;
import app.util2.DialogUtils;
import java.util.ArrayList;

public class AlbumQueries {
    public static final String[] ALBUM_PROJECTION = new String[] {
            MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST,
            MediaStore.Audio.Albums.ARTIST_ID, MediaStore.Audio.Albums.NUMBER_OF_SONGS,
            MediaStore.Audio.Albums.FIRST_YEAR};

    public static Album getAlbumById(long albumId, Context context) {
        // The selection is built by appending the numeric id, e.g. album id 42 gives "album_id =
        // 42".
        Cursor cursor = queryAlbums(context, null, "album_id = " + albumId, null, null);
        // Returned as is when the cursor is null or has no row, so callers get an empty Album
        // rather than null.
        Album album = new Album();
        if (cursor != null) {
            final int albumIDIndex = cursor.getColumnIndex(MediaStore.Audio.Albums._ID);
            final int albumNameIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
            final int artistIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST);
            final int songCountIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
            final int yearIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.FIRST_YEAR);
            // ALBUM_PROJECTION has no album_art column, so this index is -1 and the art path comes
            // from DialogUtils.getAlbumArtUri of the album id.
            final int albumArtIndex = cursor.getColumnIndex("album_art");
            if (cursor.moveToNext()) {
                album = new Album(cursor.getString(artistIndex), cursor.getLong(albumIDIndex), cursor.getInt(songCountIndex),
                        cursor.getString(albumNameIndex), cursor.getInt(yearIndex), (albumArtIndex != -1) ? cursor.getString(albumArtIndex) : DialogUtils.getAlbumArtUri(cursor.getLong(albumIDIndex)));
                // Each album also calls SongLoader.fillSongFileInfo with its id, so reading N
                // albums makes N of these calls.
                album.firstSong = SongLoader.fillSongFileInfo(context, album.id);
            }
            cursor.close();
        }
        return album;
    }

    public static ArrayList<Album> cursorToAlbums(Context context, Cursor cursor) {
       ArrayList<Album> result = new ArrayList<>();
        if (cursor != null) {
            final int albumIDIndex = cursor.getColumnIndex(MediaStore.Audio.Albums._ID);
            final int albumNameIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
            final int artistIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST);
            final int songCountIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
            final int yearIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.FIRST_YEAR);
            final int albumArtIndex = cursor.getColumnIndex("album_art");
            while (cursor.moveToNext()) {
                // A row that throws is logged and skipped, so one bad album does not empty the
                // whole list.
                try{
                    Album album = new Album(cursor.getString(artistIndex), cursor.getLong(albumIDIndex), cursor.getInt(songCountIndex),
                            cursor.getString(albumNameIndex), cursor.getInt(yearIndex), (albumArtIndex != -1) ? cursor.getString(albumArtIndex) : DialogUtils.getAlbumArtUri(cursor.getLong(albumIDIndex)));
                    album.firstSong = SongLoader.fillSongFileInfo(context, album.id);
                    result.add(album);
                }catch (Exception e){
                    MediaUtils.logException("getAlbumsFromCursor issue "+e);
                }

            }
            cursor.close();
        }
        return result;
    }

    /**
     * Returns null if the resolver throws, after reporting the error; the readers above treat a
     * null cursor as no albums. The caller owns the returned cursor and must close it.
     */
    public static Cursor queryAlbums(Context context, final Long artistID, final String selection, final String[] values,
                              final String sortOrder) {
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        if (artistID != null) {
            // A non-null artist id switches to that artist's album table on external storage, so
            // the same readers work for both cases.
            uri = MediaStore.Audio.Artists.Albums.getContentUri("external", artistID);
        }
        String string = sortOrder;
        if (TextUtils.isEmpty(sortOrder)) {
            // An empty or null sort order falls back to album name ascending.
            string = "album ASC";
        }
        try {
            final ContentResolver contentResolver = context.getContentResolver();
            return contentResolver.query(uri, ALBUM_PROJECTION, selection, values, string);
        } catch (Throwable throwable) {
            StringHelper.reportError("makeAlbumsCursor ", throwable);
            return null;
        }
    }

    public static class AlbumLoader extends BaseLoader {
        /**
         * Null means all albums; the two-argument constructor sets it to limit loading to one
         * artist.
         */
        public Long artistId = null;

        @Override
        public Object loadInBackground() {
            return cursorToAlbums(context, queryAlbums(context, this.artistId, null, null, null));
        }

        public AlbumLoader(Context context) {
            super(context);
        }

        public AlbumLoader(Context context, Long artistId) {
            super(context);
            this.artistId = artistId;
        }
    }
}
