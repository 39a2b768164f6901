/*
 * Deletes directory trees and renames files. deleteRecursively removes children depth-first before
 * their parent, and clearDirectory reuses it but keeps the directory it is given. A successful
 * rename hands both paths to a MoveAndScanTask on a new thread.
 */
package app.media.ui;

import android.content.Context;

import java.io.File;

public final class FileUtils {
    
    public static final int DEFAULT_VALUE = 0;
    
    static {
        // the result is not kept
        System.getProperty("line.separator");
    }
    
    
    
    // recursively deletes a root dir...
    public static boolean deleteRecursively(File rootDir) {
        // A path that is already absent counts as deleted.
        if (!rootDir.exists())
            return true;
        else if (rootDir.isDirectory()) {
            File[] files = rootDir.listFiles();
            // listFiles gives null when the directory can't be listed; in that case only the
            // directory itself is tried.
            if(files != null && !(files.length == 0)) {
                for (File file : files) {
                    if (file.isFile()) {
                        if (!file.delete())
                            return false;
                    } else if (file.isDirectory()) {
                        if(!deleteRecursively(file))
                            return false;
                    }
                }
            }
            // Reached only after every child is gone, because the first failed child delete
            // returns false at once.
            return rootDir.delete();
        }
        // An existing path that is not a directory, such as a plain file, is left in place and
        // yields false.
        return false;
    }
    
    
    // deletes what the directory holds and keeps the directory itself
    public static boolean clearDirectory(File dir) {
        boolean cleared = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // A failure doesn't stop the loop; the &= keeps the result false once any entry
                // fails.
                cleared &= file.isDirectory() ? deleteRecursively(file) : file.delete();
            }
        }
        return cleared;
    }

    // renames the file, then scans both paths on a background thread
    public static boolean renameAndScan(
        Context context, String oldPath, String newPath) {
        
        final boolean success;
        final File originalFile = new File(oldPath);
        File movedFile = new File(newPath);
        
        if (originalFile.exists()) {
            
            // Won't overwrite: if the target exists, the result is false and no rename is tried.
            success = !movedFile.exists() && originalFile.renameTo(movedFile);
            if(success)
                new Thread(new MoveAndScanTask(
                    movedFile, context, originalFile)).start();
            
        } else success = false;
        
        return success;
        
    }
}
