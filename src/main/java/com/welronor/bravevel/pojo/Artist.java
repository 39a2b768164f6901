package com.welronor.bravevel.pojo;

/**
 * An artist of the song picker, with how many albums and tracks of the library carry the name.
 */
public class Artist {
    private final String artistName;
    private final int albumCount;
    private final int trackCount;

    public Artist(String artistName, int albumCount, int trackCount) {
        this.artistName = artistName;
        this.albumCount = albumCount;
        this.trackCount = trackCount;
    }

    public String getArtistName() {
        return artistName;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public int getTrackCount() {
        return trackCount;
    }
}
