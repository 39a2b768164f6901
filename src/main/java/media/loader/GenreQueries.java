/*
 * Lists MediaStore genres with the number of music tracks in each. GenreLoader queries the genre
 * table. For every genre row, getGenreFromCursor runs a second query on that genre's members to
 * count tracks, so N genres cost N+1 queries.
 */
package media.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.welronor.musicplayer.models.Genres;

import java.util.ArrayList;

public class GenreQueries {
    public static String[] GENRE_PROJECTION = new String[]{MediaStore.Audio.Genres.NAME, MediaStore.Audio.Genres._ID};

    public static class GenreLoader extends BaseLoader {
        @Override
        public Object loadInBackground() {
            String selection = null;
            // The tested value is a null literal, so this always yields the default genre sort
            // order.
            String sortOrder = TextUtils.isEmpty((CharSequence) null) ? MediaStore.Audio.Genres.DEFAULT_SORT_ORDER : null;
            final Context context = this.context;
            Cursor cursor = null;
            try {
                final ContentResolver contentResolver = context.getContentResolver();
                cursor = contentResolver.query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                        GENRE_PROJECTION, selection, null, sortOrder);
            } catch (Throwable throwable) {
                // no genres
            }

            // A failed query leaves cursor null, which the reader turns into an empty list.
            return getGenreFromCursor(this.context, cursor);
        }

        public GenreLoader(Context context) {
            super(context);
        }

        private static ArrayList<Genres> getGenreFromCursor(Context context, Cursor cursor) {
            ArrayList<Genres> genres = new ArrayList<Genres>();
            int count;
            if (cursor != null) {
                final int genreIDIndex = cursor.getColumnIndex(MediaStore.Audio.Genres._ID);
                final int genreNameIndex = cursor.getColumnIndex(MediaStore.Audio.Genres.NAME);
                while (cursor.moveToNext()) {
                    long l = cursor.getLong(genreIDIndex);
                    // Count the music tracks of this genre
                    try {
                        final ContentResolver contentResolver = context.getContentResolver();
                        final Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", l);
                        final String[] columns = {MediaStore.Audio.AudioColumns._ID};
                        // Counts only rows flagged as music whose title is not empty.
                        final String where = "is_music=1 AND title !=\"\"";
                        // A failure or a null cursor here counts the genre as 0 tracks rather than
                        // dropping it.
                        Cursor query = contentResolver.query(uri,columns , where, null, null);
                        if (query != null) {
                            count = query.getCount();
                            query.close();
                        } else {
                            count = 0;
                        }
                    } catch (Throwable throwable) {
                        count = 0;
                    }
                    String string = cursor.getString(genreNameIndex);
                    // A genre is dropped only when its name is null, its id is 0 and its count is
                    // 0 all at once. For example, a named genre with no tracks is still kept with
                    // count 0.
                    if (string != null || l != 0 || count != 0) {
                        Genres genres2 = new Genres(string,l, count);
                        genres.add(genres2);
                    }
                }
                // The outer cursor is closed here; each member cursor was closed right after
                // counting.
                cursor.close();
            }
            return genres;
        }
    }
}
