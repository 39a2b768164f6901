/*
 * Runs as a background job after a file rename. It first asks MediaUtils to scan the new path,
 * then submits both the new and the old path to the Android media scanner, so each location gets
 * rescanned.
 */
package app.media.ui;

import android.content.Context;
import android.media.MediaScannerConnection;

import app.util.MediaUtils;

import java.io.File;

// Move and Scan Task
public final class MoveAndScanTask implements Runnable {
    public final File movedFile;
    public final Context context;
    public final File originalFile;
    
    @Override
    public final void run() {
        File file = movedFile;
        Context context = this.context;
        File origFile = originalFile;
        MediaUtils.scanMediaFile(file.getAbsolutePath(), context);
        // scanFile is asynchronous, so run() returns without waiting, and a shared listener
        // instance receives each completion.
        MediaScannerConnection.scanFile(
            context, new String[] {file.getAbsolutePath(), origFile.getAbsolutePath()},
            null, ScanCompletedNoopListener.INSTANCE);
    }
    
    public MoveAndScanTask(File file, Context context, File file2) {
        this.movedFile = file;
        this.context = context;
        this.originalFile = file2;
    }
}
