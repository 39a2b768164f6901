/*
 * Builds the playlist list shown to the user from a MediaStore playlists cursor. queryPlaylists
 * runs the query. loadPlaylists turns each row into a Playlist, using a second query on that
 * playlist's members for the song count, then reorders the list. PlaylistLoadTask chains the two
 * with no selection and adds the three built-in playlists on top.
 */
package media.loader;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.welronor.musicplayer.models.Playlist;

import app.music.media.data.SpecialPlaylistType;

import java.util.ArrayList;

public class PlaylistLoader {

    /**
     * Only _id and name are read back by loadPlaylists.
     */
    public static String[] PROJECTION = {"_id", "name"};

    /**
     * The final order is RecentlyPlayed, LastAdded and TopTracks when countSongs is true, then the
     * favorites playlist if present, then the rest in cursor order. Song counts are queried for
     * every row whatever countSongs is; the flag only controls the built-in entries. A null cursor
     * gives just those entries or an empty list, and the input cursor is closed here.
     */
    public static ArrayList<Playlist> loadPlaylists(final Cursor cursor, final Context context, final boolean countSongs) {
        ArrayList<Playlist> arrayList = new ArrayList<>();
        if (cursor != null) {
            int columnIndexId = cursor.getColumnIndex("_id");
            int columnIndexName = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                long playlistId = cursor.getLong(columnIndexId);
                String playlistName = cursor.getString(columnIndexName);
                int songCount;
                // Counts only members flagged as music with a non-empty title, with one query per
                // playlist.
                Cursor songCursor = context.getContentResolver().query(
                        MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                        new String[]{"_id"},
                        "is_music=1 AND title !=\"\"",
                        null,
                        null
                );
                if (songCursor != null) {
                    // moveToFirst fails on an empty result, so a playlist with no matching members
                    // counts 0, as does a null cursor.
                    songCount = songCursor.moveToFirst() ? songCursor.getCount() : 0;
                    songCursor.close();
                } else {
                    songCount = 0;
                }
                arrayList.add(new Playlist(playlistId, playlistName, songCount));
            }
            cursor.close();
        }

        // Move favorites playlist to top
        Playlist favoritePlaylist = null;
        for (Playlist playlist : arrayList) {
            // Matched by exact name, so a playlist with any other name stays at its cursor
            // position.
            if (playlist.name != null && playlist.name.equals("\u2764\ufe0f " + "我喜欢的")) {
                favoritePlaylist = playlist;
                break;
            }
        }
        if (favoritePlaylist != null) {
            arrayList.remove(favoritePlaylist);
            arrayList.add(0, favoritePlaylist);
        }

        if (countSongs) {
            Resources resources = context.getResources();
            // Each insert goes to index 0, so the last one added, RecentlyPlayed, ends up first.
            // These entries get a song count of -1 instead of a queried count.
            arrayList.add(0, new Playlist(
                    SpecialPlaylistType.TopTracks.mId,
                    resources.getString(SpecialPlaylistType.TopTracks.mTitleId),
                    -1));
            arrayList.add(0, new Playlist(
                    SpecialPlaylistType.LastAdded.mId,
                    resources.getString(SpecialPlaylistType.LastAdded.mTitleId),
                    -1));
            arrayList.add(0, new Playlist(
                    SpecialPlaylistType.RecentlyPlayed.mId,
                    resources.getString(SpecialPlaylistType.RecentlyPlayed.mTitleId),
                    -1));
        }
        return arrayList;
    }

    public static Cursor queryPlaylists(Context context, String selection, String sortOrder) {
        // An empty or null sort order falls back to sorting by name.
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = "name";
        }
        try {
            return context.getContentResolver().query(
                    MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                    PROJECTION,
                    selection,
                    null,
                    sortOrder);
        } catch (Throwable e) {
            return null;
        }
    }

    public static class PlaylistLoadTask extends BaseLoader {
        public PlaylistLoadTask(Context context) {
            super(context);
        }

        @Override
        public Object load() {
            return PlaylistLoader.loadPlaylists(PlaylistLoader.queryPlaylists(this.context, null, null), this.context, true);
        }
    }
}
