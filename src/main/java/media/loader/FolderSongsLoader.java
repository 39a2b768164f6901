/*
 * Hands back the songs already grouped into one Folder without a new query, or an empty list when
 * no folder was given.
 */
package media.loader;

import android.content.Context;

import com.welronor.musicplayer.models.Folder;

import java.util.Collections;

public class FolderSongsLoader extends BaseLoader {
    public Folder folder;

    @Override
    public Object loadInBackground() {
        if (folder == null) {
            return Collections.emptyList();
        }
        return folder.getSongList();
    }

    public FolderSongsLoader(Context context, Folder folder) {
        super(context);
        this.folder = folder;
    }
}
