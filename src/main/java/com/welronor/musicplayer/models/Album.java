/*
 * Holds one album's fields and carries them through a Parcel. That includes the optional first
 * song, which is written and read as a nested Parcelable.
 */
package com.welronor.musicplayer.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A MediaStore album of the music player, with its first song for the artwork.
 */
public class Album implements Parcelable {
    public String artistName;
    public long id;
    public int songCount;
    public String title;
    public int year;
    public String albumArt;
    public Song firstSong;

    public Album() {
        // An id of -1 and empty strings mark an album with no data.
        this("", -1, 0, "", 0, "");
    }

    public Album(String artistName, long id, int songCount, String title, int year, String albumArt) {
        this.artistName = artistName;
        this.id = id;
        this.songCount = songCount;
        this.title = title;
        this.year = year;
        this.albumArt = albumArt;
    }

    // passed between the music player's screens in fragment arguments
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            // Fields are read in exactly the order writeToParcel writes them. Any change to one
            // must be made to the other.
            Album album = new Album(in.readString(), in.readLong(), in.readInt(), in.readString(), in.readInt(), in.readString());
            // A null firstSong is written as null and reads back as null.
            album.firstSong = in.readParcelable(Song.class.getClassLoader());
            return album;
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(artistName);
        dest.writeLong(id);
        dest.writeInt(songCount);
        dest.writeString(title);
        dest.writeInt(year);
        dest.writeString(albumArt);
        // firstSong goes last, matching createFromParcel, which reads it after the six constructor
        // fields.
        dest.writeParcelable(firstSong, flags);
    }
}
