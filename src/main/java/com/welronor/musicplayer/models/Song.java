package com.welronor.musicplayer.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A MediaStore song of the music player. Durations are in milliseconds; data is the file path.
 */
public class Song implements Parcelable {
    // stands for "no song" where a lookup finds nothing
    public static final Song EMPTY_SONG = new Song(-1, "", -1, "", -1, -1, "", -1, "", "", -1, -1);

    public long albumId;
    public String albumName;
    public long artistId;
    public String artistName;
    public long duration;
    public long id;
    public String title;
    public int trackNumber;
    public String data;
    public String mimeType;
    public long size;
    public long dateModified;

    public Song(long albumId, String albumName, long artistId, String artistName, long duration, long id,
                String title, int trackNumber, String data, String mimeType, long size, long dateModified) {
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistId = artistId;
        this.artistName = artistName;
        this.duration = duration;
        this.id = id;
        this.title = title;
        this.trackNumber = trackNumber;
        this.data = data;
        this.mimeType = mimeType;
        this.size = size;
        this.dateModified = dateModified;
    }

    // a fresh empty song that the caller may fill in; EMPTY_SONG itself stays unchanged
    public static Song getEmptySong() {
        return new Song(-1, "", -1, "", -1, -1, "", -1, "", "", -1, -1);
    }

    public String getPath() {
        return data;
    }

    public long getSongId() {
        return id;
    }

    // MediaStore keeps the disc in the thousands (2005 = disc 2, track 5); only the track is shown
    public String getTrackNumberString() {
        return String.valueOf(trackNumber % 1000);
    }

    // passed between the music player's screens in fragment arguments
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in.readLong(), in.readString(), in.readLong(), in.readString(), in.readLong(), in.readLong(), in.readString(), in.readInt(), in.readString(), in.readString(), in.readLong(), in.readLong());
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(albumId);
        dest.writeString(albumName);
        dest.writeLong(artistId);
        dest.writeString(artistName);
        dest.writeLong(duration);
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeInt(trackNumber);
        dest.writeString(data);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(dateModified);
    }
}
