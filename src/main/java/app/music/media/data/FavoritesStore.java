package app.music.media.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The recently played songs, the source of the "Recently played" playlist: one row per song id
 * with the time it was last played.
 */
public class FavoritesStore extends SQLiteOpenHelper {
    public static FavoritesStore instance;

    public FavoritesStore(Context context) {
        super(context, "recenthistory.db", null, 1);
    }

    public static synchronized FavoritesStore getInstance(Context context) {
        if (instance == null) {
            instance = new FavoritesStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS recenthistory (songid LONG NOT NULL PRIMARY KEY, timeplayed LONG NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS recenthistory");
        onCreate(db);
    }

    /**
     * Marks the song as played now; a song played again moves to the front.
     */
    public synchronized void addSong(long songId) {
        ContentValues values = new ContentValues(2);
        values.put("songid", songId);
        values.put("timeplayed", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict("recenthistory", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Song ids, played last first.
     */
    public synchronized Cursor getRecentIds(int limit) {
        return getReadableDatabase().query("recenthistory", new String[]{"songid"}, null, null, null, null,
                "timeplayed DESC", String.valueOf(limit));
    }

    public synchronized void removeItem(long songId) {
        getWritableDatabase().delete("recenthistory", "songid=?", new String[]{String.valueOf(songId)});
    }
}
