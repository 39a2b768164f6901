package app.util;

import com.welronor.bravevel.pojo.Song;

import java.util.Comparator;

/**
 * Newest first, by the date a song was added.
 */
public final class SongDateComparator implements Comparator<Song> {
    public static final SongDateComparator DATE_ORDER = new SongDateComparator();

    @Override
    public int compare(Song first, Song second) {
        return Long.compare(second.getDateAdded(), first.getDateAdded());
    }
}
