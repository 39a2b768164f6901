package com.welronor.musicplayer.models;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the music player and the songs found in it; the file count is the number of songs
 * added.
 */
public class Folder {
    private File file;
    private final List<Song> songList = new ArrayList<>();

    public void addToSongList(Song song) {
        songList.add(song);
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getFileCount() {
        return songList.size();
    }

    public List<Song> getSongList() {
        return songList;
    }
}
