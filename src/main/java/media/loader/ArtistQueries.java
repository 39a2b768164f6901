/*
 * Reads artists from the MediaStore artist table and turns rows into Artist models with album and
 * track counts. queryArtists builds the cursor. getArtistById reads its first row and
 * cursorToArtists reads every row, and both close the cursor. ArtistLoader runs the full listing
 * in the background.
 */
package media.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.welronor.musicplayer.models.Artist;

import java.util.ArrayList;

public class ArtistQueries {
    public static String[] ARTIST_PROJECTION = new String[]{MediaStore.Audio.Artists._ID,
            MediaStore.Audio.Artists.ARTIST, MediaStore.Audio.Albums._ID,
            MediaStore.Audio.Artists.NUMBER_OF_TRACKS,MediaStore.Audio.Artists.NUMBER_OF_ALBUMS
    };

    /**
     * Returns an empty Artist, not null, when the query fails or no artist has this id.
     */
    public static Artist getArtistById(long artistId, Context context){
        // queryArtists takes the sort order before the selection, so here null picks the default
        // order and the id test is the selection, e.g. "_id = 7".
        Cursor cursor = queryArtists(context,null,MediaStore.Audio.Artists._ID + " = "+artistId,null);
        Artist artist = new Artist();
        if (cursor!=null) {
            final int artistIdIndex = cursor.getColumnIndex(MediaStore.Audio.Artists._ID);
            final int artistNameIndex = cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST);
            final int songCount = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
            final int albumCountIndex = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);
            if (cursor.moveToNext()) {
                artist = new Artist(cursor.getInt(albumCountIndex),cursor.getLong(artistIdIndex),cursor.getString(artistNameIndex),
                        cursor.getInt(songCount));
            }
            cursor.close();
        }
        return  artist;
    }

    /**
     * Unlike cursorToAlbums there is no per-row catch, so an exception on one row ends the whole
     * conversion.
     */
    public static ArrayList<Artist> cursorToArtists(Cursor cursor) {
        ArrayList<Artist> result = new ArrayList<>();
        if (cursor != null) {
            final int artistIdIndex = cursor.getColumnIndex(MediaStore.Audio.Artists._ID);
            final int artistNameIndex = cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST);
            final int songCount = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
            final int albumCountIndex = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);
            while (cursor.moveToNext()){
                Artist artist = new Artist(cursor.getInt(albumCountIndex),cursor.getLong(artistIdIndex),cursor.getString(artistNameIndex),
                        cursor.getInt(songCount));
                result.add(artist);
            }
            cursor.close();
        }
        return  result;
    }

    /**
     * Errors are dropped without logging and give null, which both readers treat as no artists.
     * The caller closes the returned cursor. An empty sort order becomes artist name ascending.
     */
    public static Cursor queryArtists(Context context,
                                                       final String sortOrder, final String selection,
                                                       final String[] values) {
        String string = sortOrder;
        if (TextUtils.isEmpty(sortOrder)) {
            string = "artist ASC";
        }

        try{
            final ContentResolver contentResolver = context.getContentResolver();
            return contentResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                    ARTIST_PROJECTION, selection, values, string);
        }catch (Throwable throwable){
            return null;
        }
    }


    /**
     * Lists all artists in the default order; the null arguments mean no sort override, no filter
     * and no selection values.
     */
    public static class ArtistLoader extends BaseLoader {
        @Override
        public Object loadInBackground() {
            return cursorToArtists(queryArtists(context,null, null,null));
        }

        public ArtistLoader(final Context context) {
            super(context);
        }
    }
}
