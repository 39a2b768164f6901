package app.music.media.data;

import com.ob.audip.R;

/**
 * The generated playlists shown ahead of the device playlists. Their ids are negative, so they
 * never clash with a MediaStore playlist id.
 */
public enum SpecialPlaylistType {
    LastAdded(-1, R.string.playlist_last_added),
    RecentlyPlayed(-2, R.string.playlist_recently_played),
    TopTracks(-3, R.string.playlist_top_tracks);

    public final long mId;
    public final int mTitleId;

    SpecialPlaylistType(long id, int titleId) {
        mId = id;
        mTitleId = titleId;
    }

    /**
     * The type with this id, or null for an id that is not a generated playlist.
     */
    public static SpecialPlaylistType getTypeById(long id) {
        for (SpecialPlaylistType type : values()) {
            if (type.mId == id) {
                return type;
            }
        }
        return null;
    }
}
