/*
 * Orders songs by title ignoring case; String.valueOf turns a null title into the text "null",
 * which sorts among the N titles.
 */
package app.util;

import com.welronor.bravevel.pojo.Song;

import java.util.Comparator;

/**
 * By title, A to Z, ignoring case.
 */
public final class SongTitleComparator implements Comparator<Song> {
    public static final SongTitleComparator TITLE_ORDER = new SongTitleComparator();

    @Override
    public int compare(Song first, Song second) {
        return String.valueOf(first.getTitle()).compareToIgnoreCase(String.valueOf(second.getTitle()));
    }
}
