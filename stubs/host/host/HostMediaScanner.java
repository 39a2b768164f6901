package host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stand-in for android.media.MediaScannerConnection under the host run: scanFile puts the files
 * into the MediaStore stand-in (MediaStoreProvider.scan) and, as the phone's scanner does, answers
 * each path on a thread of its own with the path and its content uri (null when not scanned).
 */
@Implements(MediaScannerConnection.class)
public class HostMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        if (paths == null) return;
        String[] copy = paths.clone();
        new Thread(() -> {
            for (String path : copy) {
                Uri uri = MediaStoreProvider.get() == null || path == null ? null
                        : MediaStoreProvider.get().scan(new File(path));
                if (callback != null) callback.onScanCompleted(path, uri);
            }
        }, "host-media-scanner").start();
    }
}
