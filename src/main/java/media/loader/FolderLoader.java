/*
 * Builds the folder view of the music library by grouping songs by the directory that holds them.
 * It reads every song through SongLoader and puts each into the Folder whose path equals the song
 * file's parent directory, creating Folders as new directories appear. The result is then sorted
 * with FolderComparator. Without storage read permission it returns an empty list.
 */
package media.loader;

import timber.log.Timber;
import app.text.StringHelper;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.welronor.musicplayer.models.Folder;
import com.welronor.musicplayer.models.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FolderLoader extends BaseLoader {
    /**
     * Taken from external storage at construction; here it only appears in the start-up log line.
     */
    public final File rootDirectory;

    @Override
    public Object loadInBackground() {
        String builder = StringHelper.newBuilder("FolderloadInBackground")
                .append(rootDirectory.getAbsolutePath())
                .toString();
        Timber.d(builder);
        ArrayList<Folder> folders = new ArrayList<>();
        List result = folders;
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            ArrayList<Song> songList = SongLoader.readSongs(SongLoader.querySongsSimple(null, null, null, this.context));
            // Group the songs by their parent directory
            for (Song song : songList) {
                // Songs in the same directory share this path, e.g. /music/a.mp3 and /music/b.mp3
                // both map to /music.
                File file = new File(song.data).getParentFile();
                boolean contains = false;
                Iterator<Folder> it = folders.iterator();
                Folder folder = null;
                // This is a linear search, so grouping costs songs times folders comparisons. The
                // contains flag, not a null check, tells whether folder holds a match.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    folder = it.next();
                    if (((Folder) folder).getFile().getAbsolutePath().equals(file.getAbsolutePath())) {
                        contains = true;
                        break;
                    }
                }
                if (contains) {
                    ((Folder) folder).addToSongList(song);
                } else {
                    Folder folder2 = new Folder();
                    folder2.setFile(file);
                    folder2.addToSongList(song);
                    folders.add(folder2);
                }
            }
            Collections.sort(result, FolderComparator.INSTANCE);
        } else {
            Timber.d("FolderPermission not granted");
            // An immutable empty list, unlike the mutable list returned on success.
            result = Collections.emptyList();
        }
        return result;
    }

    public FolderLoader(Context context) {
        super(context);
        rootDirectory = Environment.getExternalStorageDirectory();
    }
}
