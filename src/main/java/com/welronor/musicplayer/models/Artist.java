/*
 * Holds an artist's id, name and album and song counts, and carries them through a Parcel.
 */
package com.welronor.musicplayer.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A MediaStore artist of the music player.
 */
public class Artist implements Parcelable {
    public int albumCount;
    public long id;
    public String name;
    public int songCount;

    public Artist() {
        // An id of -1 and an empty name mark an artist with no data.
        this(0, -1, "", 0);
    }

    public Artist(int albumCount, long id, String name, int songCount) {
        this.albumCount = albumCount;
        this.id = id;
        this.name = name;
        this.songCount = songCount;
    }

    // passed between the music player's screens in fragment arguments
    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            // The read order (album count, id, name, song count) must match writeToParcel field
            // for field, or values land in the wrong fields.
            return new Artist(in.readInt(), in.readLong(), in.readString(), in.readInt());
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(albumCount);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(songCount);
    }
}
