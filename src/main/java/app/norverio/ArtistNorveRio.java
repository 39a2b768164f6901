/*
 * Runnable that refills the activity's song list with library songs by one artist, up to a limit,
 * keeping the activity's loading flag raised while it runs.
 */
package app.norverio;

import app.audio.lookup.MediaLibrary;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.song_picker_new.AlbumArtistPlaylistSongActivity;

public final class ArtistNorveRio implements Runnable {
    public final AlbumArtistPlaylistSongActivity activity;
    public final String artistName;
    public final int limit;

    @Override
    public final void run() {
        AlbumArtistPlaylistSongActivity activity = this.activity;
        String artistName = this.artistName;
        int limit = this.limit;
        activity.loadingSongs = true;
        activity.songList.clear();
        for (Song song : MediaLibrary.songs) {
            if (!artistName.equals(song.getArtist())) continue;
            activity.songList.add(song);
            // The cap is checked after each add, so a limit of 5 stops at the fifth match, and a
            // limit of 0 or less never stops early.
            if (activity.songList.size() == limit) break;
        }
        activity.loadingSongs = false;
    }

    public ArtistNorveRio(AlbumArtistPlaylistSongActivity activity, String artistName, int limit) {
        this.activity = activity;
        this.artistName = artistName;
        this.limit = limit;
    }
}
