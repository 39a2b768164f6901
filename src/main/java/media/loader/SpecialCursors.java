package media.loader;

import android.content.Context;
import android.database.Cursor;

import app.music.media.data.FavoritesStore;
import app.music.media.data.PlaylistDatabase;
import app.music.media.data.SongIdCursor;

import java.util.ArrayList;

/**
 * Song cursors of the generated playlists that come from the app's own stores: the ids are read
 * from the store, the songs from the media store, in the store's order.
 */
public class SpecialCursors {
    public static final int LIMIT = 100;

    public enum SpecialCursorType {
        TopTracks, RecentSongs
    }

    public static SongIdCursor makeTopTracksCursor(Context context) {
        return makeSongCursor(context, PlaylistDatabase.getInstance(context).getTopTracks(LIMIT));
    }

    public static SongIdCursor makeRecentSongsCursor(Context context) {
        return makeSongCursor(context, FavoritesStore.getInstance(context).getRecentIds(LIMIT));
    }

    /**
     * The songs of the ids in the first column of idCursor, which is closed; null when there are no
     * ids or the media query fails.
     */
    public static SongIdCursor makeSongCursor(Context context, Cursor idCursor) {
        ArrayList<Long> ids = new ArrayList<>();
        if (idCursor != null) {
            while (idCursor.moveToNext()) {
                ids.add(idCursor.getLong(0));
            }
            idCursor.close();
        }
        if (ids.isEmpty()) {
            return null;
        }
        StringBuilder selection = new StringBuilder("_id IN (");
        String[] args = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids.get(i));
        }
        selection.append(")");
        Cursor songs = SongLoader.querySongsSimple(selection.toString(), args, null, context);
        if (songs == null) {
            return null;
        }
        return new SongIdCursor(songs, ids);
    }
}
