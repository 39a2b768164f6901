package app.playlist.dialogs;

import java.util.ArrayList;

/**
 * playlists keeps the order of the dialog items, shifted by one for the leading new-playlist
 * entry.
 */
public final class PlaylistSelectListener implements e.a.a.g_2.d_2 {
    public final AddToPlaylistDialog dialog;
    public final long[] songIds;
    public final ArrayList playlists;

    public PlaylistSelectListener(AddToPlaylistDialog dialog, long[] songIds, ArrayList playlists) {
        this.dialog =dialog;
        this.songIds =songIds;
        this.playlists =playlists;
    }
}
