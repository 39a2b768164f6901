/*
 * Plain data holder with no logic: each field starts at 0 or null and changes only through its
 * setter, which stores the value passed without any check.
 */
package com.welronor.bravevel.pojo;

/**
 * A MediaStore album as the song picker lists it.
 */
public class Album {
    private long id;
    private String albumName;
    private String artistName;
    /**
     * Stored as given by the code that fills the album; the class never counts tracks itself.
     */
    private int trackCount;
    private String albumArt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }
}
