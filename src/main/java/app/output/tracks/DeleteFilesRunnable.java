/*
 * Deletes every file listed in a VideoListAdapter, removes each one from the MediaStore, and
 * reloads the adapter's list after each file. Deletion falls back through three methods. A media
 * scan follows only when one of the first two methods reported success.
 */
package app.output.tracks;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import app.output.songs.SilentScanListener;
import app.output.songs.VideoListAdapter;
import app.storage.StorageHelper;
import app.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;

public final class DeleteFilesRunnable implements Runnable {
    public final Fragment fragment;
    public final VideoListAdapter adapter;

    public DeleteFilesRunnable(Fragment fragment, VideoListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Fragment allTracksFragment = this.fragment;
        if (adapter != null) {
            // Iterates a copy because allItems is cleared inside the loop. Iterating allItems
            // itself would throw ConcurrentModificationException after the first clear.
            for (String str : new ArrayList<>(adapter.allItems)) {
                VideoListAdapter videoListAdapter = adapter;
                Context context = allTracksFragment.getContext();
                File file = new File(str);
                // Tries File.delete first, then StorageHelper.deleteFile, then Context.deleteFile.
                // The result of the last is not kept, so delete stays false if only that one
                // succeeds.
                boolean delete = file.delete();
                ContentResolver contentResolver = context.getContentResolver();
                try {
                    if (!delete) {
                        delete = StorageHelper.deleteFile(file, context);
                    }
                    if (!delete) {
                        context.deleteFile(str);
                    }
                } catch (Throwable e) {
                    boolean loading = MediaUtils.isLoading;
                }
                try {
                    // Removes the MediaStore row whose _data column equals the path. If building
                    // or querying that URI throws, the external audio table is tried with the same
                    // selection.
                    contentResolver.delete(MediaStore.Audio.Media.getContentUriForPath(str), "_data=?", new String[]{str});
                } catch (Throwable e) {
                    try {
                        contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{str});
                    } catch (Throwable e2) {
                        boolean loading = MediaUtils.isLoading;
                    }
                }
                // Runs inside the loop, so the list is cleared, reloaded and redrawn once per
                // file.
                videoListAdapter.allItems.clear();
                videoListAdapter.filteredItems.clear();
                videoListAdapter.activity.reloadData();
                // notify the list changed
                videoListAdapter.notifyDataSetChanged();
                // The scan lets MediaStore register that the file is gone; SilentScanListener
                // receives the completion callback.
                if (delete) {
                    try {
                        String[] strArr = new String[1];
                        strArr[0] = str.trim();
                        MediaScannerConnection.scanFile(context, strArr, null, SilentScanListener.INSTANCE);
                    } catch (Throwable e) {
                    }
                }
            }
        }
    }
}
