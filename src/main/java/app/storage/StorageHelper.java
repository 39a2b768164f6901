/*
 * Static file helpers that copy a content Uri into a playable temp file, find secondary-volume
 * roots, and map a plain File onto a Storage Access Framework DocumentFile. The tree URIs granted
 * for removable volumes are kept as a string set under key ext_uri in the private EXTURI
 * preferences. saveExternalUri adds to that set, and findDocumentFile and getDocumentFile read it,
 * so a URI must be saved before any DocumentFile lookup can succeed. Deletion tries java.io.File
 * first and falls back to the DocumentFile route.
 */
package app.storage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import timber.log.Timber;

import app.util.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class StorageHelper {
    public static final int DEFAULT_MODE = 0;

    static {
        Pattern.compile("[\\\\\\/:\\*\\?\"<>\\|\\x01-\\x1F\\x7F]", Pattern.CASE_INSENSITIVE);
    }

    /**
     * Returns the absolute path of a temp copy of uri. It returns null when the extension is
     * missing or longer than five characters, when the copy fails or is empty, when MediaPlayer
     * cannot open and start the copy, or on any exception.
     */
    public static String copyToTempFile(Context context, Uri uri) {
        try {

            String mimeExt = MediaUtils.getMimeExtension(context, uri);

            if (mimeExt == null || mimeExt.length() > 5) {
                return null;
            }


            File tempFolder = context.getExternalFilesDir("Temp");

            if (tempFolder != null) {
                if (!tempFolder.exists()) {
                    if (tempFolder.mkdirs())
                        Timber.e("PickiT : Temp folder createdd", new Object[0]);
                }
            }

            // If the app's external files dir is unavailable, tempFolder is null; the exception
            // thrown here is caught below and gives null.
            File temp = new File(tempFolder.getAbsolutePath(),
                    "temp" + MediaUtils.getTimestampSuffix() + "." + mimeExt);
            if (temp.exists()) {
                temp.delete();
            }
            temp.createNewFile();


            boolean copySuccess = MediaUtils.copyUriToFile(context, uri, temp);

            if (!copySuccess || !temp.exists() || temp.length() <= 0) {
                return null;
            }
            // Playability probe: the copy is prepared and started at zero volume, then stopped,
            // and only a file that gets through this is returned. The player is released on both
            // paths.
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(temp.getAbsolutePath());
                mp.prepare();
                mp.setVolume(0, 0);
                mp.start();
                mp.getDuration();
                mp.stop();
                mp.release();
                return temp.getAbsolutePath();
            } catch (Throwable e) {
                mp.release();
                return null;
            }
        } catch (Throwable e) {
            return null;
        }


    }

    /**
     * deleteRecursively normally removes target already, so target.delete() then returns false and
     * the recursive result decides. Only when both fail is the DocumentFile route tried, and its
     * delete result is returned.
     */
    public static boolean deleteFile(File target, Context context) {
        boolean success = deleteRecursively(target, context);

        if (!target.delete()) {
            if (!success) {
                DocumentFile file = getDocumentFile(target, false, context);
                return file != null && file.delete();
            }
        }
        return true;
    }

    /**
     * Looks up an existing DocumentFile for file without creating anything, trying each saved tree
     * URI in turn; it returns the first match or null.
     */
    public static DocumentFile findDocumentFile(File file,Context context) {
        String externalRootPath = getExternalRootPath(file, context);
        if (externalRootPath == null) {
            return null;
        }
        String extPath;
        try {
            String filePath = file.getCanonicalPath();

            // Builds the path relative to the volume root. For example, root /storage/XXXX-XXXX
            // and file /storage/XXXX-XXXX/Music/a.mp3 give Music/a.mp3. A file equal to the root
            // makes substring throw, which is caught and gives null.
            extPath = filePath.substring((externalRootPath.length() + 1));


            Set<String> sVols = context.getSharedPreferences("EXTURI", Context.MODE_PRIVATE).getStringSet("ext_uri", null);
            if (sVols == null) {
                return null;
            }

            DocumentFile doc = null;
            for (String s : sVols) {
                Uri u = Uri.parse(s);
                DocumentFile current = DocumentFile.fromTreeUri(context, u);

                String[] parts = extPath.split("/");

                doc = null;
                for (int i = 0; i < parts.length; i++) {
                    DocumentFile nextDoc = current.findFile(parts[i]);
                    // A missing intermediate folder is skipped; only the last part has to exist.
                    if (nextDoc != null) {
                        current = nextDoc;
                        if (i == parts.length - 1) {
                            doc = current;
                        }
                    }
                }

                if (doc != null) {
                    return doc;
                }
            }
            return doc;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Like findDocumentFile, but creates missing folders and the final entry. A file that is the
     * volume root itself maps to the root of the tree URI.
     */
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {
        String extPath;
        String baseFolder = getExternalRootPath(file, context);
        boolean originalDirectory = true;
        if (baseFolder == null) {
            return null;
        }
        try {
            String fullPath = file.getCanonicalPath();
            if (!baseFolder.equals(fullPath)) {
                extPath = fullPath.substring(baseFolder.length() + 1);
                originalDirectory = false;
            } else {
                extPath = null;
            }
        } catch (IOException e) {
            return null;
        } catch (Throwable f) {
            extPath = null;
        }
        Set<String> sVols = context.getSharedPreferences("EXTURI", Context.MODE_PRIVATE)
                .getStringSet("ext_uri", null);
        if (sVols == null) {
            return null;
        }

        try {
            for (String s : sVols) {
                Uri u = Uri.parse(s);
                DocumentFile doc = resolveDocumentFile(context, u, extPath, isDirectory, originalDirectory);

                if (doc != null) {
                    return doc;
                }
            }
        } catch (Throwable e) {
            // ignore
        }

        return null;
    }


    /**
     * Walks extPath one segment at a time from the tree root and creates each missing segment.
     * Intermediate segments, or the last one when isDirectory is true, become folders; a missing
     * last segment otherwise becomes a file with MIME type image. With originalDirectory true,
     * extPath is ignored and the tree root is returned.
     */
    public static DocumentFile resolveDocumentFile(Context context, Uri u, String extPath, boolean isDirectory, boolean originalDirectory) {
        DocumentFile doc;
        doc = DocumentFile.fromTreeUri(context, u);
        if (originalDirectory) {
            return doc;
        }
        String[] parts = extPath.split("/");

        for (int i = 0; i < parts.length; i++) {
            DocumentFile nextDoc = doc.findFile(parts[i]);
            if (nextDoc == null) {
                if ((i < parts.length - 1) || isDirectory) {
                    nextDoc = doc.createDirectory(parts[i]);
                } else {
                    nextDoc = doc.createFile("image", parts[i]);

                }
            }


            doc = nextDoc;
        }

        return doc;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getExternalRootPath(File file, Context context) {
        final List<String> paths = new ArrayList<>();
        for (File p : context.getExternalFilesDirs("external")) {
            // Skipping the primary external dir leaves only the other volumes. Each app-specific
            // dir, such as /storage/XXXX-XXXX/Android/data/<package>/files/external, is cut before
            // /Android/data to give /storage/XXXX-XXXX.
            if (p != null && !p.equals(context.getExternalFilesDir("external"))) {
                int index = p.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    Timber.w("Unexpected external file dir: " + p.getAbsolutePath());
                } else {
                    String path = p.getAbsolutePath().substring(0, index);
                    try {
                        path = new File(path).getCanonicalPath();
                    } catch (IOException e) {
                        // Keep non-canonical path.
                    }
                    paths.add(path);
                }
            }
        }
        // No secondary storage found, fall back to the usual SD card mount point.
        if (paths.isEmpty()) {
            paths.add("/storage/sdcard1");
        }
        final String[] extPaths = paths.toArray(new String[0]);
        try {
            for (String extPath : extPaths) {
                // This is a plain prefix match on canonical paths; the first root in list order
                // that matches wins.
                if (file.getCanonicalPath().startsWith(extPath)) {
                    return extPath;
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;

    }

    public static String nullToEmpty(String s) {
        return s != null ? s : "";
    }

    /**
     * Returns cacheDir/tmp/album.jpg and creates the tmp folder when needed. A failed mkdir still
     * returns the path; only an exception gives an empty string.
     */
    public static String getTempAlbumPath(Context context) {
        String path = "";
        try {
            String tempAlbumPath = context.getCacheDir().getAbsolutePath() + "/tmp";
            File tempAlbumFolder = new File(tempAlbumPath);
            if (!tempAlbumFolder.exists() || !tempAlbumFolder.canWrite()) {
                tempAlbumFolder.mkdir();
            }
            path = tempAlbumPath + "/album.jpg";
        } catch (Throwable e) {
            //ignore
        }
        return path;
    }

    /**
     * Deletes children depth-first before the entry itself, ignoring each child's result. Returns
     * true when the entry is gone by any route, including when it never existed.
     */
    public static boolean deleteRecursively(File toDelete, Context context) {
        if (!toDelete.exists()) {
            return true;
        }
        File[] files = toDelete.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                deleteRecursively(file, context);
            }
        }

        boolean deleted = toDelete.delete();
        if (deleted) {
            return true;
        }

        DocumentFile documentFile = getDocumentFile(toDelete, true, context);
        if (documentFile != null && documentFile.delete()) {
            return true;
        }

        return !toDelete.exists();
    }

    /**
     * Adds uriFull to the saved tree-URI set. Duplicates collapse in the set, and any failure is
     * silently dropped.
     */
    public static void saveExternalUri(Context context, String uriFull) {
        try {
            SharedPreferences sp = context.getSharedPreferences("EXTURI", Context.MODE_PRIVATE);
            Set<String> sVols = sp.getStringSet("ext_uri", null);
            if (sVols == null) {
                sVols = new HashSet<>();
            }
            // The stored set is copied before adding, since the set returned by getStringSet must
            // not be changed in place.
            Set<String> copy = new HashSet<>();
            for (String s : sVols) {
                copy.add(s);
            }
            copy.add(uriFull);
            SharedPreferences.Editor editor = sp.edit();
            editor.putStringSet("ext_uri", copy);
            editor.apply();
        } catch (Throwable e) {
            // ignore
        }

    }

}
