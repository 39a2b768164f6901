/*
 * Holds a playlist's id, name and song count, and carries them through a Parcel.
 */
package com.welronor.musicplayer.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A MediaStore playlist of the music player.
 */
public class Playlist implements Parcelable {
    public long id;
    public String name;
    public int songCount;

    public Playlist(long id, String name, int songCount) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
    }

    // passed between the music player's screens in fragment arguments
    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            // Id, name and song count are read in the same order writeToParcel writes them. The
            // two methods must change together.
            return new Playlist(in.readLong(), in.readString(), in.readInt());
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(songCount);
    }
}
