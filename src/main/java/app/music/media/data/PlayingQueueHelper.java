package app.music.media.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved playing queue: "playing_queue" holds the queue in play order, "original_playing_queue"
 * the order before shuffling. Both have the columns of SongLoader.SONG_PROJECTION, so the saved
 * rows read back with SongLoader.readSongs.
 */
public class PlayingQueueHelper extends SQLiteOpenHelper {
    public static PlayingQueueHelper instance;

    public PlayingQueueHelper(Context context) {
        super(context, "music_playback_state.db", null, 1);
    }

    public static synchronized PlayingQueueHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PlayingQueueHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, "playing_queue");
        createTable(db, "original_playing_queue");
    }

    public void createTable(SQLiteDatabase db, String table) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id LONG NOT NULL, title TEXT, album TEXT,"
                + " album_id LONG, artist TEXT, artist_id LONG, duration LONG, track INT, _data TEXT,"
                + " mime_type TEXT, _size LONG, date_modified LONG);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS playing_queue");
        db.execSQL("DROP TABLE IF EXISTS original_playing_queue");
        onCreate(db);
    }
}
