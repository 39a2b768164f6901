/*
 * Holds a genre's name, id and song count, and carries them through a Parcel.
 */
package com.welronor.musicplayer.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A MediaStore genre of the music player.
 */
public class Genres implements Parcelable {
    public String name;
    public long id;
    public int songCount;

    public Genres(String name, long id, int songCount) {
        this.name = name;
        this.id = id;
        this.songCount = songCount;
    }

    // passed between the music player's screens in fragment arguments
    public static final Creator<Genres> CREATOR = new Creator<Genres>() {
        @Override
        public Genres createFromParcel(Parcel in) {
            // Name, id and song count are read in the order writeToParcel writes them. The two
            // methods must change together.
            return new Genres(in.readString(), in.readLong(), in.readInt());
        }

        @Override
        public Genres[] newArray(int size) {
            return new Genres[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(id);
        dest.writeInt(songCount);
    }
}
