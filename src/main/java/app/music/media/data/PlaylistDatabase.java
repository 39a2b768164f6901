/*
 * Keeps one play-count row per song in its own SQLite file, through a helper whose schema is
 * defined inline. addSong reads the current count and writes count plus one with a replacing
 * insert. getTopTracks returns the ids in ranking order. One instance is made lazily on the
 * application context, and its methods are synchronized on that instance.
 */
package app.music.media.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Play counts of the songs, the source of the "Top tracks" playlist: one row per song id with the
 * number of times it was played.
 */
public class PlaylistDatabase {
    public static PlaylistDatabase instance;
    public final SQLiteOpenHelper helper;

    public PlaylistDatabase(Context context) {
        // At version 1, any version change drops the table, so all counts are lost on upgrade.
        helper = new SQLiteOpenHelper(context, "songplaycount.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS songplaycount (songid LONG NOT NULL PRIMARY KEY,"
                        + " playcount INT NOT NULL, lastplayed LONG NOT NULL);");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS songplaycount");
                onCreate(db);
            }
        };
    }

    public static synchronized PlaylistDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new PlaylistDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Counts one more play of the song.
     */
    public synchronized void addSong(long songId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] args = {String.valueOf(songId)};
        Cursor cursor = db.query("songplaycount", new String[]{"playcount"}, "songid=?", args, null, null, null);
        // A song that has no row yet starts from 0, so its first play stores 1.
        int count = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        ContentValues values = new ContentValues(3);
        values.put("songid", songId);
        values.put("playcount", count + 1);
        values.put("lastplayed", System.currentTimeMillis());
        // songid is the primary key, so REPLACE overwrites the old row: a stored count of 4
        // becomes 5, and lastplayed is reset to now.
        db.insertWithOnConflict("songplaycount", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Song ids, most played first; ties go to the one played last.
     */
    public synchronized Cursor getTopTracks(int limit) {
        // limit is passed as the text of the SQL LIMIT, so 3 returns at most three ids.
        return helper.getReadableDatabase().query("songplaycount", new String[]{"songid"}, null, null, null,
                null, "playcount DESC, lastplayed DESC", String.valueOf(limit));
    }

    /**
     * Unlike the other methods, this one deletes through the database it is given rather than the
     * helper's, and it takes the id as a string.
     */
    public synchronized void removeItem(SQLiteDatabase db, String songId) {
        db.delete("songplaycount", "songid=?", new String[]{songId});
    }
}
