/*
 * Sorts Folder entries for display by checking each entry's File on disk. Directories come first;
 * two directories, or two non-directories, are ordered by name without regard to case.
 */
package media.loader;

import com.welronor.musicplayer.models.Folder;

import java.util.Comparator;

/**
 * Orders directories before other entries, each group by name ignoring case.
 */
public final class FolderComparator implements Comparator {
    public static final FolderComparator INSTANCE;

    static {
        FolderComparator folderComparator = new FolderComparator();
        INSTANCE = folderComparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Example: a directory against a file gives -1, a file against a directory gives 1, and
        // directories "beta" against "Alpha" give a positive result.
        return ((Folder) obj).getFile().isDirectory() && ((Folder) obj2).getFile().isDirectory() ? ((Folder) obj).getFile().getName().compareToIgnoreCase(((Folder) obj2).getFile().getName()) : ((Folder) obj).getFile().isDirectory() && !((Folder) obj2).getFile().isDirectory() ? -1 : (((Folder) obj).getFile().isDirectory() || !((Folder) obj2).getFile().isDirectory()) ? (((Folder) obj).getFile().isDirectory() || ((Folder) obj2).getFile().isDirectory()) ? 0 : ((Folder) obj).getFile().getName().compareToIgnoreCase(((Folder) obj2).getFile().getName()) : 1;
    }
}
