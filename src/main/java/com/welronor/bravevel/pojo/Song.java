/*
 * Mutable holder for one audio file's metadata, filled field by field through setters and read
 * back through getters. It has no checks, defaults or derived values, so every field stays 0 or
 * null until a caller sets it. Nothing ties the fields to each other; for example, setting path
 * doesn't change extension, title or size.
 */
package com.welronor.bravevel.pojo;

/**
 * An audio file as the tools list and pick it: a MediaStore row, or a file read from its path.
 * Durations are in milliseconds.
 */
public class Song {
    /**
     * songId, artistId, albumId and genreId are plain longs that link to nothing by themselves;
     * each is 0 until set.
     */
    private long songId;
    private String path;
    private String title;
    private String displayName;
    /**
     * Kept apart from path: setPath doesn't derive it, so a caller that changes one must set the
     * other too.
     */
    private String extension;
    private long duration;
    private String artist;
    private long artistId;
    private String album;
    private long albumId;
    private String albumArt;
    private long genreId;
    /**
     * size and dateAdded are stored exactly as given; the class applies no unit or conversion to
     * them.
     */
    private long size;
    private long dateAdded;

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    /**
     * Getters hand back the stored value as is, so a path never set comes back null.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public long getGenreId() {
        return genreId;
    }

    public void setGenreId(long genreId) {
        this.genreId = genreId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }
}
