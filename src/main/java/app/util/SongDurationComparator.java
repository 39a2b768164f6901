/*
 * Sorts songs longest first: the two arguments reach Long.compare swapped, and the one shared
 * instance holds no state.
 */
package app.util;

import com.welronor.bravevel.pojo.Song;

import java.util.Comparator;

/**
 * Longest first.
 */
public final class SongDurationComparator implements Comparator<Song> {
    public static final SongDurationComparator DURATION_ORDER = new SongDurationComparator();

    @Override
    public int compare(Song first, Song second) {
        return Long.compare(second.getDuration(), first.getDuration());
    }
}
