/*
 * Holds a directory File together with the Song objects gathered for it, and reports the song
 * count as its file count.
 */
package com.welronor.bravevel.pojo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Folder {
    private File file;
    private final List<Song> songList = new ArrayList<>();

    public void addToSongList(Song song){
        songList.add(song);
    }

    public File getFile() {
        return file;
    }

    public int getFileCount() {
        return songList.size();
    }

    public List<Song> getSongList() {
        return songList;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Appends to the existing list instead of replacing it, so two calls keep both batches.
     */
    public void setSongList(List<Song> songList) {
        this.songList.addAll(songList);
    }
}
