/*
 * Runnable that refills the activity's song list with the media library's songs from one album,
 * keeping the activity's loading flag raised while it runs.
 */
package app.norverio;

import app.audio.lookup.MediaLibrary;

import com.welronor.bravevel.pojo.Album;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.song_picker_new.AlbumArtistPlaylistSongActivity;

public final class AlbumNorveRio implements Runnable {
    public final AlbumArtistPlaylistSongActivity activity;
    public final Album album;

    @Override
    public final void run() {
        AlbumArtistPlaylistSongActivity activity = this.activity;
        Album album = this.album;
        activity.loadingSongs = true;
        activity.songList.clear();
        for (Song song : MediaLibrary.songs) {
            if (!album.getAlbumName().equals(song.getAlbum())) continue;
            activity.songList.add(song);
            // The count is checked after each add: with a track count of 3 the third match ends
            // the loop, while a count of 0 never matches, so every song of the album is kept.
            if (activity.songList.size() == album.getTrackCount()) break;
        }
        activity.loadingSongs = false;
    }

    public AlbumNorveRio(AlbumArtistPlaylistSongActivity activity, Album album) {
        this.activity = activity;
        this.album = album;
    }
}
