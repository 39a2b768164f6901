/*
 * One shared comparator orders folders by file name; compareToIgnoreCase folds case, so "beats"
 * sorts before "Chill".
 */
package app.util;

import com.welronor.bravevel.pojo.Folder;

import java.util.Comparator;

/**
 * Song folders by name, ignoring case.
 */
public final class FolderComparator implements Comparator<Folder> {
    public static final FolderComparator FOLDER_ORDER = new FolderComparator();

    @Override
    public int compare(Folder first, Folder second) {
        return first.getFile().getName().compareToIgnoreCase(second.getFile().getName());
    }
}
